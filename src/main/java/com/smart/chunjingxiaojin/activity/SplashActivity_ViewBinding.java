/*
 * Looks up each of SplashActivity's bound views by id in a source view, assigns them to its
 * fields, and routes clicks on the countdown view to setOnProgress. unbind clears those fields and
 * the listener again, and it can run only once per binding.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CountDownProgressView;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View countProgressView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set; each required
    // lookup fails if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", Banner.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.splash_bg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splash_bg'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.splash_countProgress, "field 'splash_countProgress' and method 'setOnProgress'");
    target.splash_countProgress = Utils.castView(view, R.id.splash_countProgress, "field 'splash_countProgress'", CountDownProgressView.class);
    // Kept so unbind can detach the click listener after the target's field has been cleared.
    countProgressView = view;
    // The debouncing listener ignores rapid repeat clicks, so setOnProgress is not entered twice
    // by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnProgress();
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_splash, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_img = null;
    target.mask = null;
    target.splash_bg = null;
    target.splash_countProgress = null;
    target.layout = null;

    countProgressView.setOnClickListener(null);
    countProgressView = null;
  }
}
