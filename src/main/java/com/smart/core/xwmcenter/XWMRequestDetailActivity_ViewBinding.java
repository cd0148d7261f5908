/*
 * Connects the detail activity's view fields to the views in its inflated layout, and later
 * disconnects them. Construction looks up each id under a root view and assigns the result to the
 * matching field of the target activity. It fails at once if a required view is absent or has the
 * wrong type. unbind reverses this by nulling each field. The target is held in one field shared
 * by both paths, so binding has to follow setting the layout, and unbind may run only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.chunjingxiaojin.R;

public class XWMRequestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private XWMRequestDetailActivity target;

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content; the content view must already be set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target, View source) {
    // Stored before any lookup, so unbind reaches the same activity whose fields are filled below.
    this.target = target;

    // An untyped lookup: the back field takes the view as a plain View, so any widget class under
    // this id is accepted. The quoted text only names the field in the exception thrown when the
    // id is missing.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    // Typed lookups also cast the found view, so a layout change that puts a different widget
    // class under the id fails here rather than later in the activity.
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.requestDetailState = Utils.findRequiredViewAsType(source, R.id.request_detail_state, "field 'requestDetailState'", TextView.class);
    target.requestDetailType = Utils.findRequiredViewAsType(source, R.id.request_detail_type, "field 'requestDetailType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.requestDetailName = Utils.findRequiredViewAsType(source, R.id.request_detail_name, "field 'requestDetailName'", TextView.class);
    target.requestDetailPhone = Utils.findRequiredViewAsType(source, R.id.request_detail_phone, "field 'requestDetailPhone'", TextView.class);
    target.requestDetailPerson = Utils.findRequiredViewAsType(source, R.id.request_detail_person, "field 'requestDetailPerson'", TextView.class);
    target.requestDetailPersonnum = Utils.findRequiredViewAsType(source, R.id.request_detail_personnum, "field 'requestDetailPersonnum'", TextView.class);
    target.requestDetailAccepttime = Utils.findRequiredViewAsType(source, R.id.request_detail_accepttime, "field 'requestDetailAccepttime'", TextView.class);
    target.requestDetailFinishtime = Utils.findRequiredViewAsType(source, R.id.request_detail_finishtime, "field 'requestDetailFinishtime'", TextView.class);
    target.requestDetailEvaluate = Utils.findRequiredViewAsType(source, R.id.request_detail_evaluate, "field 'requestDetailEvaluate'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    target.ecaluat_time = Utils.findRequiredViewAsType(source, R.id.ecaluat_time, "field 'ecaluat_time'", TextView.class);
    target.llperson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llperson'", LinearLayout.class);
    target.ll_request = Utils.findRequiredViewAsType(source, R.id.ll_request, "field 'll_request'", LinearLayout.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    // This rating bar is the library widget class, not the platform one, so the layout must
    // declare that same class under this id.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.speak_img = Utils.findRequiredViewAsType(source, R.id.speak_img, "field 'speak_img'", ImageView.class);
    target.speak_vod = Utils.findRequiredViewAsType(source, R.id.speak_vod, "field 'speak_vod'", ImageView.class);
    target.speak_rl = Utils.findRequiredView(source, R.id.speak_rl, "field 'speak_rl'");
    // Field and id names differ here: the recycle_file field is filled from the recycle_difficult
    // id, a pairing to keep if either is renamed.
    target.recycle_file = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_file'", RecyclerView.class);
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    target.view_record = Utils.findRequiredView(source, R.id.view_record, "field 'view_record'");
    target.recycle_record = Utils.findRequiredViewAsType(source, R.id.recycle_record, "field 'recycle_record'", RecyclerView.class);
    target.request_detail_record = Utils.findRequiredViewAsType(source, R.id.request_detail_record, "field 'request_detail_record'", TextView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMRequestDetailActivity target = this.target;
    // Guards against a second unbind: after the first call the stored target is null, so repeating
    // the call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder drops its own reference to the activity as well.
    this.target = null;

    // Nulling each bound field lets the views be released even while the activity object is still
    // referenced; each field set in the constructor needs a matching line here.
    target.back = null;
    target.titleview = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.orderTakingTitle = null;
    target.requestDetailState = null;
    target.requestDetailType = null;
    target.orderTakingAddress = null;
    target.requestDetailName = null;
    target.requestDetailPhone = null;
    target.requestDetailPerson = null;
    target.requestDetailPersonnum = null;
    target.requestDetailAccepttime = null;
    target.requestDetailFinishtime = null;
    target.requestDetailEvaluate = null;
    target.volunteerSignup = null;
    target.ecaluat_time = null;
    target.llperson = null;
    target.ll_request = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.ratingbar = null;
    target.speak_img = null;
    target.speak_vod = null;
    target.speak_rl = null;
    target.recycle_file = null;
    target.speak_context = null;
    target.view_record = null;
    target.recycle_record = null;
    target.request_detail_record = null;
    target.my_turn = null;
  }
}
