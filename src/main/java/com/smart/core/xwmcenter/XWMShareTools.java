/*
 * Offers one share dialog that sends a news item to QQ, Qzone, Weibo, a WeChat chat, WeChat
 * Moments or the system send chooser, and reports each share to the backend. The constructor must
 * run first, with an Activity as context: it sets up the Tencent, Weibo and WeChat SDK objects
 * that the Share_* methods use. showShareDialog binds one click listener to every button. That
 * listener calls the matching Share_* method, and each Share_* method first calls SendShare with
 * its own channel code and then hands a message built from the same title, url, image and text
 * arguments to its SDK.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hedgehog.ratingbar.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class XWMShareTools implements IWXAPIEventHandler {

	public Context context;
	private WbShareHandler shareHandler;
    public Tencent mTencent;
    public static final String XINLANG_APP_ID = "YOUR_XINLANG_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_XINLANG_APP_SECRET";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    public static final int SMS=3;
    public static final int SINA=4;
    public static final int QQ=1;
    public static final int QZONE=2;
    public static final int WXCIRCLE=6;
    public static final int WECHAT=5;
	/**
	 * Returns PNG bytes when they fit within MAX_DECODE_PICTURE_SIZE. Otherwise it re-encodes as
	 * JPEG, starting at quality 100 and dropping by 10 per pass, and stops at the first result
	 * that fits. The loop exits once quality reaches 10, so the last encoding tried is JPEG at 20,
	 * and that result is returned even if it is still too large. For the 32*1024 = 32768-byte
	 * thumbnail limit, a 40000-byte PNG leads to JPEG 100, then 90, and so on until a result of
	 * 32768 bytes or less appears.
	 */
	public static byte[] bmpToByteArray(  Bitmap  bitmap,   int MAX_DECODE_PICTURE_SIZE  ) { 	        
        ByteArrayOutputStream output = new ByteArrayOutputStream();    
         int quality =  100;
        bitmap.compress( Bitmap.CompressFormat.PNG,  100 , output);
         while ( output.toByteArray().length > MAX_DECODE_PICTURE_SIZE && quality != 10) {	
             output.reset();		
            bitmap.compress( Bitmap.CompressFormat.JPEG , quality, output);	
            quality = quality - 10; 
        }
         return output.toByteArray();// 结果
     }
	/**
	 * Shared by both the QQ and Qzone shares; every callback is empty, so the outcome of those
	 * shares is ignored.
	 */
	public IUiListener qqListener=new IUiListener() {

		@Override
		public void onWarning(int code) {

		}

		@Override
		public void onError(UiError error) {

		}

		@Override
		public void onComplete(Object response) {

		}

		@Override
		public void onCancel() {

		}
	};
	/**
	 * Reports the share with channel code 0, then shares a link card to QQ. text must be non-null,
	 * because an empty text makes the title the summary. image is not used; the card image comes
	 * from imgurl.
	 */
	public void Share_qq(String title,String url,String imgurl,String text,Bitmap image,int NewsId) { 		      
		SendShare(NewsId, 0);
		final Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", imgurl);
        if(text.equals("")){
        	params.putString("summary",title);
        }else{
        	params.putString("summary",text);
        }
        // context is cast to Activity, so the instance must have been built with an Activity.
        mTencent.shareToQQ((Activity) context, params, qqListener);
	}
	/**
	 * Reports with channel code 1, then shares to Qzone as an image-and-text item whose image list
	 * holds the single imgurl.
	 */
	public void Share_qqzone(String title,String url,String imgurl,String text,Bitmap image,int NewsId) {              
		SendShare(NewsId, 1);
        //要按照以下方式构建 Bundle 对象定制要分享的内容。
        // 创建Bundle对象，用于存放要定制的数据。
        final Bundle params = new Bundle();
        // 分享类型 ，默认是图文分享，所以写1表示图文分享。
        params.putInt("req_type", 1);
        // 分享的标题
        params.putString("title", title);
        // 分享的消息摘要

        if(text.equals("")){
        	params.putString("summary",title);
        }else{
        	params.putString("summary",text);
        }
        // 这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", url);
        ArrayList<String> lists=new ArrayList<String>();
        lists.add(imgurl);
        params.putStringArrayList("imageUrl", lists);
        mTencent.shareToQzone((Activity) context, params,qqListener);

	}
    /**
     * Reports with channel code 4, then shares to Weibo. The link is appended to both the body and
     * the title, so an empty text gives a body of title+url.
     */
    public void Share_sina(String title,String url,String imgurl,String text,Bitmap image,int NewsId) {  
    	SendShare(NewsId, 4);
        
    	WeiboMultiMessage mMultiMessage = new WeiboMultiMessage();
    	TextObject mWeiboShareText=new TextObject();
    	if(text.equals("")){
    		mWeiboShareText.text=title+url;
    	}else{
    		mWeiboShareText.text=text+url;
    	}
    	mWeiboShareText.title=title+url;
    	mWeiboShareText.actionUrl=url;
        mMultiMessage.textObject = mWeiboShareText;

        ImageObject mWeiboShareImage = new ImageObject();
        // With no image, the app launcher icon is used. Otherwise a mutable ARGB_8888 copy is
        // shared, so the caller's bitmap is never handed to the SDK.
        if(image==null){
        	mWeiboShareImage.setImageObject(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
        }else{
        	mWeiboShareImage.setImageObject(image.copy(Bitmap.Config.ARGB_8888, true));
        }
        mMultiMessage.imageObject = mWeiboShareImage;
        
        shareHandler.shareMessage(mMultiMessage, false);
    }
    /**
     * Reports with channel code 2, then sends a webpage card to a WeChat chat (WXSceneSession). An
     * empty text falls back to the title for the description.
     */
    public void Share_weixin(String title,String url,String imgurl,String text,Bitmap image,int NewsId) {
    	SendShare(NewsId, 2);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;  
        WXMediaMessage msg = new WXMediaMessage(webpage);  
        msg.title = title;  
        if(text.equals("")){
        	msg.description=title;
        }else{
        	msg.description=text;
        }
        Bitmap thumb=null;
        if(image!=null){
        	// Copying lets the recycle call below free only this method's bitmap and never the
        	// caller's image.
        	thumb = image.copy(Bitmap.Config.ARGB_8888, true);  
        }else{
        	thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        } 
        // The thumbnail is forced to 120x120 and then compressed by bmpToByteArray to at most
        // about 32 KB, trying lower JPEG qualities if needed.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);  
        thumb.recycle();  
        msg.thumbData = bmpToByteArray(thumbBmp,32*1024);  
        SendMessageToWX.Req req = new SendMessageToWX.Req();  
        // The transaction id is "webpage" followed by the current time in milliseconds, which
        // tells requests apart.
        req.transaction = buildTransaction("webpage");  
        req.message = msg;  
        req.scene =SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req); 
    }
    /**
     * Same as Share_weixin, except that it reports channel code 3 and posts to WeChat Moments
     * (WXSceneTimeline) instead of a chat.
     */
    public void Share_weixinfriend(String title,String url,String imgurl,String text,Bitmap image,int NewsId) {
    	SendShare(NewsId, 3);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;  
        WXMediaMessage msg = new WXMediaMessage(webpage);  
        msg.title = title;  
        if(text.equals("")){
        	msg.description=title;
        }else{
        	msg.description=text;
        }
        Bitmap thumb=null;
        if(image!=null){
        	thumb = image.copy(Bitmap.Config.ARGB_8888, true);  
        }else{
        	thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        } 
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);  
        thumb.recycle();  
        msg.thumbData = bmpToByteArray(thumbBmp,32*1024);  
        SendMessageToWX.Req req = new SendMessageToWX.Req();  
        req.transaction = buildTransaction("webpage");  
        req.message = msg;   
        req.scene =SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req); 
    }
    private IWXAPI api; 
	/**
	 * Sets up the SDK objects in order. Weibo's WbSdk.install must come before the WbShareHandler
	 * is created and registered. The WeChat api then handles the Activity's launch intent with
	 * this object as the event handler, so onReq and onResp receive any pending result.
	 */
	public XWMShareTools(Context context){
    	this.context = context;
       
        // 初始化腾讯分享SDK
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        
        WbSdk.install(this.context, new AuthInfo(this.context, XINLANG_APP_ID, REDIRECT_URL, SCOPE));
        shareHandler = new WbShareHandler((Activity) this.context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        
        api=WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID,false);
        api.handleIntent(((Activity) this.context).getIntent(), this);
    }
    /**
     * A null type yields only the millisecond count; any other type is used as a prefix.
     */
    private String buildTransaction(final String type) {  
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }  
	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
	}
	//分享界面的对话框
	public void showShareDialog(String title,String url,String imgurl,String text,Bitmap image,int NewsId) {
		View view=View.inflate(context, com.smart.chunjingxiaojin.R.layout.customshare_layout, null);
		final Dialog dialog = new Dialog(context, com.smart.chunjingxiaojin.R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();

		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel button matches no case, so it only reaches the dismiss below; every
				// tap, whichever button, closes the dialog.
				switch (v.getId()) {
				case com.smart.chunjingxiaojin.R.id.view_share_weixin:
					Share_weixin(title,url,imgurl,text,image,NewsId);
					break;
				case com.smart.chunjingxiaojin.R.id.view_share_weixinfriend:
					Share_weixinfriend(title,url,imgurl,text,image,NewsId);
					break;
				case com.smart.chunjingxiaojin.R.id.view_share_qq:
					Share_qq(title,url,imgurl,text,image,NewsId);
					break;
				case com.smart.chunjingxiaojin.R.id.share_qqzone:
					Share_qqzone(title,url,imgurl,text,image,NewsId);
					break;
				case com.smart.chunjingxiaojin.R.id.view_share_sina:
					Share_sina(title,url,imgurl,text,image,NewsId);
					break;
				case com.smart.chunjingxiaojin.R.id.view_share_sms:
					// The text channel sends no report to the backend. It starts a chooser with
					// the app name as subject and title+url as text.
					Intent intent = new Intent("android.intent.action.SEND");
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(com.smart.photo.R.string.app_name));
					intent.putExtra(Intent.EXTRA_TEXT,title+url);

					// start the chooser for sharing
					context.startActivity(Intent.createChooser(intent,"分享"));
					break;

				}
				dialog.dismiss();
			}
		};
		ViewGroup view_weixin = (ViewGroup) view
				.findViewById(com.smart.chunjingxiaojin.R.id.view_share_weixin);
		ViewGroup view_weixinfriend = (ViewGroup) view
				.findViewById(com.smart.chunjingxiaojin.R.id.view_share_weixinfriend);
		ViewGroup view_qq = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.view_share_qq);
		ViewGroup view_zone = (ViewGroup) view
				.findViewById(com.smart.chunjingxiaojin.R.id.share_qqzone);
		ViewGroup view_sms = (ViewGroup) view
				.findViewById(com.smart.chunjingxiaojin.R.id.view_share_sms);
		ViewGroup view_sina = (ViewGroup) view
				.findViewById(com.smart.chunjingxiaojin.R.id.view_share_sina);
		TextView cancel = (TextView) view.findViewById(com.smart.chunjingxiaojin.R.id.share_cancel_btn);

		view_weixin.setOnClickListener(onclick);
		view_weixinfriend.setOnClickListener(onclick);
		view_qq.setOnClickListener(onclick);
		view_zone.setOnClickListener(onclick);
		cancel.setOnClickListener(onclick);
		view_sms.setOnClickListener(onclick);
		view_sina.setOnClickListener(onclick);

		// Zero decor padding with a MATCH_PARENT width and BOTTOM gravity makes the dialog span
		// the screen edge to edge at the bottom.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Reports a share of post postid through channel type. postid -1 means there is nothing to
	 * report. The request is signed with md5(time + api token) and also carries the time, and it
	 * adds the user's sid only when someone is logged in. It runs on the io scheduler, and the
	 * result, errors and completion are all ignored.
	 */
	public  void SendShare(int postid,int type){
		if(postid==-1){
			return;
		}
		String Str_time = DateUtil.getTempDate();
		HashMap<String, Object> map=new HashMap<String, Object>();
		/*通用加密*/
		map.put("apitoken",StringUtil.md5( Str_time+
				MyApplication.getInstance().getApitoken()));
		map.put("time", Str_time);
		map.put("id", postid);
		map.put("type", type);
		if (MyApplication.getInstance().getCurrentUser()!=null) {
			map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		}
		RetrofitHelper.getXWMAPI().
                sharenews(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				}, new Action() {
					@Override
					public void run() throws Exception {

					}
				});
	}
}
