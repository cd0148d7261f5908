/*
 * Static entry point for an event-statistics SDK. SDKInit stores the Context and creates the
 * listener list. appAuth posts the app credentials; on a 200 code it passes the returned token to
 * ah.a, resends any stored batch and records a login event. The public batchAddStatistics
 * overloads run only when ah.b(mContext) is non-empty, and hand a JSON array with device fields to
 * every registered CommonStatisticsListener, which does the upload. Failed batches are kept
 * through saveLocal under one fixed key and cleared through clearLocal, so SDKInit must run before
 * listeners are registered or events are reported.
 */
package com.quavovik.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavovik.statistics.server.RxStringCallback;
import com.quavovik.statistics.server.TMUserAjaxModel;
import com.quavovik.statistics.server.impl.TMUserAjaxModelImpl;
import com.quavovik.statistics.ui.UserWatchingActivity;

import java.util.ArrayList;
import java.util.List;

import t.m.s.ah;
import t.m.s.aj;
import t.m.s.am;
import t.m.s.an;
import t.m.s.ap;
import t.m.s.aq;

/**
 * 对外API
 */
public class StatisticsTM {

    /**
     * Base URL passed to the HTTP client in appAuth and to each listener with every batch.
     */
    public static String url = "https://stats.example";
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static String mRegion = "";
    public static String TAG = "STATISTICS_PLATFORM";
    /**
     * Empty until an auth response carries code 200, then "OK"; appAuth does nothing while it is
     * non-empty, so a failed auth can be retried but a successful one is not repeated.
     */
    private static String token = "";
    /**
     * Shared parser, also used by listeners to read upload responses.
     */
    public static Gson gson = new Gson();

    /**
     * Implemented by upload back ends; batchAddStatistics receives the final JSON content, whether
     * it is a resend of stored data, and whether the response message should be logged.
     */
    public interface CommonStatisticsListener {

        void appAuth(Context mContext, String url, String appId, String appSecret);

        void batchAddStatistics(Context mContext, String url, String content, boolean isLocalData, boolean showRequest);
    }

    /**
     * Null until SDKInit; calling SDKInit again replaces it with an empty list and drops every
     * registered listener.
     */
    private static List<CommonStatisticsListener> mCommonStatisticsListenerList;

    /**
     * A listener already in the list (by equals) is not added twice; both this and unregister
     * throw NullPointerException if SDKInit has not run.
     */
    public static void registerStatisticsListener(CommonStatisticsListener commonStatisticsListener) {
        if (!mCommonStatisticsListenerList.contains(commonStatisticsListener)) {
            mCommonStatisticsListenerList.add(commonStatisticsListener);
        }
    }

    public static void unregisterStatisticsListener(CommonStatisticsListener commonStatisticsListener) {
        if (mCommonStatisticsListenerList.contains(commonStatisticsListener)) {
            mCommonStatisticsListenerList.remove(commonStatisticsListener);
        }
    }

    /**
     * 初始化SDK
     *
     * @param ctx
     */
    public static void SDKInit(Context ctx) {
        // mContext is static and read by every later call, so the Context given here stays
        // referenced for the life of the process.
        mContext = ctx;
        mCommonStatisticsListenerList = new ArrayList<>();
        ap.a = true;
        aj.b = false;
        TMLog.i(TAG, "初始化成功");
    }

    /**
     * 应用鉴权
     */
    public static void appAuth(String appId, String appSecret) {
        if (TextUtils.isEmpty(token)) {
            // The client is rebuilt with a token header only if ah.b(mContext) is non-empty; the
            // callback below runs when the auth response arrives.
            TMUserAjaxModel tmUserAjaxModel = TMUserAjaxModelImpl.getInstance(mContext, url);
            TMLog.i(TAG, "appAuth appKey:" + appId);
            tmUserAjaxModel.appAuth(appId, appSecret, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String s) {
                    try {
                        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                        // A missing code or any value other than 200 logs failure and leaves token
                        // empty, so a later appAuth call tries again.
                        if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                            TMLog.i(TAG, "应用鉴权成功");
                            token = "OK";
                            // token is already "OK" here, so a 200 response without data stores
                            // nothing, resends nothing and sends no login event, yet blocks
                            // further auth attempts.
                            if (jsonObject.has("data")) {
                                JsonObject data = gson.fromJson(jsonObject.get("data").toString(), JsonObject.class);
                                // The login event below still goes out only if ah.b(mContext)
                                // returns a non-empty value at that point.
                                ah.a(mContext, data.get("token").getAsString());
                                // Stored unsent batches are resent once auth succeeds.
                                handLocal("ABA");
                                //默认应用鉴权成功打一个登录标
                                batchAddStatistics(1, 0, "用户登录", System.currentTimeMillis() / 1000, 1, null, null);
                            }
                        } else {
                            TMLog.i(TAG, "应用鉴权失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    TMLog.i(TAG + " onError", e.getMessage());
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    TMLog.i(TAG + " onCancel", e.getMessage());
                }
            });
        }
    }

