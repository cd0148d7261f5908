/*
 * Inflates a header layout and fills it from one news detail record: text fields, an audio bar and
 * an HTML body rendered in a WebView. setDetail is the single entry point and must run after
 * construction. It replaces any earlier listener and detail, points the audio bar at the record's
 * media URL, sends two tracking calls and wraps the content in a small page. The listener learns
 * when that page has finished loading.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;

/**
 * 音频新闻详情头部：标题、来源、时间、阅读数、音频播放条和正文
 */
public class AudioDetailHeaderView extends FrameLayout {

    public TextView mTvTitle;
    public TextView mTvAuthor;
    public TextView mTvTime;
    public TextView mhits;
    public WebView mWvContent;
    public AudioPlayView audio_voice;

    public ShareTools myshare;
    public NewsDetailInfo.DetailInfo mdetail;
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    private final Context mContext;
    private LoadWebListener mWebListener;

    public AudioDetailHeaderView(Context context) {
        this(context, null);
    }

    public AudioDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.header_audio_detail, this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mhits = (TextView) findViewById(R.id.tv_hits);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        audio_voice = (AudioPlayView) findViewById(R.id.audio_voice);
        myshare = new ShareTools(mContext);
    }

    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener webListener) {
        mWebListener = webListener;
        mdetail = detail;
        ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
        // A new task is made on every call. The fetch only starts for a non-empty image address; a
        // null or empty one falls through to setBmp(null).
        if (detail.getImg() != null && detail.getImg().length() > 0) {
            ImageCacheAsyncTask.execute(detail.getImg());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText("阅" + detail.getHits());
        // The time is treated as seconds and scaled to milliseconds. 1000L promotes the multiply
        // to long, so a time of 1500000000 becomes 1500000000000 instead of wrapping.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
        // A null or empty media URL hides the audio bar, and any earlier player is released first
        // (see AudioPlayView.setUrl).
        audio_voice.setUrl(detail.getMediaurl());

        // Id and title become strings by concatenation with "", so a null title is sent as the
        // text "null".
        TrackerManage.reqActionT("" + detail.getId(), "" + detail.getTitle(), "0");
        TrackerManage.reqPagerT("" + detail.getId(), "" + detail.getTitle(), "0");

        WebSettings settings = mWvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        // The body goes into a full page with a device-width viewport and the akr class, which
        // caps images at the screen width. A null content becomes an empty div rather than the
        // word null.
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">"
                + "<style>.akr{font-size:14px;line-height:1.5;color:#666}.akr img{max-width:100%!important;height:auto!important}.akr p{margin:0}</style>"
                + "</head><body><div class=\"akr\">" + (detail.getContent() == null ? "" : detail.getContent()) + "</div></body></html>";
        // A new client is set on each call. onPageFinished reads the field, so it reaches the
        // listener from the latest setDetail.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
        // With a null base URL the page loads as about:blank, so relative addresses in the content
        // do not resolve against a server.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }


    public interface LoadWebListener {
        void onLoadFinished();
    }
}
