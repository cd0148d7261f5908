/*
 * Process-wide application object that other code reaches through getInstance(). onCreate
 * publishes the instance and installs a crash handler. It then sets up the image loader and the $
 * helper, starts an asynchronous API token fetch, and registers lifecycle callbacks that count
 * started activities. The instance also holds shared state: the current user, the API token,
 * playback ids, the radio cache and the audio service. Activities register through addActivity so
 * the crash path can finish them before it kills the process and schedules SplashActivity to
 * relaunch. The static accessors dereference mInstance, so they need onCreate to have run first.
 */
package com.smart.chunjingxiaojin.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.SplashActivity;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.BoxingGlideLoader;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.BoxingMediaLoader;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


   /**
    * Holds the activities registered through addActivity, each at most once. It is created in
    * onCreate, so the add, remove and finish-all methods need onCreate to have run.
    */
   private List<Activity> oList;

    /**
     * Assigned at the start of onCreate. The static accessors, the crash path and the token
     * consumer all read the app through it.
     */
    public static MyApplication mInstance = null;
    private BaseNewsAudioService audioService = null;

    private Boolean isDebug = false;
    private List<Audio> radioCache = new ArrayList<Audio>();//收音机缓存
    /**
     * These three start at -1 until a setter stores a value; this class only stores and returns
     * them.
     */
    public int curAudio_id = -1;
    public int curRadio_id = -1;
    public int curDay = -1;

    /***
     * 用来处理捕获的异常
     */
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        // Both branches end in restartApp. When handleException has started its toast thread, the
        // one-second sleep gives the toast time to show before the process is killed.
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (!handleException(ex)) {// false无异常 还有异常在处理
                restartApp();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }

                restartApp();
            }
        }
    };



    /***
     * 保存用户信息
     */

    private User.UserInfo currentUser = null;

    public User.UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Besides storing the user, this reports login state to TrackerManage: 2 when the user is
     * cleared to null, 1 for any non-null user.
     */
    public void setCurrentUser(User.UserInfo currentUser) {
        this.currentUser = currentUser;
        if (currentUser == null){
            TrackerManage.sendLoginStateT(2);
        }else{
            TrackerManage.sendLoginStateT(1);
        }
    }

    /**
     * Starts empty and is only replaced when loadData receives a status-1 response with non-empty
     * data.
     */
    private String apitoken = "";//保存totken

    //
    ///创建全局的application  提供单例的模式
    //
    public static MyApplication getInstance() {
        return mInstance;
    }

    /***
     * 使用Toast来显示异常信息
     */
    private boolean handleException(Throwable ex) {
        // A null throwable returns false and shows no toast; uncaughtException restarts the app in
        // both cases.
        if (ex == null) {
            return false;
        }
        // The toast runs on a fresh thread with its own Looper because the crashing thread may be
        // the main thread, which can no longer process messages. Looper.loop keeps this helper
        // thread alive until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");
                Looper.loop();
            }
        }.start();
        return true;
    }

    private void init() {
        // Registers a Glide-backed loader with the BoxingMediaLoader singleton; screens that load
        // media through that singleton depend on this running in onCreate.
        BoxingGlideLoader loader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(loader);
    }

    private void initLesscode() {

        // Passes the application context and two 5000 values to $ before build(). Logging is then
        // switched on only when the package is debuggable.
        $.getInstance().context(this.getApplicationContext())
                .http(5 * 1000, 5 * 1000).build();
        LoggerEx.setIsShowLogFlag(isDebuggable());
    }

    public static boolean isDebuggable() {
        // Reads FLAG_DEBUGGABLE from this package's ApplicationInfo. It uses mInstance, so it only
        // works after onCreate has assigned it.
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = pm
                    .getApplicationInfo(
                            MyApplication.getInstance().getPackageName(), 0);

            // Any flags word with the debuggable bit set gives a nonzero AND and therefore true. A
            // failed package lookup leaves the result false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return debuggable;
    }

    // 重启app方法
    private void restartApp() {
        // Schedules SplashActivity 500 ms ahead through AlarmManager, then finishes tracked
        // activities and kills this process. The alarm is held by the system service, so it still
        // fires after the process is gone.
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed because the launch does not come from an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(
                mInstance.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) mInstance
                .getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake the device, so a sleeping device delays the
        // relaunch.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
                restartIntent); // 500毫秒后重启应用
        removeALLActivity();// 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public String getApitoken() {
        return apitoken;
    }

    public int getCurAudio_id() {
        return curAudio_id;
    }

    public int getCurDay(){
        return curDay;
    }

    public int getCurRadio_id(){
        return curRadio_id;
    }

    public Boolean getDebug() {
        return isDebug;
    }

    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        // Falls back to an empty PackageInfo when the lookup fails. getVersionCode and
        // getVersionName then return default field values, 0 and null, instead of throwing.
        return pi == null ? new PackageInfo() : pi;
    }

    public List<Audio> getRadioCache() {
        return radioCache;
    }

    /**
     * 获取版本号
     */
    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * 获取版本标识
     */
    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public void loadData() {

        // Runs the request on the io scheduler and handles the result on the main thread. The
        // method returns at once, so getApitoken stays unchanged until the response arrives.
        RetrofitHelper.GetTokenAPI().getapitoken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object objects) throws Exception {
                        Token token = (Token) objects;
                        // Only status 1 with non-empty data is stored. Any other response leaves
                        // the previous token in place.
                        if (token.getStatus() == 1) {
                            if (!"".equals(token.getData())) {
                                String apitoken = token.getData();
                                // The token arrives RC4-encrypted and is decrypted with a fixed
                                // key before it is stored on the shared instance.
                                apitoken = RC4Util.decryRC4(apitoken, "YOUR_RC4_KEY");
                                MyApplication.getInstance().setApitoken(apitoken);//保存apitoken
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only printed. Nothing retries the request, and the stored
                        // token stays as it was.
                        throwable.printStackTrace(System.err);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first because restartApp, isDebuggable and the token consumer reach the
        // app through getInstance.
        mInstance = this;
        // Installed before the remaining setup so that crashes during initialization also go
        // through the restart path.
        Thread.setDefaultUncaughtExceptionHandler(handler);

        NativeRadioService.setResultActivityClass(MainActivity.class);
        init();

        oList = new ArrayList<Activity>();
        loadData();
        isDebug = isDebuggable();
        LoggerEx.setIsShowLogFlag(isDebuggable());
        initLesscode();
        // Registers the lifecycle counter as the last step of startup.
        this.startCallBack();

    }


    public void removeALLActivity() {
        // Finishes every tracked activity but leaves them in oList; only removeActivity takes
        // entries out.
        for (Activity activity : oList) {
            activity.finish();
        }
    }


    public void removeActivity(Activity activity) {
        // Only finishes activities it was tracking, so an unregistered activity is left running.
        if (oList.contains(activity)) {
            oList.remove(activity);
            activity.finish();
        }
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
    }

    public void setCurAudio_id(int id) {
        curAudio_id = id;
    }

    public void setCurDay(int day){
        curDay = day;
    }

    public void setCurRadio_id(int id){
        curRadio_id = id;
    }

    public void setDebug(Boolean debug) {
        this.isDebug = debug;
    }



    public void addActivity(Activity activity) {
        // The contains check keeps each activity once, so a repeated add is ignored.
        if (!oList.contains(activity)) {
            oList.add(activity);
        }
    }


    public void setRadioCache(List<Audio> radioCache) {
        // Keeps the caller's list object itself, so later changes the caller makes show through
        // getRadioCache.
        this.radioCache = radioCache;
    }

    public static BaseNewsAudioService getAudioService() {
        // Static access goes through mInstance, so a call before onCreate throws
        // NullPointerException.
        return mInstance.audioService;
    }

    public static void setAudioService(BaseNewsAudioService audioService) {
        mInstance.audioService = audioService;
    }

    /**
     * 系统重写方法
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    /**
     * 监听app的生命周期
     */
    private int mFinalCount;
    /**
     * mFinalCount counts activities that are started but not yet stopped. Going from 0 to 1
     * reports startAppT and going from 1 to 0 reports exitAppT. For example, when A opens B, B
     * starts (count 2) before A stops (count 1), so no exit is reported.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mFinalCount++;
            //如果mFinalCount ==1，说明是从后台到前台
            if (mFinalCount == 1){

                TrackerManage.startAppT();

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            mFinalCount--;
            //如果mFinalCount ==0，说明是前台到后台
            if (mFinalCount == 0){

                TrackerManage.exitAppT();

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    public void startCallBack() {
        // Called once from onCreate. Registering a second time would count every start and stop
        // twice and break the 0/1 checks.
        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

}
