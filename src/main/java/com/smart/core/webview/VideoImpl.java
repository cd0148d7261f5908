/*
 * Lays a page's full-screen video view over the whole activity window and puts everything back
 * afterwards. onShowCustomView wraps the view in a black FrameLayout on the decor view, hides the
 * WebView, sets the full-screen flag and asks for sensor landscape. onHideCustomView reverses
 * those steps and then tells the page the view is gone. mCustomView marks whether a view is shown,
 * so show and hide are meant to alternate.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页视频全屏：把网页给出的视频 View 铺到整个窗口并横屏，退出时还原
 */
public class VideoImpl {

    private final Activity mActivity;
    private final WebView mWebView;
    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCallback;
    private int mOriginalOrientation;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show while one is already up is refused at once through its own callback, so
        // the first container stays the only one.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved before landscape is requested, so hide can restore exactly the orientation the
        // activity had asked for, e.g. portrait.
        mOriginalOrientation = mActivity.getRequestedOrientation();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mFullscreenContainer = new FrameLayout(mActivity);
        mFullscreenContainer.setBackgroundColor(Color.BLACK);
        mFullscreenContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mFullscreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomView = view;
        mCallback = callback;
        mWebView.setVisibility(View.INVISIBLE);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setVisibility(View.VISIBLE);
        mActivity.setRequestedOrientation(mOriginalOrientation);
        // The callback is cleared after use, so it fires only once per show.
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
            mCallback = null;
        }
    }

}
