/*
 * Butter Knife binding for ShowWapActivity. The constructor finds each @BindView field by its id
 * under a root view and assigns it to the activity. unbind sets every one of those fields back to
 * null.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ShowWapActivity_ViewBinding implements Unbinder {
  private ShowWapActivity target;

  @UiThread
  public ShowWapActivity_ViewBinding(ShowWapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWapActivity_ViewBinding(ShowWapActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing, and the typed variants also throw if the view
    // has the wrong class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.title_view = Utils.findRequiredView(source, R.id.newsplayer_top, "field 'title_view'");
    target.video_Parent = Utils.findRequiredViewAsType(source, R.id.video_single_view, "field 'video_Parent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mViewParent = null;
    target.title_view = null;
    target.video_Parent = null;
  }
}
