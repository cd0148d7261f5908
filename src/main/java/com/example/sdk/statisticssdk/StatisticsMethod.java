/*
 * Builds user-activity statistics events and posts each one through the network adapter returned
 * by NetUtils.getNetAdapter(). initSDK must be called first: it stores the area, device, app
 * version, IP and network context, and derives a per-launch start number, the phone brand and the
 * OS release. Each event method first runs isInit and refuses the call if a required field is
 * empty. It then builds a detail map of shared context plus its own fields, wraps that map under a
 * numeric type code, converts it into an OkHttp RequestBody and sends it with addUserOperateLog
 * tagged by owner. The result field is shared state: the init check writes to it, and the request
 * callbacks later overwrite it with a success or failure text.
 */
package com.example.sdk.statisticssdk;

import android.os.Build;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.utils.DataUtils;
import com.example.sdk.utils.GeneraLifeObser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *
 *  统计
 *
 * */

public class StatisticsMethod {
    /**
     * Tag passed both to GeneraLifeObser in the constructor and to every addUserOperateLog call,
     * so all lifecycle and request activity from this class is grouped under one name.
     */
    private static final String owner = "StatisticsMethod";
    public static final String TAG = "STATISTICS_SDK";
    /**
     * Holds the shared instance that getInstance creates on first use. The constructor is public,
     * so callers can still create separate instances, and each one has its own uninitialized
     * fields.
     */
    public static StatisticsMethod instance;

    /**
     * Every event method writes to this field. It first receives the isInit text, which is empty
     * when the SDK is ready. The request callbacks then overwrite it with a success or failure
     * message, so it always holds whatever was written last by any call on this instance.
     */
    private String result; // sdk 状态判断使用

    /**
     * This field and deviceId, appVersion and ip are the four values isInit checks. If any of them
     * is empty, every event method returns false without sending anything.
     */
    private String areaId; // 地区Id 不能为空
    private String deviceId; // 设备Id 不能为空
    private String appVersion;// 当前APP版本 不能为空
    /**
     * No method in this class changes this value, so every detail map carries channelType 1 unless
     * the field is changed elsewhere.
     */
    private int channelType = 1;// 1-新闻 2-活动 不填默认 1-新闻
    /**
     * Set only by initSDK, and sent only by appStart and appStop. This lets a start event and the
     * matching stop event share the same launch number.
     */
    private String startNo;// 当次启动唯一编号 普通bean
    private String phoneType;// 手机类型 普通bean
    private String systemVersion;// 操作系统相关版本 普通bean
    private String ip;// 用户IP 不能为空
    private String netType;// 网络类型 普通bean

    /**
     * Each construction reports the owner tag with state 2 to GeneraLifeObser, including the one
     * triggered by the first getInstance call.
     */
    public StatisticsMethod() {
        GeneraLifeObser.changeLifeState(owner, 2);
    }

    /**
     * Creates the instance lazily on the first call and returns the same object on later calls.
     * The object starts uninitialized until initSDK is called on it.
     */
    public static StatisticsMethod getInstance() {
        if (instance == null) {
            instance = new StatisticsMethod();
        }
        return instance;
    }

