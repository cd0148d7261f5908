/*
 * WebView subclass on the X5 SDK that applies one fixed set of settings when built: JavaScript and
 * DOM storage on, zoom with built-in controls, a wide viewport fitted in overview mode, app cache,
 * geolocation and file access, and multiple windows off. The one-argument constructor delegates to
 * the two-argument one, so both get these settings.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核 WebView，打开网页和外链
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
        // The SDK's underlying view is made clickable as well as this wrapper.
        this.getView().setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // LOAD_DEFAULT uses the cache as the HTTP headers allow.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