    /**
     * 发送统计请求
     *
     * @param eventType  事件类型
     * @param eventId    事件ID
     * @param event_name 事件名称
     * @param census_time 统计时间（秒）
     * @param use_times  统计时长（秒）
     * @param user_code  用户编号
     * @param channel    渠道
     */
    public static void batchAddStatistics(int eventType, int eventId, String event_name, long census_time, int use_times, String user_code, String channel) {
        // While ah.b(mContext) is empty nothing is sent, stored or logged, so such events are
        // dropped.
        if (!TextUtils.isEmpty(ah.b(mContext))) {
            JsonObject request = new JsonObject();
            request.addProperty("event_type", eventType);
            request.addProperty("event_id", eventId);
            if (!TextUtils.isEmpty(event_name)) {
                request.addProperty("event_name", event_name);
            }
            request.addProperty("census_time", census_time);
            if (use_times > 0) {
                request.addProperty("use_times", use_times);
            }
            if (!TextUtils.isEmpty(user_code)) {
                request.addProperty("user_code", user_code);
            }
            if (!TextUtils.isEmpty(channel)) {
                request.addProperty("channel", channel);
            }
            // The object built above feeds only this log line; the record that is sent is built
            // again by the private overload. The (1, 0) login event from appAuth is not logged.
            if (!((eventType == 1) && (eventId == 0))) {
                TMLog.i(TAG, "request: " + gson.toJson(request));
            }

            // Passes null mobile and event_class_type 0, so records from this overload carry
            // event_class_type 0 and no mobile key.
            batchAddStatistics(eventType, eventId, event_name, null, 0, census_time, use_times, user_code, channel, "", false);
        }
    }

    /**
     * 发送统计请求
     *
     * @param eventType  事件类型
     * @param eventId    事件ID
     * @param event_name 事件名称
     * @param mobile     手机号
     * @param event_class_type 具体类型
     * @param census_time 统计时间（秒）
     * @param use_times  统计时长（秒）
     * @param user_code  用户编号
     * @param channel    渠道
     */
    public static void batchAddStatistics(int eventType, int eventId, String event_name, String mobile, int event_class_type, long census_time, int use_times, String user_code, String channel) {
        // Like the overload above, but mobile is added when non-empty and event_class_type is
        // always sent.
        if (!TextUtils.isEmpty(ah.b(mContext))) {
            JsonObject request = new JsonObject();
            request.addProperty("event_type", eventType);
            request.addProperty("event_id", eventId);
            if (!TextUtils.isEmpty(event_name)) {
                request.addProperty("event_name", event_name);
            }
            if (!TextUtils.isEmpty(mobile)) {
                request.addProperty("mobile", mobile);
            }
            request.addProperty("event_class_type", event_class_type);
            request.addProperty("census_time", census_time);
            if (use_times > 0) {
                request.addProperty("use_times", use_times);
            }
            if (!TextUtils.isEmpty(user_code)) {
                request.addProperty("user_code", user_code);
            }
            if (!TextUtils.isEmpty(channel)) {
                request.addProperty("channel", channel);
            }
            if (!((eventType == 1) && (eventId == 0))) {
                TMLog.i(TAG, "request: " + gson.toJson(request));
            }

            batchAddStatistics(eventType, eventId, event_name, mobile, event_class_type, census_time, use_times, user_code, channel, "", false);
        }
    }