    /**
     * 初始化 SDKManager
     *
     * @param areaId     必传 地区id
     * @param deviceId   必传 设备id
     * @param appVersion 必传 当前app版本
     * @param ip         必传 ip
     * @param netType    必传 网络类型
     */
    public void initSDK(String areaId, String deviceId, String appVersion, String ip, String netType) {
        // Stores the caller's values as given, with no validation. Emptiness is checked later, by
        // isInit, at the moment an event is sent. The start number is built as the current
        // millisecond time, an underscore and the deviceId; for example, time 12345 and deviceId
        // "abc" give "12345_abc". Calling initSDK again replaces all stored values and produces a
        // new start number.
        this.areaId = areaId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.ip = ip;
        this.netType = netType;

        // 当次启动唯一编号
        startNo = System.currentTimeMillis() + "_" + deviceId;
        // 手机类型
        phoneType = android.os.Build.BRAND;
        // 操作系统相关版本
        systemVersion = android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns an empty string when areaId, deviceId, appVersion and ip are all non-empty.
     * Otherwise it returns the not-initialized message. netType is not part of this check.
     */
    private String isInit(){
        String tip = "";
        // Each of the four checks either keeps tip as it is or sets it to the same message, so one
        // empty field is enough to fail and the order of the checks does not matter.
        // TextUtils.isEmpty treats null and "" alike.
        tip = TextUtils.isEmpty(areaId)? "SDK 未初始化成功" : tip;
        tip = TextUtils.isEmpty(deviceId)? "SDK 未初始化成功" : tip;
        tip = TextUtils.isEmpty(appVersion)? "SDK 未初始化成功" : tip;
        tip = TextUtils.isEmpty(ip)? "SDK 未初始化成功" : tip;
        // Callers test the return value with TextUtils.isEmpty, so an empty string means ready and
        // any other text means not ready.
        return tip;
    }

    /**
     * app 启动
     *
     * @param channelName 必传 渠道名称
     * @param location    必传 地理位置
     */
    public boolean appStart(String channelName, String location) {
        // The check result is kept in the shared field, so a failed check leaves the
        // not-initialized text visible there.
        result = isInit();
        // Returning false here means no map is built and no request is made. The local message is
        // built but goes nowhere.
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        // Only the launch event carries startNo, channelName, phoneType, location, systemVersion
        // and netType together; the other events send a smaller context set.
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);

        // startNo is the value made by the last initSDK call, so appStart and appStop on the same
        // instance send the same launch number.
        logDetailMap.put("startNo", startNo);
        logDetailMap.put("channelName", channelName);
        logDetailMap.put("phoneType", phoneType);
        logDetailMap.put("location", location);
        logDetailMap.put("systemVersion", systemVersion);
        logDetailMap.put("ip", ip);
        logDetailMap.put("netType", netType);

        // The outer map has two keys: "type", the numeric event code, and "logDetail", the nested
        // field map. Every event method uses this same shape.
        Map<String, Object> logMap = new HashMap<>();
        // appStart sends type 10. Each other method uses its own code, except that livePlay and
        // tvPlay both send 6 with the same set of keys.
        logMap.put("type", 10);
        logMap.put("logDetail", logDetailMap);
        // Converts the nested maps into the request body that addUserOperateLog expects.
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        // The adapter receives the owner tag, the request body and a callback that decodes a
        // LogBean reply. This method does not wait for the reply.
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                // Calls the base class's end handling first, then reads result, which by this
                // point may hold a success or failure text set by onSuc or onError.
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                // Runs the base error handling first, then records a failure text. The server's
                // errorMsg is appended after the colon, so result reads as the failure text
                // followed by, for example, a timeout message.
                super.onError(e, errorMsg, code);
                result = "APP启动日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                // The decoded LogBean is not inspected, and super is not called here. Only the
                // success text is recorded.
                result = "APP启动日志发送成功";
            }
        });
        // true means the request was handed to the adapter. Delivery is reported only through
        // result, when a callback runs.
        return true;
    }

    /**
     * 直播播放
     *
     * @param userId          用户Id 可空
     * @param sourceId        必传 来源Id
     * @param sourceName      必传 来源名称
     * @param heartbeatLength 必传 心跳时长
     */
    public boolean livePlay(String userId, String sourceId, String sourceName, int heartbeatLength) {
        // Same readiness gate as appStart: no request is made unless areaId, deviceId, appVersion
        // and ip are all set.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        // heartbeatLength is an int, so it goes into the map boxed as an Integer rather than as
        // text.
        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        logDetailMap.put("heartbeatLength", heartbeatLength);

        // A null or empty userId is replaced with "", so the "userId" key is always present with a
        // non-null string value.
        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        // livePlay shares type 6 with tvPlay, and both send the same keys. Only the text recorded
        // in result differs between the two.
        logMap.put("type", 6);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "活动直播播放心跳日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "活动直播播放心跳日志发送成功";
            }
        });
        return true;
    }

    /**
     * 频道播放
     *
     * @param userId          用户Id 可空
     * @param sourceId        必传 来源Id
     * @param sourceName      必传 来源名称
     * @param heartbeatLength 必传 心跳时长
     */
    public boolean tvPlay(String userId, String sourceId, String sourceName, int heartbeatLength) {
        // tvPlay follows the livePlay path step by step: gate, shared context, source fields,
        // userId normalisation, type 6, send.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        logDetailMap.put("heartbeatLength", heartbeatLength);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        // Same type code as livePlay.
        logMap.put("type", 6);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "频道播放心跳日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "频道播放心跳日志发送成功";
            }
        });
        return true;
    }

    /**
     * 新闻点播（视频）播放
     *
     * @param userId        用户Id 可空
     * @param sourceId      必传 来源Id
     * @param sourceName    必传 来源名称
     * @param contentLength 必传 播放时长
     * @param isComplete    必传 是否播放完成 1-是 0-否
     */
    public boolean newsVideoPlay(String userId, String sourceId, String sourceName, int contentLength, int isComplete) {
        // This video playback event reports contentLength and isComplete instead of a heartbeat
        // length.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // Both ints are stored boxed. isComplete is passed through unchecked, so values other than
        // 1 or 0 reach the request as given.
        logDetailMap.put("contentLength", contentLength);
        logDetailMap.put("isComplete", isComplete);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        // Newsvideo playback events go out under type 9.
        logMap.put("type", 9);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "新闻点播（视频）播放日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "新闻点播（视频）播放日志发送成功";
            }
        });
        return true;
    }

    /**
     * 搜索日志
     *
     * @param userId  用户Id 可空
     * @param content 必传 搜索内容
     */
    public boolean searchLog(String userId, String content) {
        // The search event adds only the search content to the shared context fields.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("content", content);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        // Search events go out under type 8.
        logMap.put("type", 8);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "搜索日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "搜索日志发送成功";
            }
        });
        return true;
    }

    /**
     * 新闻、直播等页面收藏日志
     *
     * @param userId     用户id 可空
     * @param sourceId   必传 来源Id
     * @param sourceName 必传 来源名称
     * @param sourceType 必传 收藏类型 1-收藏 0-取消收藏
     */
    public boolean newsInfoCollect(String userId, String sourceId, String sourceName, String sourceType) {
        // sourceType arrives as a String here, whereas similar flags in other methods, such as
        // operationType or isComplete, are ints. It is put into the map without conversion.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // Stored exactly as passed; the 1 or 0 meaning given in the Javadoc is not enforced
        // anywhere in this method.
        logDetailMap.put("sourceType", sourceType);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 2);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "新闻、直播等页面收藏日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "新闻、直播等页面收藏日志发送成功";
            }
        });
        return true;
    }

    /**
     * 功能页面访问日志
     *
     * @param userId    用户id 可空
     * @param sourceId  必传 来源Id
     * @param sourceName 必传 来源名称
     * @param sourceTag 必传 日志类型 1-新闻
     * @param action    必传 访问类型
     */
    public boolean newsInfoVisit(String userId, String sourceId, String sourceName, String sourceTag, String action) {
        // The visit event adds sourceTag and action, both passed as Strings, to the usual source
        // fields.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // Neither sourceTag nor action is validated; both go into the map as given.
        logDetailMap.put("sourceTag", sourceTag);
//        1-点击 2-浏览
        logDetailMap.put("action", action);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        // Visit events go out under type 1.
        logMap.put("type", 1);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "功能页面访问日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "功能页面访问日志发送成功";
            }
        });
        return true;
    }

    /**
     * 微博等分享日志
     *
     * @param userId     用户id 可空
     * @param sourceId   必传 来源id
     * @param sourceName 必传 来源名称
     * @param channelId  必传 分享渠道 1-微信朋友圈 2-微信好友 3-微博朋友圈 4-空间 5-短信
     */
    public boolean shareLog(String userId, String sourceId, String sourceName, int channelId) {
        // channelId is an int taken as given; its range is not checked before it is stored.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // Stored boxed as an Integer under "channelId".
        logDetailMap.put("channelId", channelId);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 4);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "分享日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "分享日志发送成功";
            }
        });
        return true;
    }

    /**
     * app 登录
     *
     * @param userId 必传 用户id
     */

    public boolean appLogin(String userId) {
        // Unlike the other user-related events, this method does not normalise userId, so a null
        // userId is put into the map as null.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);

        logDetailMap.put("ip", ip);
        // Stored as passed, with no empty-string substitution; how a null value is encoded depends
        // on DataUtils.toRequestBody.
        logDetailMap.put("userId", userId);

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 7);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "APP登录日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "APP登录日志发送成功";
            }
        });
        return true;
    }

    /**
     * 点赞日志
     *
     * @param userId        用户id
     * @param sourceId      必传 来源id
     * @param sourceName    必传 来源名称
     * @param operationType 必传 click_type 1-点赞 2-取消点赞
     */
    public boolean thumbsUpLog(String userId, String sourceId, String sourceName, int operationType) {
        // operationType is stored as an int; the click_type values listed in the Javadoc are not
        // enforced here.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // Boxed Integer under "operationType".
        logDetailMap.put("operationType", operationType);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 5);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "点赞日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "点赞日志发送成功";
            }
        });
        return true;
    }

    /**
     * 评论日志
     *
     * @param userId   用户id
     * @param sourceId 必传 来源id
     * @param sourceName 必传 来源名称
     * @param commentDetail 必传 评论内容
     */
    public boolean commentaryLog(String userId, String sourceId, String sourceName, String commentDetail) {
        // The comment event sends commentDetail as a String alongside sourceId and sourceName.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        logDetailMap.put("sourceName", sourceName);
        // The comment text goes into the map unchanged, with no trimming or length check.
        logDetailMap.put("commentDetail", commentDetail);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 3);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "评论日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "评论日志发送成功";
            }
        });
        return true;
    }

    /**
     * 爆料日志
     *
     * @param userId   用户id
     * @param sourceId 必传 来源id
     * @param sourceContent 必传 爆料内容（爆料ID）
     */
    public boolean reportLog(String userId, String sourceId, String sourceContent) {
        // The report event carries sourceContent with sourceId, and unlike most events it has no
        // sourceName.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        logDetailMap.put("ip", ip);

        logDetailMap.put("sourceId", sourceId);
        // Stored as given under "sourceContent".
        logDetailMap.put("sourceContent", sourceContent);

        if (TextUtils.isEmpty(userId)) {
            logDetailMap.put("userId", "");
        } else {
            logDetailMap.put("userId", userId);
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 12);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "爆料日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "爆料日志发送成功";
            }
        });
        return true;
    }

    /**
     * app 退出日志
     *
     */
    public boolean appStop() {
        // The stop event needs no arguments; everything it sends comes from the fields set by
        // initSDK.
        result = isInit();
        if (!TextUtils.isEmpty(result)){
            String message = "----" + result;
            return false;
        }
        Map<String, Object> logDetailMap = new HashMap<>();
        logDetailMap.put("areaId", areaId);
        logDetailMap.put("deviceId", deviceId);
        logDetailMap.put("appVersion", appVersion);
        logDetailMap.put("channelType", channelType);
        // Sending the same startNo that appStart sent lets the start and stop events of one launch
        // be matched. If initSDK was called again in between, the start number differs.
        logDetailMap.put("startNo", startNo);
        logDetailMap.put("ip", ip);

        Map<String, Object> logMap = new HashMap<>();
        // Stop events go out under type 11.
        logMap.put("type", 11);
        logMap.put("logDetail", logDetailMap);
        RequestBody requestBody = DataUtils.toRequestBody(logMap);
        NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {
            @Override
            public void onEnd() {
                super.onEnd();
                String message = "----" + result;
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                result = "APP退出日志发送失败:" + errorMsg;
            }

            @Override
            public void onSuc(LogBean logBean) {
                result = "APP退出日志发送成功";
            }
        });
        // As with every event method, true only means the request was dispatched; the callbacks
        // report the outcome later through result.
        return true;
    }
}
