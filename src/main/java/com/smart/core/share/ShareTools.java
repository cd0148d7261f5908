/*
 * Shares a news item to QQ, QZone, Sina Weibo, WeChat chat or WeChat Moments, or through the
 * system share chooser, from a dialog anchored to the bottom of the screen. The constructor binds
 * the Tencent, Weibo and WeChat SDK clients to the host Activity, so it must run before any share
 * method. showShareDialog captures the content and sends each tapped row to one Share_* method.
 * Each Share_* method logs a tracking event, reports the share through SendShare, then hands a
 * platform-specific message to its SDK. Weibo and WeChat build their image from the passed Bitmap
 * or the launcher icon, while QQ and QZone send the image URL instead.
 */
package com.smart.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BasePoints;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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
import java.util.Map;

public class ShareTools implements IWXAPIEventHandler {
    /**
     * Permission scope string passed to the Weibo AuthInfo when the SDK is installed in the
     * constructor.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /**
     * Channel constants numbered 1 to 6; the type codes that the Share_* methods send through
     * SendShare use their own 0 to 4 numbering.
     */
    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int SMS = 3;
    public static final int SINA = 4;
    public static final int WECHAT = 5;
    public static final int WXCIRCLE = 6;
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";// 申请微信的id
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String XINLANG_APP_ID = "YOUR_XINLANG_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_XINLANG_APP_SECRET";
    public static final String REDIRECT_URL = "http://www.sina.com";


