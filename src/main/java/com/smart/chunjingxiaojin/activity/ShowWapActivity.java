/*
 * Shows a web page described by a WapOpinion passed as the serializable extra "send_object".
 * initViews starts fetching the share image, wires the back and share buttons, sets the title, and
 * builds curUrl before calling loadData. loadData creates the X5WebView in code, installs its
 * clients and loads curUrl. Links and pop-up windows are kept inside that one view. A page's
 * full-screen request swaps the web view for the page's custom view and forces landscape, and
 * leaving full screen restores the web view in portrait.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint("NonConstantResourceId")
public class ShowWapActivity extends RxBaseActivity {
	@BindView(R.id.back)
	public View back;
	@BindView(R.id.title)
	public TextView titleview;
	@BindView(R.id.live_share)
	public ImageView share;
	@BindView(R.id.wap_progress)
	public ProgressBar mProgressBar;
	@BindView(R.id.newsplayer_webview)
	public ViewGroup mViewParent;
	@BindView(R.id.newsplayer_top)
	public View title_view;
	@BindView(R.id.video_single_view)
	public FrameLayout video_Parent;

	/**
	 * Created in loadData rather than bound from the layout, so it stays null until then;
	 * onDestroy checks for that.
	 */
	private X5WebView mWebView;
	private ShareTools myshare;
	private WapOpinion opinion;
	private View myView = null;
	/**
	 * Holds the share thumbnail; getBmp stays null when there is no image URL or the bitmap is not
	 * yet available.
	 */
	private getImageCacheAsyncTask ImageCacheAsyncTask;
	private String curUrl;

	@Override
	public void initToolBar() {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");
		myshare = new ShareTools(this);
		ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
		// With a null or empty image URL, the bitmap is set to null at once so that sharing falls
		// back to a text-only dialog.
		if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0)
			ImageCacheAsyncTask.execute(opinion.getImgUrl());
		else ImageCacheAsyncTask.setBmp(null);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares without a picture whenever the URL is missing or the bitmap has not
				// arrived yet.
				if (opinion.getImgUrl() == null || opinion.getImgUrl().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
					myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "", opinion.getTitle(), null, opinion.getId());
				} else
					myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), opinion.getImgUrl(), opinion.getTitle(), ImageCacheAsyncTask.getBmp(), opinion.getId());
			}
		});
		titleview.setText(opinion.getTitle());
		if (opinion.isshare()) share.setVisibility(View.VISIBLE);
		else share.setVisibility(View.GONE);
		// The user's sid is appended only for pages that need login and only when a user is signed
		// in; for example, "page" becomes "page?sid=X" and "page?a=1" becomes "page?a=1&sid=X".
		if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null) {
			if (opinion.getWapUrl().contains("?")) {
				curUrl = opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid();
			} else {
				curUrl = opinion.getWapUrl() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid();
			}
		} else {
			curUrl = opinion.getWapUrl();
		}
		loadData();
	}

	@Override
	public void loadData() {
		// Fills the bound container at MATCH_PARENT in both directions.
		mWebView = new X5WebView(this, null);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mWebView.setWebViewClient(new WebViewClient() {
			// After each load, a script walks every anchor and changes target "_blank" to "_self",
			// so taps on those links stay in this view.
			@Override
			public void onPageFinished(WebView webView, String s) {
				//禁止新页面打开
				webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a');" +
						" if (allLinks) {" +
						"var i;" +
						"for (i=0; i<allLinks.length; i++) {" +
						"var link = allLinks[i];" +
						"var target = link.getAttribute('target');" +
						" if (target && target == '_blank') " +
						"{link.href = link.href;" +
						"link.setAttribute('target','_self');" +
						"}" +
						"}" +
						"}");
				super.onPageFinished(webView, s);
			}

			// Every navigation is loaded in the same view, and returning true stops the default
			// handling.
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String s) {
				//禁止新页面打开
				webView.loadUrl(s);
				return true;
			}

			// A failed load hides the web view but keeps its layout space (INVISIBLE).
			@Override
			public void onReceivedError(WebView webView, int i, String s, String s1) {
				super.onReceivedError(webView, i, s, s1);
				mWebView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int i) {
				// A progress of 100 is mapped to 0, so the bar empties once the page has finished
				// loading.
				if (i == 100) i = 0;
				mProgressBar.setProgress(i);
			}

			@Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
				super.onShowCustomView(view, customViewCallback);
				setFullScreen(view);
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				quitFullScreen();
			}

			// A page's request for a new window gets a throwaway child WebView. The child's first
			// navigation is sent to mWebView instead, so pop-ups open in the main view.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				WebView newWebView = new WebView(ShowWapActivity.this);
				view.addView(newWebView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						mWebView.loadUrl(url);
						return true;
					}
				});
				return true;
			}
		});
		// Pages see the default user-agent string with this marker appended to it.
		mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "xjxrm-app-2022scab");

		mWebView.loadUrl(curUrl);
	}

	/**
	 * Removing all children also drops the custom view before the web view is re-added, and the
	 * title bar, progress bar, window flags and portrait lock are all restored.
	 */
	private void quitFullScreen() {
		mViewParent.removeAllViews();
		mViewParent.addView(mWebView);
		title_view.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * The web view is detached rather than destroyed, so quitFullScreen can put the same instance
	 * back with its page state intact.
	 */
	private void setFullScreen(View customView) {
		mViewParent.removeView(mWebView);
		mViewParent.addView(customView);
		myView = customView;
		title_view.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void finishLoadData() {

	}

	@Override
	public void finishLoadMoreData() {

	}

	/**
	 * Back closes the activity at once instead of walking the web history.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Steps back one history entry and returns true when the web view can go back; otherwise it
	 * returns false and does nothing.
	 */
	public boolean isCanBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * The web view is destroyed before the base class finishes tearing down.
	 */
	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_wap;
	}
}
