/*
 * Copies the views of XWMShowWapActivity's layout into the activity's fields, and clears them
 * again later. A constructor looks up each view by id under a root view and assigns it. unbind
 * then nulls the same five fields. unbind may run only once per binder, because a second call
 * throws.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMShowWapActivity_ViewBinding implements Unbinder {
  private XWMShowWapActivity target;

  @UiThread
  public XWMShowWapActivity_ViewBinding(XWMShowWapActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMShowWapActivity_ViewBinding(XWMShowWapActivity target, View source) {
    this.target = target;

    // Each required lookup throws if no view with that id exists under source. The quoted string
    // names the field in that error, and the AsType variants also cast to the given class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMShowWapActivity target = this.target;
    // A null target marks a binder that was already unbound, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mViewParent = null;
  }
}