    /**
     * WeChat API client created in the constructor and used by both WeChat share methods to send
     * requests.
     */
    private IWXAPI api;
    public Tencent mTencent;
    /**
     * Must be an Activity: the constructor and the QQ, QZone and Weibo calls cast it.
     */
    public Context context;
    private WbShareHandler shareHandler;
    /**
     * Listener passed to both the QQ and QZone share calls; every callback is empty, so the share
     * outcome is not acted on.
     */
    public IUiListener uiListener = new IUiListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object arg0) {
        }

        @Override
        public void onError(UiError arg0) {
        }

        @Override
        public void onWarning(int errCode) {

        }
    };

    /**
     * Requires an Activity context, or the casts throw ClassCastException; creating one instance
     * sets up all three SDKs at once.
     */
    public ShareTools(Context con) {
        context = con;
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        // The Weibo SDK is installed before the WbShareHandler is created and registered on the
        // next lines.
        WbSdk.install(context, new AuthInfo(context, XINLANG_APP_ID, REDIRECT_URL, SCOPE));
        shareHandler = new WbShareHandler((Activity) context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        api = WXAPIFactory.createWXAPI(con, WEIXIN_APP_ID, false);
        // Passes the Activity's launching intent to the WeChat API so that onReq or onResp on this
        // object receive any WeChat callback it carries.
        api.handleIntent(((Activity)context).getIntent(), this);
    }


    // QQ
    public void Share_qq(final String title, final String url, final String TargetImageUrl, String desc, Bitmap bmp, int newsId) {
        if (MyApplication.getInstance().getCurrentUser() != null) {//分享
            // Tracking uses channel code 2, shared with QZone; Weibo uses 1 and both WeChat scenes
            // use 0.
            TrackerManage.shareFlagT(newsId + "", title + "", 2, "4");
        } else {
            TrackerManage.shareFlagT(newsId + "", title + "", 2, "4");
        }
        // Reports the share with type 0 before the QQ client opens; a newsId of -1 skips the
        // report.
        SendShare(newsId, 0);
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(
                QQShare.SHARE_TO_QQ_TITLE,
                title);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, TargetImageUrl);
        // desc must not be null; an empty desc makes the title serve as the summary too.
        if (desc.equals("")) {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, title);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        }
        // The QQ SDK reads the image from TargetImageUrl, so the bmp argument goes unused on this
        // path.
        mTencent.shareToQQ((Activity) context, params, uiListener);
    }

    // QQ空间
    public void Share_qqzone(final String title, final String url,
                             final String TargetImageUrl, String desc, Bitmap bmp, int newsId) {
        if (MyApplication.getInstance().getCurrentUser() !=null){//分享
            TrackerManage.shareFlagT(newsId+"",title+"",2,"4");
        }else{
            TrackerManage.shareFlagT(newsId+"",title+"",2,"4");
        }
        // Server type code 1 marks a QZone share.
        SendShare(newsId, 1);
        final Bundle params = new Bundle();
        // Image-and-text type, which expects the image URLs as a list, hence the one-element
        // ArrayList below.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        if (desc.equals("")) {
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, title);
        } else {
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, desc);
        }

        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(TargetImageUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        mTencent.shareToQzone((Activity) context, params, uiListener);
    }

    // 新浪微博
    public void Share_sina(String title, final String url,final String TargetImageUrl,String desc, Bitmap bmp, int newsId) {
        if (MyApplication.getInstance().getCurrentUser() !=null){//分享
            TrackerManage.shareFlagT(newsId+"",title+"",1,"4");
        }else{
            TrackerManage.shareFlagT(newsId+"",title+"",1,"4");
        }
        // Server type code 4 marks a Weibo share.
        SendShare(newsId, 4);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if (desc.equals("")) {
            textObject.text = title + url;
        } else {
            textObject.text = desc + url;
        }
        textObject.title = title + url;
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;
        if (bmp != null) {
            // A copy is shared so the SDK never holds the caller's bitmap; without a bitmap the
            // launcher icon is decoded instead.
            bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        }
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
        // The false flag is handed to the Weibo SDK's shareMessage unchanged.
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Shares a webpage card to a WeChat chat; apart from the SendShare type and the scene, it
     * matches Share_weixinfriend.
     */
    public void Share_weixin(String title, String url, String TargetImageUrl, String desc, Bitmap bmp, int newsId) {
        if (MyApplication.getInstance().getCurrentUser() !=null){//分享
            TrackerManage.shareFlagT(newsId+"",title+"",0,"4");
        }else{
            TrackerManage.shareFlagT(newsId+"",title+"",0,"4");
        }
        // Server type code 2 marks a WeChat chat share.
        SendShare(newsId, 2);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (desc.equals("")) {
            msg.description = title;
        } else {
            msg.description = desc;
        }
        Bitmap thumb = null;
        if (bmp != null) {
            thumb = bmp.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        }
        // The thumbnail is fixed at 120 by 120 pixels before it is compressed to about 32 KB.
        final Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        // thumb is either a copy or a freshly decoded resource, never the caller's bitmap, so
        // recycling it leaves bmp usable.
        thumb.recycle();
        msg.thumbData = bmpToByteArray(bitmap, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession targets a chat, whereas Share_weixinfriend uses WXSceneTimeline for
        // Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void Share_weixinfriend(String title, String url, String TargetImageUrl, String desc, Bitmap bmp, int newsId) {
        if (MyApplication.getInstance().getCurrentUser() !=null){//分享
            TrackerManage.shareFlagT(newsId+"",title+"",0,"4");
        }else{
            TrackerManage.shareFlagT(newsId+"",title+"",0,"4");
        }
        // Server type code 3 marks a WeChat Moments share.
        SendShare(newsId, 3);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (desc.equals("")) {
            msg.description = title;
        } else {
            msg.description = desc;
        }
        Bitmap thumb = null;
        if (bmp != null) {
            thumb = bmp.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        }
        final Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(bitmap, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Encodes as lossless PNG first and returns it if it fits in maxkb kilobytes. Otherwise it
     * re-encodes as JPEG at quality 100, 90 and so on down to 20, stopping at the first result
     * that fits. With maxkb 32 the limit is 32768 bytes. Once quality 20 is tried, options reaches
     * 10 and the loop ends, so the returned bytes can still exceed the limit.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxkb) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        while (output.toByteArray().length > maxkb * 1024 && options != 10) {
            // The stream is cleared so each attempt replaces the previous encoding instead of
            // being appended to it.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }

    private String buildTransaction(final String type) {
        // Gives each WeChat request a transaction id: the type prefix followed by the current time
        // in milliseconds, or the time alone when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Reached through handleIntent in the constructor; the error code is read but nothing else
        // happens.
        int error = baseResp.errCode;
    }

    // Reports the share to the server and shows the credits earned, if any.
    public void SendShare(int newsId, int type) {
        // -1 means there is no item to report, so nothing is sent to the server.
        if (newsId == -1) {
            return;
        }
        String tmpTime = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // The token is the MD5 of the request time joined to the app's API token, and the same
        // time goes in the "time" field so the two can be checked together.
        params.put("apitoken", StringUtil.md5(tmpTime + MyApplication.getInstance().getApitoken()));
        params.put("time", tmpTime);
        params.put("id", newsId);
        params.put("type", type);
        // The session id is added only for a logged-in user; anonymous shares are reported without
        // it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the toast can be shown.
        RetrofitHelper.getLminfolistAPI().sharenews(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BasePoints bp = (BasePoints) o;
                                       // A credits toast appears only when status is 1 and the
                                       // returned integral is nonzero; any other reply is silent.
                                       if (bp.getStatus() == 1) {
                                           if (bp.getData() != null && bp.getData().getIntegral() != 0) {
                                               ToastHelper.showCreditsToastShort("分享成功 积分 +" + bp.getData().getIntegral());
                                           }
                                       }
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            // Network or parse failures are ignored, so the share itself goes
                            // ahead regardless of the report.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * linkid becomes the newsId of the chosen share method, so -1 shares without reporting to the
     * server. The dialog is shown before the click listeners are attached; both steps run on the
     * calling thread.
     */
    public void showShareDialog(String title, String url, String TargetImageUrl, String desc, Bitmap bmp, int linkid) {
        // The arguments are copied into final locals so the anonymous click listener can capture
        // them.
        final String tmpTitle = title;
        final String tmpUrl = url;
        final String tmpTargetImageUrl = TargetImageUrl;
        final String tmpDesc = desc;
        final Bitmap tmpbmp = bmp;
        final int tmpLinkId = linkid;
        View view =
                LayoutInflater.from(context).inflate(com.smart.chunjingxiaojin.R.layout.customshare_layout, null);
        final Dialog dialog = new Dialog(context, com.smart.chunjingxiaojin.R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case com.smart.chunjingxiaojin.R.id.share_qqzone:
                        Share_qqzone(tmpTitle, tmpUrl, tmpTargetImageUrl,
                                tmpDesc, tmpbmp, tmpLinkId);
                        break;
                    case com.smart.chunjingxiaojin.R.id.view_share_qq:
                        Share_qq(tmpTitle, tmpUrl, tmpTargetImageUrl, tmpDesc,
                                tmpbmp, tmpLinkId);
                        break;

                    case com.smart.chunjingxiaojin.R.id.view_share_weixin:
                        Share_weixin(tmpTitle, tmpUrl, tmpTargetImageUrl,
                                tmpDesc, tmpbmp, tmpLinkId);
                        break;
                    case com.smart.chunjingxiaojin.R.id.view_share_weixinfriend:
                        Share_weixinfriend(tmpTitle, tmpUrl, tmpTargetImageUrl,
                                tmpDesc, tmpbmp, tmpLinkId);
                        break;
                    // This row builds a plain-text send intent for the system chooser instead of
                    // an SDK share, with no tracking or server report.
                    case com.smart.chunjingxiaojin.R.id.view_share_sms:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                context.getString(com.smart.photo.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, tmpTitle + tmpUrl);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case com.smart.chunjingxiaojin.R.id.view_share_sina:
                        Share_sina(tmpTitle, tmpUrl, tmpTargetImageUrl,
                                tmpDesc, tmpbmp, tmpLinkId);
                        break;

                    // The cancel button lands here, so it only reaches the dismiss below.
                    default:
                        break;

                }
                // Every click, share or cancel, closes the dialog after its action has started.
                dialog.dismiss();
            }

        };

        ViewGroup wechat = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.view_share_weixin);
        ViewGroup wxcircle = (ViewGroup) view
                .findViewById(com.smart.chunjingxiaojin.R.id.view_share_weixinfriend);
        ViewGroup qq = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.view_share_qq);
        ViewGroup qzone = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.share_qqzone);
        ViewGroup sms = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.view_share_sms);
        ViewGroup sina = (ViewGroup) view.findViewById(com.smart.chunjingxiaojin.R.id.view_share_sina);

        TextView btn_cancel = (TextView) view.findViewById(com.smart.chunjingxiaojin.R.id.share_cancel_btn);
        wechat.setOnClickListener(listener);
        wxcircle.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qzone.setOnClickListener(listener);
        btn_cancel.setOnClickListener(listener);
        sms.setOnClickListener(listener);
        sina.setOnClickListener(listener);
        // Zero padding, full width and bottom gravity make the dialog span the bottom edge of the
        // screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }


}
