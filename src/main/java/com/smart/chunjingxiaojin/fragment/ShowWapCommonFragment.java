package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxLazyFragment;

/**
 * Web page of a type-3 column, shown in the system WebView. Links open in the same view, and the
 * page is loaded when the view is created.
 */
public class ShowWapCommonFragment extends RxLazyFragment {

    @BindView(R.id.common_web_view)
    public WebView mWebView;

    private String Url = "";

    /**
     * The url is stored before any view exists, also in the arguments so that a restored page
     * keeps it, and is loaded later in finishCreateView.
     */
    public static ShowWapCommonFragment newInstance(String Url) {
        ShowWapCommonFragment fragment = new ShowWapCommonFragment();
        fragment.setUrl(Url);
        fragment.setMulti(false);
        Bundle args = new Bundle();
        args.putString("url", Url);
        fragment.setArguments(args);
        return fragment;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            Url = getArguments().getString("url", Url);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//支持缩放
        // Links stay inside this page instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The same app token as ShowWapFragment is appended to the default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + "xjxrm-app-2022scab");
        hasLoaded = true;
        if (Url != null) {
            mWebView.loadUrl(Url);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_showwap_common;
    }
}
