/*
 * Shows the header of a news article: the constructor inflates the layout and binds its views and
 * share icons through ButterKnife, and `setDetail` fills in the text, starts fetching the article
 * image and loads the article HTML into the WebView. When a page finishes loading, injected
 * scripts do three things: they make images open the picture viewer through the "imagelistner"
 * bridge, stop links opening new windows, and report the page height to `resize` through the "App"
 * bridge. Share icons and `exit` read the article stored by `setDetail` and do nothing while it is
 * null. Both bridges act only while `mContentUrl` matches the WebView's current URL.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;

/**
 * The views are bound by ButterKnife, so each of them stays null until `initView` has run.
 */
public class NewsDetailHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_hits)
    public TextView mhits;
    @BindView(R.id.wv_content)
    public WebView mWvContent;
    @BindView(R.id.share_icon1)
    public ImageView share_icon1;
    @BindView(R.id.share_icon2)
    public ImageView share_icon2;
    @BindView(R.id.share_icon3)
    public ImageView share_icon3;
    @BindView(R.id.share_icon4)
    public ImageView share_icon4;
    @BindView(R.id.share_icon5)
    public ImageView share_icon5;

    /**
     * This is the constructor's context, and `resize` and `setDetail` cast it to Activity, so the
     * view must be created with an Activity context.
     */
    private Context mContext;
    private LoadWebListener mWebListener;
    /**
     * Holds the URL of the article page, taken from the first page to finish loading after
     * `setDetail`, which resets it to null before each load.
     */
    private String mContentUrl;
    /**
     * Created once in `initView` and reused for every share tap.
     */
    public ShareTools myshare;
    private static final String NICK = "demo_user";

    /**
     * All three constructors chain to the three-argument one, so `initView` runs exactly once for
     * any of them.
     */
    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }


    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        // This must come after `inflate`, because the bound views only exist once the layout is
        // attached to this view.
        ButterKnife.bind(this, this);

        myshare = new ShareTools(mContext);
    }

    /**
     * Every icon follows the same rule. Without an article, nothing happens. If the article has a
     * non-empty image URL and the fetched bitmap is ready, both are passed along. Otherwise an
     * empty image URL and a null bitmap are sent. If the image fetch has not finished yet, the
     * share goes out without a picture.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(),
                                mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), "",
                                mdetail.getDes(), null, mdetail.getId());

                    }
                }
                break;
            case R.id.share_icon2:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(),
                                mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), "",
                                mdetail.getDes(), null, mdetail.getId());

                    }
                }
                break;
            case R.id.share_icon3:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(),
                                mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qq(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), "",
                                mdetail.getDes(), null, mdetail.getId());

                    }
                }
                break;
            case R.id.share_icon4:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(),
                                mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), "",
                                mdetail.getDes(), null, mdetail.getId());

                    }
                }
                break;
            case R.id.share_icon5:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(),
                                mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_sina(mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mdetail.getId(), "",
                                mdetail.getDes(), null, mdetail.getId());

                    }
                }
                break;
        }
    }

    /**
     * Hands the URL to whatever app handles a browsable VIEW intent, so the WebView itself never
     * downloads anything.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    /**
     * Sends the same two tracker calls as `setDetail`, but with "1" in place of "0", which marks
     * the article as closed. It returns early if `setDetail` was never called.
     */
    public void exit() {
        if (mdetail == null) {
            return;
        }
        TrackerManage.reqActionT(""+mdetail.getId(), ""+mdetail.getTitle(), "1");
        TrackerManage.reqPagerT(""+mdetail.getId(), ""+mdetail.getTitle(), "1");
    }

    /**
     * Called from page JavaScript as `App.resize`, on a bridge thread rather than the UI thread,
     * so the layout change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reported height is acted on only while the article itself is shown, so a
                // page reached through a link can't resize the header. The
                // 50 is added as margin and density converts to pixels. For example, 30 at density
                // 2.0 gives (30 + 50) * 2 = 160 px.
                if (isShowingContent()) {
                    // The cast assumes the WebView sits directly inside a LinearLayout in
                    // `header_news_detail`.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Holds the article currently shown, which is null until `setDetail` runs and which every
     * share action and `exit` check first.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    /**
     * Replaced on every `setDetail`, and the share actions read its bitmap at tap time.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * `detail` must not be null: the null check below only guards the image fetch, and the text
     * lines dereference `detail` directly. After storing the listener and the detail, the method
     * starts the image fetch, fills in the text, sends the open events, configures the WebView and
     * loads the wrapped HTML.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener webListener) {

        mWebListener = webListener;
        mdetail = detail;
        // Without an image URL, the new task is never executed and its bitmap is set to null, so
        // share taps fall back to the no-image branch.
        if (mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }


        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // Puts a fixed one-character label in front of the hit count.
        mhits.setText("阅" + detail.getHits());
        // The time is in seconds, so it is scaled to milliseconds, and the `1000L` forces long
        // arithmetic. For example, 1500000000 becomes 1500000000000 ms.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));

        TrackerManage.reqActionT(""+detail.getId(), ""+detail.getTitle(), "0");
        TrackerManage.reqPagerT(""+detail.getId(), ""+detail.getTitle(), "0");

        WebSettings settings = mWvContent.getSettings();
        // JavaScript must be on for the injected scripts and both bridges to work.
        settings.setJavaScriptEnabled(true);
        mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl((Activity) mContext, mWvContent)));

        // Wraps the content in a `div` whose styles cap every child at 100% width and let images
        // scale to the screen. The meta tags turn off zooming and send no referrer.
        String head = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>纯净小金</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">";
        String footer = "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        // The content is inserted as is, with no escaping, between the fixed head and footer.
        String html = head + mdetail.getContent() + footer;
        // These bridge names must match the `window.imagelistner` and `App` names used in the
        // injected scripts.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // Clearing this lets the next `onPageFinished` record the URL of this fresh article load.
        mContentUrl = null;
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished page is recorded. Pages reached later through links have
                // different URLs, so the bridges ignore calls from them, even though these scripts
                // run there as well.
                if (mContentUrl == null) {
                    mContentUrl = view.getUrl();
                }
                addImageClickListner();
                // Links that would open a new window are opened in this view instead
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); if (target && target == '_blank') {" +
                        "link.href = link.href;link.setAttribute('target','_self');}}}");

                // Let the page report its height back through resize()
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // The listener is optional and is told after every page finish, not only the first
                // one.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });

        // Any download the page starts is sent to an outside app through `downloadByBrowser`.
        mWvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });

    }

    // Makes every image in the page open the picture viewer when tapped
    private void addImageClickListner() {
        // Stores each image's index in its `title` and reads it back with `parseInt` on a click.
        // For example, tapping the third image calls `openImage` with all the image URLs and
        // position 2.
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  {" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;    " +
                "objs[i].onclick=function(position)      {          " +
                "window.imagelistner.openImage(imgUrls, parseInt(this.title));      }  " +
                "}" +
                "})()");
    }

    // The page bridge only serves the article content loaded by setDetail()
    private boolean isShowingContent() {
        // Returns false until the first page has finished loading after `setDetail`, and also
        // after the user follows a link away from the article.
        return mContentUrl != null && mContentUrl.equals(mWvContent.getUrl());
    }

    /**
     * Created while the view is being built, which happens on the UI thread, so runnables posted
     * here run there.
     */
    private Handler localHandler = new Handler();

    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] imageUrls, final int position) {
            // Bridge calls arrive off the UI thread, so starting the activity is posted to the UI
            // thread.
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowingContent()) {
                        showImage(imageUrls, position);
                    }
                }
            });


        }

    }

    /**
     * Opens the picture viewer with every image URL in the page, starting at the tapped index.
     */
    public void showImage(final String[] imageUrls, int position) {
        ScanPictureActivity.startActivity(mContext, imageUrls, position);
    }

    /**
     * Callback that `setDetail` stores and that `onPageFinished` calls once each page has loaded
     * and its scripts have been injected.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }

}
