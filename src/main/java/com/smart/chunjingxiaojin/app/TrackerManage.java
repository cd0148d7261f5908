/*
 * Sends the app's usage events to the StatisticsMethod singleton. These are launch and exit, page
 * views, article opens, comments, shares, likes, favorites, reports, logins, searches, and video
 * and live playback. Per-user events carry the session id from getSid, which is "" while nobody is
 * logged in. initTracker gives the SDK the city code, a device id, the version name, a local IPv4
 * address and the network type. startAppT saves the launch time to preferences, and exitAppT reads
 * it back to work out how long the app stayed open. One static Disposable holds the pending
 * live-play repeat timer, which liveVideoT replaces and closeDisposable or exitAppT cancels.
 */
package com.smart.chunjingxiaojin.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.eltalor.tools.LoggerEx;
import com.example.sdk.statisticssdk.StatisticsMethod;
import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.TXTManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Static wrappers that forward app events to StatisticsMethod. Overloads without a source type
 * pass "4", except reportFlagT, which passes "6".
 */
public class TrackerManage {
    /**
     * The same code goes to initSDK and to both appStart calls.
     */
    public static final String CODE_CITY = "3226";

    /**
     * Static finals run when the class is first loaded, so MyApplication.getInstance() must
     * already return the application by then, or loading this class fails.
     */
    public static final String APP_VERSION_NAME = MyApplication.getInstance().getVersionName();

    public static final String channelName = MyApplication.getInstance().getResources().getString(R.string.app_name);

    /**
     * At most one pending live-play timer; null when nothing is scheduled.
     */
    private static Disposable mDisposale = null;

    /**
     * Nulling after dispose makes a second call a no-op. Calling this before scheduling keeps the
     * number of pending timers at one or fewer.
     */
    public static void closeDisposable() {
        if (mDisposale != null) {
            mDisposale.dispose();
            mDisposale = null;
        }
    }

