/*
 * Looks up the views of XWMVolunteerStatusActivity by ID and stores them in its public fields when
 * constructed, then nulls them all again on unbind. Construction must happen after the activity's
 * content view is set, and unbind may succeed only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMVolunteerStatusActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is the state the guard in unbind checks.
   */
  private XWMVolunteerStatusActivity target;

  @UiThread
  public XWMVolunteerStatusActivity_ViewBinding(XWMVolunteerStatusActivity target) {
    // Searches from the decor view, so the IDs can sit anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVolunteerStatusActivity_ViewBinding(XWMVolunteerStatusActivity target, View source) {
    this.target = target;

    // A missing ID throws with the quoted field name in the message, so a layout change that drops
    // one of these views fails at bind time.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", TextView.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid, "field 'volunteer_peopleid'", TextView.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", TextView.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    // volunteer_sex is a TextView here, unlike the RadioGroup bound to the same ID for the edit
    // screen.
    target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", TextView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_peopleid1 = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid1, "field 'volunteer_peopleid1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_sex1 = Utils.findRequiredViewAsType(source, R.id.volunteer_sex1, "field 'volunteer_sex1'", TextView.class);
    // The class argument is checked against the found view, so reject_view must be a LinearLayout
    // and volunteer_edit a Button in the layout.
    target.reject_view = Utils.findRequiredViewAsType(source, R.id.reject_view, "field 'reject_view'", LinearLayout.class);
    target.volunteer_msg = Utils.findRequiredViewAsType(source, R.id.volunteer_msg, "field 'volunteer_msg'", TextView.class);
    target.volunteer_edit = Utils.findRequiredViewAsType(source, R.id.volunteer_edit, "field 'volunteer_edit'", Button.class);
    target.volunteer_tips = Utils.findRequiredViewAsType(source, R.id.volunteer_tips, "field 'volunteer_tips'", TextView.class);
    target.volunteer_msg1 = Utils.findRequiredViewAsType(source, R.id.volunteer_msg1, "field 'volunteer_msg1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMVolunteerStatusActivity target = this.target;
    // A repeat call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what lets the check above catch a second call.
    this.target = null;

    // After this, code in the activity that runs later sees null in every one of these fields.
    target.back = null;
    target.titleview = null;
    target.volunteer_name = null;
    target.volunteer_peopleid = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_sex = null;
    target.volunteer_name1 = null;
    target.volunteer_peopleid1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_sex1 = null;
    target.reject_view = null;
    target.volunteer_msg = null;
    target.volunteer_edit = null;
    target.volunteer_tips = null;
    target.volunteer_msg1 = null;
  }
}
