/*
 * Assigns LivingFragment's bound view fields from the inflated layout by resource id, and clears
 * them all again when unbind is called.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import general.smart.uicompotent.banner.BannerView;

public class LivingFragment_ViewBinding implements Unbinder {
  private LivingFragment target;

  @UiThread
  public LivingFragment_ViewBinding(LivingFragment target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.vod_fl = Utils.findRequiredViewAsType(source, R.id.vod_fl, "field 'vod_fl'", FrameLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.vod_banner, "field 'bannerView'", BannerView.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
    // vod_line is a plain View, so it is looked up without a type check.
    target.vod_line = Utils.findRequiredView(source, R.id.vod_line, "field 'vod_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingFragment target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are set to null so that the fragment no longer refers to the destroyed view
    // tree.
    target.mPlayerView = null;
    target.mFrameLayout = null;
    target.vod_fl = null;
    target.bannerView = null;
    target.mhsv = null;
    target.radio_top = null;
    target.vod_line = null;
  }
}
