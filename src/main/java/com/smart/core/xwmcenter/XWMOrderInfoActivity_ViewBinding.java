/*
 * Looks up each view the order-info screen needs by resource id, casts it to the expected widget
 * type and stores it in the activity's matching field, then clears all of those fields again on
 * unbind. The one-argument constructor searches the activity's whole window, and the two-argument
 * one searches any given root view. The fields stay set from construction until the first unbind()
 * call, and a second call throws.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set to null by unbind(), which is how a repeated
   * unbind is detected.
   */
  private XWMOrderInfoActivity target;

  @UiThread
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, because
    // findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target, View source) {
    this.target = target;

    // Stored as a plain View with no cast, so any widget type works for this id.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // This id is read from ButterKnife's own R class rather than the app's, so the layout must use
    // that resource id for the title.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, R.id.recruit_des, "field 'recruit_des'", TextView.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.recruit_status = Utils.findRequiredViewAsType(source, R.id.recruit_status, "field 'recruit_status'", TextView.class);
    // Each "1"-suffixed field is an ImageView that goes with the TextView of the same stem above
    // it.
    target.recruit_status1 = Utils.findRequiredViewAsType(source, R.id.recruit_status1, "field 'recruit_status1'", ImageView.class);
    target.recruit_volunteer = Utils.findRequiredViewAsType(source, R.id.recruit_volunteer, "field 'recruit_volunteer'", TextView.class);
    target.recruit_volunteer1 = Utils.findRequiredViewAsType(source, R.id.recruit_volunteer1, "field 'recruit_volunteer1'", ImageView.class);
    target.recruit_linkphone = Utils.findRequiredViewAsType(source, R.id.recruit_linkphone, "field 'recruit_linkphone'", TextView.class);
    target.recruit_linkphone1 = Utils.findRequiredViewAsType(source, R.id.recruit_linkphone1, "field 'recruit_linkphone1'", ImageView.class);
    target.recruit_gettime = Utils.findRequiredViewAsType(source, R.id.recruit_gettime, "field 'recruit_gettime'", TextView.class);
    target.recruit_gettime1 = Utils.findRequiredViewAsType(source, R.id.recruit_gettime1, "field 'recruit_gettime1'", ImageView.class);
    target.recruit_finishtime = Utils.findRequiredViewAsType(source, R.id.recruit_finishtime, "field 'recruit_finishtime'", TextView.class);
    target.recruit_finishtime1 = Utils.findRequiredViewAsType(source, R.id.recruit_finishtime1, "field 'recruit_finishtime1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMOrderInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise do nothing but hide a lifecycle error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even if a later
    // step fails.
    this.target = null;

    // Dropping every view reference lets the view tree be garbage-collected while the activity
    // object is still alive.
    target.back = null;
    target.titleview = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.volunteer_signup = null;
    target.recruit_status = null;
    target.recruit_status1 = null;
    target.recruit_volunteer = null;
    target.recruit_volunteer1 = null;
    target.recruit_linkphone = null;
    target.recruit_linkphone1 = null;
    target.recruit_gettime = null;
    target.recruit_gettime1 = null;
    target.recruit_finishtime = null;
    target.recruit_finishtime1 = null;
  }
}