    /**
     * With isLocalData the stored string is forwarded as is and every other argument is ignored;
     * otherwise a one-element JSON array is built from getObject plus the event fields. Example:
     * channel null and use_times 0 give one record with channel "default_bucket" and no use_times
     * key.
     */
    private static void batchAddStatistics(int eventType, int eventId, String event_name, String mobile, int event_class_type, long census_time, int use_times, String user_code, String channel, String localData, boolean isLocalData) {
        List<JsonObject> jsonObjectList = new ArrayList<>();
        String content = "";
        if (isLocalData) {
            content = localData;
        } else {
            JsonObject request = getObject();
            request.addProperty("event_type", eventType);
            request.addProperty("event_id", eventId);
            if (!TextUtils.isEmpty(event_name)) {
                request.addProperty("event_name", event_name);
            }
            if (!TextUtils.isEmpty(mobile)) {
                request.addProperty("mobile", mobile);
            }
            request.addProperty("event_class_type", event_class_type);
            request.addProperty("census_time", census_time);
            if (use_times > 0) {
                request.addProperty("use_times", use_times);
            }
            if (!TextUtils.isEmpty(user_code)) {
                request.addProperty("user_code", user_code);
            }
            if (!TextUtils.isEmpty(channel)) {
                request.addProperty("channel", channel);
            } else {
                request.addProperty("channel", "default_bucket");
            }
            jsonObjectList.add(request);
            content = gson.toJson(jsonObjectList);
        }

        // The null check covers calls before SDKInit. showRequest is false only for the (1, 0)
        // login event; a local resend passes eventType 0 and so has its response logged.
        if (mCommonStatisticsListenerList != null) {
            for(CommonStatisticsListener commonStatisticsListener: mCommonStatisticsListenerList) {
                commonStatisticsListener.batchAddStatistics(mContext, url, content, isLocalData, !((eventType == 1 && eventId == 0)));
            }
        }
    }

    /**
     * Stores an empty string, which makes handLocal skip the resend until saveLocal writes data
     * again.
     */
    public static void clearLocal(String user_code) {
        an.a(mContext, "UN_SUCCESS_DATA", user_code, "");
    }

    /**
     * Device fields shared by every fresh record; app_version is fixed at "1.0" and the other
     * values come from am and aq.
     */
    private static JsonObject getObject() {
        JsonObject request = new JsonObject();
        request.addProperty("app_version", "1.0");
        request.addProperty("device_uid", am.a(mContext));
        request.addProperty("os_type", "Android");
        request.addProperty("os_version", "Android " + aq.a());
        request.addProperty("brand", aq.b());
        request.addProperty("device_type", am.a());
        request.addProperty("isp", aq.a(mContext));
        request.addProperty("network", aq.b(mContext));
        request.addProperty("screen", aq.c(mContext));
        return request;
    }

    /**
     * An empty or missing stored value sends nothing; otherwise the whole stored JSON list goes
     * out as one local resend.
     */
    private static void handLocal(String user_code) {
        String localData = an.a(mContext, "UN_SUCCESS_DATA", user_code);
        if (!TextUtils.isEmpty(localData)) {
            TMLog.i(TAG, "未上传数据:\n" + localData);
            batchAddStatistics(0, 0, null, null, 0, 0, 0, null, null, localData, true);
        }
    }

    /**
     * Starts UserWatchingActivity from the caller's Context with the mobile number in the "phone"
     * extra.
     */
    public static void jumpToMyVotes(Context context, String mobile) {
        Intent intent = new Intent(context, UserWatchingActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("phone", mobile);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    public static void saveLocal(JsonObject jsonObject) {
        // Always uses key "ABA", whatever the user, matching handLocal("ABA") in auth and
        // clearLocal("ABA") in the listener.
        String oldData = an.a(mContext, "UN_SUCCESS_DATA", "ABA");
        List<JsonObject> jsonObjectList;
        // Appends to the stored list instead of replacing it, so failures build up until a resend
        // succeeds: stored [A] plus B is written back as [A, B].
        if (!TextUtils.isEmpty(oldData)) {
            jsonObjectList = gson.fromJson(oldData, new TypeToken<List<JsonObject>>() {
            }.getType());
        } else {
            jsonObjectList = new ArrayList<>();
        }
        jsonObjectList.add(jsonObject);
        an.a(mContext, "UN_SUCCESS_DATA", "ABA", gson.toJson(jsonObjectList));
    }
}
