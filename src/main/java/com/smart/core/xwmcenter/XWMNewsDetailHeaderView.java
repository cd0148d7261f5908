/*
 * Shows a news item's header (title, source, hit count, date) above its HTML body in an embedded
 * WebView, along with five share icons. setDetail must run before sharing does anything. It stores
 * the item, starts caching its image as a share thumbnail, fills the text views and loads the body
 * inside a fixed page template. When the page finishes, injected scripts make images clickable and
 * report the body height back through the App bridge, which resizes the WebView; the registered
 * listener is then told loading is done. Image taps and link navigations share the isOpen flag, so
 * a tap that also follows a link does not open the picture viewer.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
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
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NewsDetailHeaderView;

public class XWMNewsDetailHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.tv_hits)
    public TextView mhits;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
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
     * Used for sharing, the image cache task and the picture viewer; resize casts it to Activity,
     * so resize works only when the view is built with an Activity context.
     */
    private Context mContext;
    /**
     * Null until setDetail runs; every share case checks it before touching the item or the cache
     * task.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    public XWMShareTools myshare;
    /**
     * Replaced on each setDetail and non-null after the first call, which is what lets the share
     * branches call getBmp once mdetail is set.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * May be null, in which case onPageFinished skips the callback.
     */
    private NewsDetailHeaderView.LoadWebListener mWebListener;

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout must be inflated into this view before binding, because the binding looks up
        // every id inside it and fails if one is absent.
        inflate(getContext(), R.layout.header_news_detail, this);

        ButterKnife.bind(this, this);
        myshare =  new XWMShareTools(mContext);
    }

    /**
     * All five icons follow one shape. With an item set, the share link is the fixed news address
     * with the item id appended. The image URL and cached bitmap are passed only when the item has
     * a non-empty image and the cache task has produced a bitmap; otherwise an empty image string
     * and a null bitmap are sent. With no item, a click does nothing.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 &&(ImageCacheAsyncTask.getBmp()!=null)) myshare.Share_weixinfriend(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    else  myshare.Share_weixinfriend(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                        }
                break;
            case R.id.share_icon2:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 &&(ImageCacheAsyncTask.getBmp()!=null)) myshare.Share_weixin(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    else  myshare.Share_weixin(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                        }
                break;
            case R.id.share_icon3:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 &&(ImageCacheAsyncTask.getBmp()!=null)) myshare.Share_qq(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    else  myshare.Share_qq(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(), null, mdetail.getId());
                         }
                break;
            case R.id.share_icon4:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 &&(ImageCacheAsyncTask.getBmp()!=null)) myshare.Share_qqzone(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    else  myshare.Share_qqzone(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),  null, mdetail.getId());
                 }
                break;
            case R.id.share_icon5:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 &&(ImageCacheAsyncTask.getBmp()!=null)) myshare.Share_sina(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else  myshare.Share_sina(mdetail.getTitle(),"http://news.example:82/EraShow/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
              }
                break;
        }
    }

    /**
     * 图片点击的回调接口
     */
    public class JSInterface {

        /**
         * Called from page script on the WebView's bridge thread. It does not open the viewer at
         * once: it sets isOpen to 1 and waits 400 ms on localHandler. If a link navigation
         * happened meanwhile, shouldOverrideUrlLoading has set isOpen to 2 and the viewer is
         * skipped. Either way the flag returns to 0 for the next tap. Example: a tap on a linked
         * image sets 1, the link load sets 2, and 400 ms later nothing opens.
         */
        @JavascriptInterface
        public void openImage(String[] imageUrls, int position) {
            isOpen = 1;
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOpen != 2) {
                        showImage(imageUrls, position);
                     }
                    isOpen = 0;
                }
            }, 400);
        }

    }

    /**
     * Bound to the looper of the thread that built the view, so the delayed check in openImage
     * runs there rather than on the bridge thread.
     */
    private Handler localHandler = new Handler();
    /**
     * 0 means idle, 1 means an image tap is pending, and 2 means the pending tap was cancelled by
     * a link navigation.
     */
    private int isOpen = 0;

    /**
     * Starts ScanPictureActivity with the page's full image URL list and the index of the tapped
     * image.
     */
    public void showImage(String[] imageUrls, int position) {
            ScanPictureActivity.startActivity(mContext, imageUrls, position);
    }

    /**
     * js通信接口
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bridge calls arrive off the UI thread, hence runOnUiThread. The page reports its
                // body height in CSS pixels; 50 is added as a margin and the sum is scaled by
                // screen density. Example: height 600 at density 3 gives (600 + 50) * 3 = 1950 px.
                // The cast requires the WebView's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                mWvContent.setLayoutParams(params);
            }
        });
    }

    /**
     * 设置新闻详情的数据
     *
     * @param detail 新闻详情的数据
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail,NewsDetailHeaderView.LoadWebListener webListener) {
        // The listener and item are stored before the null check, so passing null clears the item
        // and turns sharing off, while the old text stays on screen.
        mWebListener = webListener;
        mdetail = detail;
        // A non-empty image URL starts a background fetch whose bitmap later serves as the share
        // thumbnail. Otherwise a task holding a null bitmap is kept, so share clicks take the
        // no-image branch and never meet a null task.
        if ((mdetail != null) && (mdetail.getImg() != null)
                && mdetail.getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
            } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        if (detail == null) {
            return;
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText("阅" + detail.getHits());
        // The item time is in seconds. The L suffix makes the product a long, so large second
        // counts do not overflow an int.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
        WebSettings settings = mWvContent.getSettings();
        // Script must be on for the injected click, link and resize scripts and for both bridges.
        settings.setJavaScriptEnabled(true);
        String textColor = "#666";
        // setMixedContentMode exists only from API 21; with it, resources in the body load whether
        // they come over http or https.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The item's HTML goes unchanged into the akr div. The styles cap every element and image
        // at the container width and wrap long words, so the height that resize measures fits the
        // screen width.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>长子</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{"+ "font-size:14px;line-height:1.5;color:" + textColor + "}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">" + detail.getContent() + "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // Both bridges are registered before the load so page scripts can reach
        // window.imagelistner and App; they are registered again on each setDetail.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Click handlers need the finished DOM, so they are attached here rather than
                // right after loadDataWithBaseURL.
                addImageClickListenerOf(XWMNewsDetailHeaderView.this);
                // Rewrites links with target _blank to _self so they open in this same WebView.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // The height is measured after the link rewrite and comes back through resize.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (getWebListener(XWMNewsDetailHeaderView.this) != null) {
                    getWebListener(XWMNewsDetailHeaderView.this).onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation inside the 400 ms window of an image tap marks that tap cancelled.
                if (getIsOpen(XWMNewsDetailHeaderView.this) == 1) {
                    setIsOpen(XWMNewsDetailHeaderView.this, 2);
                }
                // A page reached through a link gets neither script bridge.
                view.removeJavascriptInterface("imagelistner");
                view.removeJavascriptInterface("App");
                // The URL is loaded in this WebView and true is returned, so navigation stays
                // inside the view.
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Static accessors over private state, used from the anonymous WebViewClient.
     */
    public static int getIsOpen(XWMNewsDetailHeaderView XWMNewsDetailHeader) {
        return XWMNewsDetailHeader.isOpen;
    }

    public static int setIsOpen(XWMNewsDetailHeaderView XWMNewsDetailHeader, int isOpen) {
        return XWMNewsDetailHeader.isOpen = isOpen;
    }

    public static Handler getLocalHandler(XWMNewsDetailHeaderView XWMNewsDetailHeader) {
        return XWMNewsDetailHeader.localHandler;
    }

    public static void addImageClickListenerOf(XWMNewsDetailHeaderView XWMNewsDetailHeader) {
        XWMNewsDetailHeader.addImageClickListner();
    }

    /**
     * 给网页中的图片添加点击事件，点击时回调 imagelistner.openImage
     */
    private void addImageClickListner() {
        // Runs in the loaded page. It collects every img src into one array in document order and
        // stores each image's index in its title attribute. Each image gets an onclick that passes
        // the whole array plus the parsed index to imagelistner.openImage. Example: tapping the
        // third image sends all URLs and 2. Any existing title text on an image is replaced.
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)  " +
                "    {" +
                "          window.imagelistner.openImage(imgUrls, parseInt(this.title));  " +
                "    }  " +
                "}" +
                "})()");
    }

    public static NewsDetailHeaderView.LoadWebListener getWebListener(XWMNewsDetailHeaderView newsDetailHeader) {
        return newsDetailHeader.mWebListener;
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }


}
