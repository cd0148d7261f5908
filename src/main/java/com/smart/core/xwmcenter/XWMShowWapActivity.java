/*
 * Shows a web page for the WapOpinion passed in the intent under "send_object" inside an
 * X5WebView, with a back button, a share button and in-page fullscreen video. initViews reads the
 * opinion, starts loading its share image and calls loadData. loadData builds the WebView and asks
 * the server for link details, and either outcome ends in finishLoadData, which loads the returned
 * turnurl only if a detail was received. Back presses step through the WebView history before
 * closing the Activity. The static accessors expose the private state to callers outside the
 * class.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class XWMShowWapActivity extends RxBaseActivity {

    @BindView(R.id.newsplayer_webview)
    public ViewGroup mViewParent;
    private X5WebView mWebView;
    @BindView(R.id.wap_progress)
    public ProgressBar mProgressBar;
    private String curUrl;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.live_share)
    public ImageView share;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    private XWMShareTools myshare;
    private WapOpinion opinion;
    private XWMWapInfo.XWMWapDetail mxwmWapDetail;
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * Reached after both success and failure of the link-detail request. With no detail, nothing
     * is loaded and the page stays blank.
     */
    @Override
    public void finishLoadData() {
        if(mxwmWapDetail!=null){
            curUrl=mxwmWapDetail.getTurnurl();
            opinion.setWapUrl(mxwmWapDetail.getTurnurl());
            mWebView.loadUrl(mxwmWapDetail.getTurnurl());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the screen on while the page, possibly playing video, is shown.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The intent must carry a WapOpinion extra; later steps and loadData read it without
        // checks.
        opinion= (WapOpinion) this.getIntent().getExtras().getSerializable("send_object");
        // Passing this Activity satisfies the Activity casts XWMShareTools makes in its
        // constructor and share methods.
        myshare=new XWMShareTools(this);
        ImageCacheAsyncTask=new getImageCacheAsyncTask(this);
        // The share image is fetched in the background only when there is an image URL; otherwise
        // the task's bitmap is set to null at once.
        if(opinion.getImgUrl()!=null&&opinion.getImgUrl().length()>0)
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        else
            ImageCacheAsyncTask.setBmp(null);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached bitmap is shared only when an image URL exists and the download has
                // already finished. Otherwise an empty image URL and null image are passed, and
                // the share tools use the launcher icon. The title is passed as both title and
                // text.
                if(opinion.getImgUrl()!=null&&opinion.getImgUrl().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl() , opinion.getImgUrl(), opinion.getTitle(),ImageCacheAsyncTask.getBmp(), opinion.getId());
                }else{
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "", opinion.getTitle(), null, opinion.getId());

                }
            }
        });
        titleview.setText(opinion.getTitle());
        if(opinion.isshare()){
            share.setVisibility(View.VISIBLE);
        }else{
            share.setVisibility(View.GONE);
        }
        // Must run after opinion is set, because loadData sends opinion.getId().
        loadData();
    }
    /**
     * Steps back one page and returns true when the WebView has history; returns false when it has
     * none.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
           return true;
        }
        return false;
    }

    @Override
    public void loadData() {
        // Each call creates a new WebView and adds it to the parent container at full size.
        mWebView = new X5WebView(this, null);

        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {

                // Injected script that retargets every link opening in a new window (target
                // _blank) to the same window, so taps stay in this WebView.
                String css = "var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}";
                view.loadUrl("javascript: " + css);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On a load error, the WebView is hidden rather than showing the error page.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Loads every navigation in this WebView and returns true, so no link goes to an
               // external browser.
               view.loadUrl(url);
               return true;
            }

            public void onUnhandledKeyEvent(
                    WebView webview,
                    KeyEvent keyevent) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public View customView;
            public View customViewContainer;
            public IX5WebChromeClient.CustomViewCallback customViewCallback;


            @Override
            public boolean onJsAlert(WebView webView, final String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);

            }

            public boolean onJsConfirm(WebView webView, String url, String message,
                                       JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int p) {
                // A finished load (100) is shown as 0, so the bar empties when the page is done;
                // 60 shows as 60.
                if (p == 100) {
                    p = 0;
                }
                mProgressBar.setProgress(p);

            }

            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback callback) {

                // Swaps the video_single_view frame out of its parent for the fullscreen view and
                // keeps both views and the callback, so onHideCustomView can restore the layout.
                FrameLayout normalView = (FrameLayout) findViewById(R.id.video_single_view);
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                customView = view;
                customViewContainer = normalView;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // The callback is notified once and then cleared, so a second hide does not notify
                // it again.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup viewGroup = (ViewGroup) customView.getParent();
                    viewGroup.removeView(customView);
                    viewGroup.addView(customViewContainer);
                }
            }
        });
        // Same signing scheme as XWMShareTools.SendShare: md5 of the time plus the app api token,
        // with the time and the opinion id.
        String Str_time = DateUtil.getTempDate();
        HashMap<String, Object> map=new HashMap<String, Object>();
        /*通用加密*/
        map.put("apitoken", StringUtil.md5(Str_time+
                MyApplication.getInstance().getApitoken()));
        map.put("time", Str_time);
        map.put("id", opinion.getId());

        RetrofitHelper.getXWMAPI().
                getlinkdetail(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if(o!=null){
                            XWMWapInfo  mwapinfo=(XWMWapInfo)o;
                            // Only status 1 stores the detail; any other status, or a null
                            // response, leaves mxwmWapDetail as it was before finishLoadData runs.
                            if(mwapinfo.getStatus()==1){
                                mxwmWapDetail=mwapinfo.getData();
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    @Override
    public void finishLoadMoreData() {

    }
    @Override
    public void onBackPressed() {
        // The Activity closes only when the WebView has no page to go back to.
        if (!isCanBack()){
            finish();
        }

    }

    /**
     * 全屏播放配置
     */
    private Handler mTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For MSG_INIT_UI, the X5 video player is set to standard fullscreen, with the small
            // floating window off and default video screen mode 1, when the X5 extension is
            // available; otherwise the message goes to the default handler.
            switch (msg.what) {
                case MSG_INIT_UI:
                    if (getWebView(XWMShowWapActivity.this).getX5WebViewExtension() != null) {
                        Bundle data = new Bundle();

                        data.putBoolean("standardFullScreen", true);
                        data.putBoolean("supportLiteWnd", false);
                        data.putInt("DefaultVideoScreen", 1);

                        getWebView(XWMShowWapActivity.this).getX5WebViewExtension()
                                .invokeMiscMethod("setVideoParams", data);
                    } else {
                        super.handleMessage(msg);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    public static final int MSG_INIT_UI = 1;

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown. It is null if loadData never
        // ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
    public static  X5WebView getWebView(XWMShowWapActivity activity){
        return activity.mWebView;
    }
    /**
     * Stores the detail on the activity and returns the same object; it is read by finishLoadData.
     */
    public static  XWMWapInfo.XWMWapDetail setWapDetail(XWMShowWapActivity activity,XWMWapInfo.XWMWapDetail detail){
        activity.mxwmWapDetail=detail;
        return activity.mxwmWapDetail;
    }
    public static getImageCacheAsyncTask getImageCacheTask(XWMShowWapActivity activity){
        return activity.ImageCacheAsyncTask;
    }
    public static WapOpinion getOpinion(XWMShowWapActivity activity){
        return activity.opinion;
    }
    public static XWMShareTools getShareTools(XWMShowWapActivity activity){
        return activity.myshare;
    }
}
