/*
 * Binds the web view container and the progress bar of ShowWapFragment by id and releases them. A
 * lookup fails if a view is missing or of the wrong type, and unbind sets both fields and the
 * target to null.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ShowWapFragment_ViewBinding implements Unbinder {
  private ShowWapFragment target;

  @UiThread
  public ShowWapFragment_ViewBinding(ShowWapFragment target, View source) {
    this.target = target;

    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw.
    this.target = null;

    target.mViewParent = null;
    target.mProgressBar = null;
  }
}
