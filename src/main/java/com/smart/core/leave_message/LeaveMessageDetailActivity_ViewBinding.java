/*
 * Binds and releases the views of LeaveMessageDetailActivity using ButterKnife's generated-binding
 * pattern. The constructor looks up each view by id under a root view and assigns it to the
 * matching public field of the activity, and unbind sets those fields back to null. The
 * one-argument form uses the window's decor view as the root, so the content view must already be
 * set. Each lookup is required, so a missing view stops binding at construction.
 */
package com.smart.core.leave_message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class LeaveMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null after unbind, which is how a repeated unbind is detected.
   */
  private LeaveMessageDetailActivity target;

  @UiThread
  public LeaveMessageDetailActivity_ViewBinding(LeaveMessageDetailActivity target) {
    // Uses the decor view as the root, so any view in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageDetailActivity_ViewBinding(LeaveMessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the root or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // The title and content ids come from the butterknife and com.smart.photo R classes, not the
    // app's own, so the layout must use those exact ids.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.content, "field 'content'", TextView.class);
    target.askTime = Utils.findRequiredViewAsType(source, R.id.ask_time, "field 'askTime'", TextView.class);
    target.replycontent = Utils.findRequiredViewAsType(source, R.id.replycontent, "field 'replycontent'", TextView.class);
    target.replytime = Utils.findRequiredViewAsType(source, R.id.replytime, "field 'replytime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; code that reads them after
    // unbind gets null.
    target.back = null;
    target.title = null;
    target.mainTopimg = null;
    target.tvTopRight = null;
    target.liveShare = null;
    target.name = null;
    target.id = null;
    target.tel = null;
    target.email = null;
    target.address = null;
    target.ivType = null;
    target.content = null;
    target.askTime = null;
    target.replycontent = null;
    target.replytime = null;
  }
}
