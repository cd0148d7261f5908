/*
 * Forwards the WebView's full-screen video show and hide requests to a VideoImpl, which does all
 * the window work; the client keeps no state of its own.
 */
package com.smart.core.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 支持网页视频全屏的 WebChromeClient
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final VideoImpl mVideoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mVideoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoImpl.onHideCustomView();
    }
}
