/*
 * Finds the fifteen views of the order-taking screen by id and assigns them to the activity's
 * fields, casting each to its declared widget type. unbind() nulls the same fifteen fields after
 * checking that the bindings were not already cleared.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMOrderTakingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind() call.
   */
  private XWMOrderTakingActivity target;

  @UiThread
  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target) {
    // Searches the activity's whole window, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from ButterKnife's R class, not the app's.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    // The activity casts this layout's background to an AnimationDrawable, so the layout must give
    // it one.
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.orderTakingType = Utils.findRequiredViewAsType(source, R.id.order_taking_type, "field 'orderTakingType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.orderTakingName = Utils.findRequiredViewAsType(source, R.id.order_taking_name, "field 'orderTakingName'", TextView.class);
    target.orderTakingPhone = Utils.findRequiredViewAsType(source, R.id.order_taking_phone, "field 'orderTakingPhone'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    target.speak_img = Utils.findRequiredViewAsType(source, R.id.speak_img, "field 'speak_img'", ImageView.class);
    target.speak_vod = Utils.findRequiredViewAsType(source, R.id.speak_vod, "field 'speak_vod'", ImageView.class);
    // Bound as a plain View because the activity only sets its visibility and click listener.
    target.speak_rl = Utils.findRequiredView(source, R.id.speak_rl, "field 'speak_rl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMOrderTakingActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected while the activity object lingers.
    target.back = null;
    target.titleview = null;
    target.orderTakingTitle = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.orderTakingType = null;
    target.orderTakingAddress = null;
    target.orderTakingName = null;
    target.orderTakingPhone = null;
    target.volunteerSignup = null;
    target.speak_img = null;
    target.speak_vod = null;
    target.speak_rl = null;
  }
}
