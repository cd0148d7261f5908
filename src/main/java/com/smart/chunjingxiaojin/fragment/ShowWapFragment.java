/*
 * Shows a web page in an X5 web view that is created in code and added to a bound container, next
 * to a bound progress bar. The URL comes from setUrl or from the url argument; finishCreateView
 * reads the argument only when no URL was set directly. Each followed link loads in the same view
 * and becomes the stored URL, and a page that opens a new window has that navigation sent back
 * into the main view. isCanBack lets the host step back through the page history before leaving.
 */
package com.smart.chunjingxiaojin.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShowWapFragment extends RxLazyFragment {
    @BindView(R.id.newsplayer_webview)
    public ViewGroup mViewParent;
    @BindView(R.id.wap_progress)
    public ProgressBar mProgressBar;
    private X5WebView mWebView;
    private String Url;
    private boolean isInit = false;

    /**
     * Stores the URL on the field and in the arguments bundle, so finishCreateView can recover it
     * from the arguments if the field is empty.
     */
    public static ShowWapFragment newInstance(String Url) {
        ShowWapFragment fragment = new ShowWapFragment();
        fragment.setUrl(Url);
        fragment.setMulti(false);
        Bundle args = new Bundle();
        args.putString("url", Url);
        fragment.setArguments(args);
        return fragment;
    }

    public static X5WebView getWebView(ShowWapFragment fragment) {
        return fragment.mWebView;
    }

    /**
     * Static setter used by the web view client; it returns the URL it stored.
     */
    public static String assignUrl(ShowWapFragment fragment, String url) {
        fragment.Url = url;
        return url;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (Url == null && getArguments() != null) {
            Url = getArguments().getString("url");
        }
        // The web view is built here, not bound from the layout, and fills its container.
        mWebView = new X5WebView(getActivity(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        //初始化WebView
        mWebView.setWebViewClient(new WebViewClient() {//这个代码中WebViewClient在webview打开的网页中消化了
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start makes the view visible again after an error has hidden it.
                getWebView(ShowWapFragment.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error hides the whole web view until the next page starts loading.
                getWebView(ShowWapFragment.this).setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view, and returning true keeps the default
                // handling from running; the new address is kept in Url.
                view.loadUrl(url);
                assignUrl(ShowWapFragment.this, url);
                return true;
            }
        });
        mWebView.getSettings().setBuiltInZoomControls(true);//支持缩放

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A temporary WebView takes the new window through the transport message. Its
                // first navigation is loaded in the main view instead, and the temporary view is
                // then detached and destroyed.
                final WebView mTemp = new WebView(getContext());

                view.addView(mTemp);
                WebView.WebViewTransport transport = (WebView.WebViewTransport)  resultMsg.obj;

                transport.setWebView(mTemp);
                resultMsg.sendToTarget();

                mTemp.setWebViewClient(new WebViewClient(){

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        getWebView(ShowWapFragment.this).loadUrl(url);
                        ViewGroup parent = (ViewGroup) mTemp.getParent();
                        if (parent != null) {
                            parent.removeView(mTemp);
                        }
                        mTemp.destroy();
                        return true;
                    }
                });

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 根据加载程度设置进度条的进度，加载到100%时进度归零
                if (progress == 100) {
                    progress = 0;
                }
                mProgressBar.setProgress(progress);
            }

        });

        hasLoaded = true;//标记为已加载
        // Appends a fixed marker straight onto the default user agent, with no separator before
        // it.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "xjxrm-app-2022scab");
        mWebView.loadUrl(Url);

    }

    /**
     * Returns true when it has taken a back step in the web history, and false when the caller
     * should handle back itself.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Null-checked because the web view is created only in finishCreateView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.showwap_fragment_layout;
    }
}
