/*
 * Binds the fifteen views LiveActivity uses to its fields: a player view, a list view, several
 * layout panels, a radio group and a tab layout. On unbind it sets them all back to null. No
 * listeners are attached here, so unbind only clears fields. Lookups run in the order listed and
 * stop with an exception at the first view that is missing or has the wrong type.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Roots the lookups at the decor view, so the layout must already be set on the window.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    // The back field is found by R.id.iv_back and held as a plain View; views bound with
    // findRequiredView are not cast, so only View methods are available without a further cast.
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.commentView = Utils.findRequiredView(source, R.id.live_comment_layout, "field 'commentView'");
    target.live_change_to_program_btn = Utils.findRequiredViewAsType(source, R.id.live_change_to_program_btn, "field 'live_change_to_program_btn'", ImageView.class);
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.comment_layout = Utils.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.program_layout = Utils.findRequiredView(source, R.id.program_layout, "field 'program_layout'");
    // Typed as TextView, so any TextView subclass, EditText included, passes the cast check.
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.iv_top_more = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'iv_top_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A repeated unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.back = null;
    target.live_listview = null;
    target.livelistLayout = null;
    target.contentLayout = null;
    target.commentView = null;
    target.live_change_to_program_btn = null;
    target.comment_btn = null;
    target.comment_layout = null;
    target.program_layout = null;
    target.live_comment_edittext = null;
    target.radio_top = null;
    target.mhsv = null;
    target.mFrameLayout = null;
    target.iv_top_more = null;
  }
}