    /**
     * A logged-out user yields "" rather than null, so every SDK call below receives a non-null
     * sid.
     */
    public static String getSid() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            return "";
        }
        return MyApplication.getInstance().getCurrentUser().getSid();
    }

    /**
     * Drops everything from the last '.' on, so "12.0" gives 12 and "12" gives 12. "1.2.3" cuts to
     * "1.2" and Integer.valueOf throws NumberFormatException; so do "" and any other non-digit
     * remainder.
     */
    public static int stringToInt(String sValue) {
        int i = sValue.lastIndexOf(".");
        if (i == -1) {
            return Integer.valueOf(sValue);
        } else {
            return Integer.valueOf(sValue.substring(0, i));
        }
    }

    /**
     * Math.round rounds halves toward positive infinity: 2.5 gives 3, -2.5 gives -2.
     */
    public static long getRound(double dMaxValue) {
        return Math.round(dMaxValue);
    }

    public static String getTypeSource(String typeSource) {
        return typeSource;
    }


    /**
     * Math.random() lies in [0, 1), so with min 1 and max 10 the scaled value lies in [1, 11) and
     * rounding yields 1 through 11. The rounded long prints without a '.', so stringToInt parses
     * it whole.
     */
    public static int randomIntMinMax(int nMinValue, int nMaxValue) {
        return stringToInt(String.valueOf(getRound(Math.random() * nMaxValue + nMinValue)));
    }


    //客户端激活
    public static void initTracker(Context mContext) {
        // The IMEI is used when TXTManager returns a non-empty one, and ANDROID_ID otherwise. A
        // null return would throw at isEmpty.
        String deviceId = TXTManager.getIMEI(mContext);
        if (deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The IP and network type are read only once, at this call.
        StatisticsMethod.getInstance().initSDK(CODE_CITY, deviceId, APP_VERSION_NAME, getIp(), getNetType(mContext));
        // appStart's return value is only written to the log here.
        LoggerEx.eLogText("APP启动统计:" + StatisticsMethod.getInstance().appStart(channelName, CODE_CITY));
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when there is none.
     */
    private static String getIp() {
        try {
            // Interfaces are checked in the order the platform lists them. With both Wi-Fi and
            // cellular up, the result is whichever address appears first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                // IPv6 addresses are skipped, so an interface that has only IPv6 contributes
                // nothing.
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is logged, and the method then falls through to "".
            LoggerEx.eLogText("" + e.getMessage());
        }
        return "";
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "" when offline.
     */
    private static String getNetType(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }


    //    频道页面浏览
    public static void reqPagerT(String sActId, String sActName, String sActCollInfor) {
        // Passes an empty channel id.
        reqPagerT(sActId, sActName, sActCollInfor, "4", "");
    }

    //    页面浏览
    public static void reqPagerT(String sActId, String sActName, String sActCollInfor, String typeSource) {
        reqPagerT(sActId, sActName, sActCollInfor, typeSource, "");
    }

    //页面信息
    public static void reqPagerT(String sActId, String sActName, String sActCollInfor, String typeSource, String sActCollChannelId) {
        // A page view is sent as a browse (action "2").
        StatisticsMethod.getInstance().newsInfoVisit(getSid(), sActId, sActName, typeSource, "2");
    }


    //    文章内容获取
    public static void reqActionT(String sActId, String sActName, String sourceType) {
        // Supplies a fixed collection-info label; the 4-argument form sends the same SDK call.
        reqActionT(sActId, sActName, "资讯", sourceType);
    }


    public static void reqActionT(String sActId, String sActName, String sActCollInfor, String sourceType) {
        // Opening an article is sent as a click (action "1").
        StatisticsMethod.getInstance().newsInfoVisit(getSid(), sActId, sActName, sourceType, "1");
    }


    //    评论信息
    public static void commentFlagT(String sActCollInfoID, String sActName, String sActCollChannelId) {
        commentFlagT(sActCollInfoID, sActName, sActCollChannelId, "4");
    }

    //    评论信息
    public static void commentFlagT(String sActCollInfoID, String sActName, String sActCollChannelId, String sourceType) {
        // Sends sid, info id, name and channel id, in that order.
        StatisticsMethod.getInstance().commentaryLog(getSid(), sActCollInfoID, sActName, sActCollChannelId);
    }


    //    分享信息
    public static void shareFlagT(String sActCollInfoId, String sActName, int nShareTypeId) {
        shareFlagT(sActCollInfoId, sActName, nShareTypeId, "4");
    }


    public static void shareFlagT(String sActCollInfoId, String sActName, int nShareTypeId, String sourceType) {
        // The share type id reaches the SDK unchanged.
        StatisticsMethod.getInstance().shareLog(getSid(), sActCollInfoId, sActName, nShareTypeId);
    }


    /**
     * 折线图 赞调用
     *
     * @param articleid    文章ID
     * @param articletitle 文章标题
     * @param zancount     赞个数
     */
    public static void praiseFlagT(String articleid, String articletitle, int zancount) {
        praiseFlagT(articleid, articletitle, zancount, "4");
    }


    //点赞信息
    public static void praiseFlagT(String articleid, String articletitle, int zancount, String sourceType) {
        StatisticsMethod.getInstance().thumbsUpLog(getSid(), articleid, articletitle, zancount);
    }


    //  收藏信息
    public static void collectFlagT(String sActCollInfoId, String sActName, boolean nShareTypeId) {
        collectFlagT(sActCollInfoId, sActName, "4", nShareTypeId);
    }


    //收藏信息
    public static void collectFlagT(String sActCollInfoId, String sActName, String sourceType, boolean nShareTypeId) {
        // The boolean is sent as "1" for true and "0" for false.
        StatisticsMethod.getInstance().newsInfoCollect(getSid(), sActCollInfoId, sActName, nShareTypeId ? "1" : "0");
    }


    //举报信息
    public static void reportFlagT(String sActid) {
        reportFlagT(sActid, "6");
    }


    public static void reportFlagT(String sActId, String sourceType) {
        // The report goes out with an empty second argument and the id in third place.
        StatisticsMethod.getInstance().reportLog(getSid(), "", sActId);
    }


    // 客户端停用
    public static void exitAppT() {
        // Cancels any live-play repeat first, so no timer fires after the stop event.
        closeDisposable();
        // Despite the getter's name, this is the launch timestamp that startAppT saved.
        long offTime = PreferencesHelper.getInstance().getOffAppTime();
        long nCurrentTime = System.currentTimeMillis();

        // Example: saved 3,000,000 ms and now 3,090,500 ms gives timeStay 90, because integer
        // division drops the 500 ms, and statisticsId 3000.
        int timeStay = (int) ((nCurrentTime - offTime) / 1000);
        int statisticsId = (int) (offTime / 1000);
        // timeStay and statisticsId only appear in the log; appStop takes no arguments.
        LoggerEx.eLogText("APP停用统计:" + timeStay + "/" + statisticsId + " " + StatisticsMethod.getInstance().appStop());
    }


    //客户端启动，记录启动时间
    public static void startAppT() {
        // Stores the launch time that exitAppT later subtracts from the current time.
        PreferencesHelper.getInstance().saveOffAppTime(System.currentTimeMillis());
        // Unlike initTracker, the appStart result is discarded here.
        StatisticsMethod.getInstance().appStart(channelName, CODE_CITY);
    }

    //登录情况
    public static void sendLoginStateT(int sActCollResule) {
        // The SDK logs logins only (1); a logout (2) has no user to log.
        if (sActCollResule == 1) {
            StatisticsMethod.getInstance().appLogin(getSid());
        }
    }


    //搜索(sSearKey：搜索关键字)
    public static void searchFlagT(String sSearKey) {
        StatisticsMethod.getInstance().searchLog(getSid(), sSearKey);
    }

    //视频播放
    public static void tvPlayT(String sNewTitle, String serialId) {
        // The id is passed before the title, and the two trailing numbers are fixed.
        StatisticsMethod.getInstance().newsVideoPlay(getSid(), serialId, sNewTitle, 0, 1);
    }


    /**
     * 新增电视直播以及电台的直播统计
     *
     * @param beginOrover true：开始计时，false结束计时
     * @param tvID        直播ID
     * @param TvTitle     直播名称
     */
    public static void liveVideoT(boolean beginOrover, final String tvID, final String TvTitle) {
        liveVideoT(beginOrover, tvID, TvTitle, 4);

    }


    /**
     * Passing true sends one livePlay and schedules a one-shot 60-second timer that calls
     * liveVideoT(true, ...) again. That call reports again and schedules the next timer, so
     * reports repeat every 60 seconds. The loop stops when false is passed, or when
     * closeDisposable or exitAppT runs. Passing false cancels the timer and sends one last
     * livePlay.
     */
    public static void liveVideoT(boolean beginOrover, final String tvID, final String TvTitle, int lsourceType) {
        if (beginOrover) {

            StatisticsMethod.getInstance().livePlay(getSid(), tvID, TvTitle, 60);
            LoggerEx.eLogText("要执行的函数");

            // Clearing the old timer first keeps a repeated start from leaving two loops running.
            closeDisposable();
            // 每隔 60 秒重新上报一次直播统计
            mDisposale = Observable.timer(60 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // Observable.timer emits once and completes. The loop continues only
                        // because this callback schedules a fresh timer, and it runs on the main
                        // thread.
                        @Override
                        public void accept(Long aLong) throws Exception {
                            liveVideoT(true, tvID, TvTitle);
                        }
                    });

        } else {
            closeDisposable();
            StatisticsMethod.getInstance().livePlay(getSid(), tvID, TvTitle, 60);
        }
    }

}
