/*
 * Receives the push SDK's callbacks. The bind, tag, unbind, pass-through and notification-arrival
 * callbacks format their arguments into one line and append it, timestamped, to the shared
 * StringUtil.logStringCache text. A notification click instead parses its custom JSON into a
 * PushNews and opens MainActivity with it as an extra under SmartContent.SEND_OBJECT. The argument
 * type picks the updateContent overload: a String appends to the log, and a PushNews starts an
 * activity.
 */
package com.smart.chunjingxiaojin.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.SplashActivity;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    private static int msgcount = 0;

    /**
     * Appends one entry: a newline separator unless the cache text is empty, then the current time
     * as HH-mm-ss and the content. For example, an empty cache and content "x" at 09:05:01 gives
     * "09-05-01: x", and the next call adds "\n" before its own timestamp.
     */
    private void updateContent(Context context, String content) {
        String curhtml = "" + StringUtil.logStringCache;

        if (!curhtml.equals(""))
            curhtml += "\n";
        curhtml += new SimpleDateFormat("HH-mm-ss").format(new Date()) + ": ";

        // The whole text is rebuilt and written back to a static field, so every receiver instance
        // appends to the same string.
        StringUtil.logStringCache = curhtml + content;

    }

    // bind 请求的回调
    // 用来接收服务器返回的绑定数据

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The bind result, including the ids, is only written to the log text and is not stored
        // anywhere else here.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        updateContent(context, responseString);

    }

    // delete tags 的回调
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // Tag results are logged with their success and failure lists.
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;

        updateContent(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        updateContent(context, responseString);
    }

    // 透传消息回调
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        // Logs the message text and the raw custom content string.
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;


        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            // Custom content is parsed only when it is non-empty. Malformed JSON is printed, and
            // the message is still logged below.
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, messageString);
    }

    // 通知到达的回调
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        // Reads id and mtype as ints. isNull skips keys that are absent or JSON null. A value that
        // cannot be read as an int throws JSONException, which is printed while the log line below
        // still runs.
        NewsInfoList.NewsInfo push =new NewsInfoList.NewsInfo();
        push.setTitle(description);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("id")) {
                    push.setId(customJson.getInt("id"));
                }
                if (!customJson.isNull("mtype")) {
                    push.setMtype(customJson.getInt("mtype"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, notifyString);
    }

    // 通知点击的回调
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        // Fills the PushNews from the description and from the value, ctype and id keys, all read
        // as strings. A JSON error keeps the fields set before it, and MainActivity still opens.
        PushNews push =new PushNews();
        push.setTitle(description);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("value")) {
                    push.setValue(customJson.getString("value"));
                }
                if (!customJson.isNull("ctype")) {
                    push.setCtype(customJson.getString("ctype"));
                }
                if (!customJson.isNull("id")) {
                    push.setMessageid(customJson.getString("id"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Passing a PushNews selects the overload that starts an activity, not the one that
        // appends to the log.
        updateContent(context, push);
    }

    // setTags() 的回调
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Logs the tag-set result in the same format as onDelTags.
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        updateContent(context, responseString);
    }

    // unbind 请求的回调
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Logs the unbind result.
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        updateContent(context, responseString);
    }

    /**
     * 客户端跳入的页面
     * @param context
     * @param push
     */
    private void updateContent(Context context, PushNews push) {

        // Both branches start from the application context, which has no task, so
        // FLAG_ACTIVITY_NEW_TASK is required. A null push opens the splash screen. Otherwise
        // MainActivity receives the push under SEND_OBJECT; because the code compiles, PushNews is
        // Serializable or Parcelable.
        if (push ==null){
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SmartContent.SEND_OBJECT, push);
            context.getApplicationContext().startActivity(intent);
        }
    }
}
