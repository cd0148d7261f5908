/*
 * Binds the single WebView of ShowWapCommonFragment by id and releases it again. The lookup fails
 * when the view is missing or is not a WebView. unbind sets both the field and the target to null,
 * so a second call to unbind throws.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ShowWapCommonFragment_ViewBinding implements Unbinder {
  private ShowWapCommonFragment target;

  @UiThread
  public ShowWapCommonFragment_ViewBinding(ShowWapCommonFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
