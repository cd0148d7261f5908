/*
 * Stores and reads app settings, login details, search history and per-permission flags in one
 * private SharedPreferences file. Every typed getter and setter goes through writeToPreferences or
 * readFromPreferences, which choose the SharedPreferences method from the runtime class of the
 * value or default. The convenience methods all take the application instance from MyApplication
 * as context, so it must exist before they run. getInstance hands out one shared instance.
 * PermissionCan uses the permission flags here to decide between asking again and showing a toast.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.smart.chunjingxiaojin.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端参数存取
 */
public class PreferencesHelper {
    private static PreferencesHelper mInstance;
    /**
     * Key for the display mode read and written by getShowMode and setShowMode.
     */
    public static final String SHOW_MODE="show_mode";//推荐显示样式
    /**
     * Creates the shared instance on the first call and keeps returning it; it holds no state
     * apart from key constants.
     */
    public static PreferencesHelper getInstance(){
        if (mInstance==null){
            synchronized (PreferencesHelper.class) {
                mInstance = new PreferencesHelper();
            }
        }
        return mInstance;
    }

    public SharedPreferences getSharedPreferences(Context context) {
        // Every key lives in this one file, so any context opening it by this name sees the same
        // store.
        return context.getSharedPreferences("chunjingxiaojin",
                Context.MODE_PRIVATE);
    }

    public Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * Picks the put method from the value's simple class name. Only Integer, Boolean, String,
     * Float and Long are written; for any other type the editor stays empty but commit still runs.
     * A null value fails at getClass.
     */
    public void writeToPreferences(Context context, String name, Object value) {
        Editor editor = getEditor(context);
        String type = value.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            Integer intVal = (Integer) value;
            editor.putInt(name, intVal);
        } else if ("Boolean".equals(type)) {
            Boolean boolVal = (Boolean) value;
            editor.putBoolean(name, boolVal);
        } else if ("String".equals(type)) {
            String strVal = (String) value;
            editor.putString(name, strVal);
        } else if ("Float".equals(type)) {
            Float floatVal = (Float) value;
            editor.putFloat(name, floatVal);
        } else if ("Long".equals(type)) {
            Long longVal = (Long) value;
            editor.putLong(name, longVal);
        }
        // commit writes on the calling thread before returning, and its boolean result is not
        // used.
        editor.commit();
    }

    public void removeFromPreferences(Context context, String name) {
        Editor editor = getEditor(context);
        editor.remove(name);
        editor.commit();
    }


    /**
     * The default's runtime class picks the getter, so the default must match the stored type.
     * Example: news_size with 3 uses getInt and gives 3 when absent. A stored value of another
     * type makes SharedPreferences throw ClassCastException, and an unsupported default type gives
     * null.
     */
    public Object readFromPreferences(Context context, String name,
                                      Object defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String type = defaultValue.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            Integer intVal = (Integer) defaultValue;
            return sharedPreferences.getInt(name, intVal);
        } else if ("Boolean".equals(type)) {
            Boolean boolVal = (Boolean) defaultValue;
            return sharedPreferences.getBoolean(name, boolVal);
        } else if ("String".equals(type)) {
            String strVal = (String) defaultValue;
            return sharedPreferences.getString(name, strVal);
        } else if ("Float".equals(type)) {
            Float floatVal = (Float) defaultValue;
            return sharedPreferences.getFloat(name, floatVal);
        } else if ("Long".equals(type)) {
            Long longVal = (Long) defaultValue;
            return sharedPreferences.getLong(name, longVal);
        }
        return null;
    }
    /**
     * Removes each key through the application context rather than the argument, committing once
     * per key.
     */
    public void removeFromPreferences(Context context, String[] names) {
        for (int i = 0; i < names.length; i++) {
            removeFromPreferences(MyApplication.getInstance(), names[i]);
        }
    }
    // 保存通用tocken
    public void saveApiToken(String api_token) {
        writeToPreferences(MyApplication.getInstance(),
                "api_token_per", api_token);
    }
    //获取通用tocken
    public String getApiToken() {
        // An empty string means no token was saved.
        return (String) readFromPreferences(MyApplication.getInstance(),
                "api_token_per", "");
    }
    //设置新闻数量
    public void saveNewsSize(int size) {
        writeToPreferences(MyApplication.getInstance(),
                "news_size", size);
    }
    //获取新闻数量
    public int getNewsSize() {
        // Returns 3 when nothing was saved.
        return (int) readFromPreferences(MyApplication.getInstance(),
                "news_size", 3);
    }
    //设置播放是否启用4g
    public void savePlayNetwork(boolean isOpen) {
        writeToPreferences(MyApplication.getInstance(),
                "play_network", isOpen);
    }
    //获取播放是否启用4g
    public boolean getPlayNetwork() {
        // Playback on mobile data defaults to allowed.
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "play_network", true);
    }
    //设置播放是否自动
    public void saveAutoPlay(boolean isAuto) {
        writeToPreferences(MyApplication.getInstance(),
                "auto_play", isAuto);
    }
    //获取播放是否自动
    public boolean getAutoPlay() {
        // Auto play and hardware decoding both default to off.
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "auto_play", false);
    }
    //设置播放是否硬解码
    public void saveHardDecoding(boolean isOpen) {
        writeToPreferences(MyApplication.getInstance(),
                "hard_decoding", isOpen);
    }
    //获取播放是否硬解码
    public boolean getHardDecoding() {
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "hard_decoding", false);
    }
    //设置是否同意协议
    public void saveProtocol(boolean isAgree) {
        writeToPreferences(MyApplication.getInstance(),
                "protocol", isAgree);
    }
    //获取是否同意协议
    public boolean getProtocol() {
        // Defaults to false until saveProtocol stores a value.
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "protocol", false);
    }
    //获取搜索记录
    public List<String> getSearch(){
        // Always returns four entries in slot order, with an empty string for any slot never
        // saved.
        String search0= (String) readFromPreferences(MyApplication.getInstance(),"search0","");
        String search1= (String) readFromPreferences(MyApplication.getInstance(),"search1","");
        String search2= (String) readFromPreferences(MyApplication.getInstance(),"search2","");
        String search3= (String) readFromPreferences(MyApplication.getInstance(),"search3","");
        List<String> searchs=new ArrayList<>();
        searchs.add(search0);searchs.add(search1);searchs.add(search2);searchs.add(search3);
        return searchs;

    }
    //保存搜索记录
    public void saveSearch(List<String> search){
        // A null list or one with fewer than four entries is ignored entirely, and only indexes 0
        // to 3 are stored.
        if (search==null||search.size()<4)return;
        writeToPreferences(MyApplication.getInstance(),"search0",search.get(0));
        writeToPreferences(MyApplication.getInstance(),"search1",search.get(1));
        writeToPreferences(MyApplication.getInstance(),"search2",search.get(2));
        writeToPreferences(MyApplication.getInstance(),"search3",search.get(3));
    }
    // 保存登陆信息
    public void saveUser(String username, String password,String uid,String icon,String sid) {
        // Each field is committed on its own, so the five keys are not written as one update.
        writeToPreferences(MyApplication.getInstance(),
                "username", username);
        writeToPreferences(MyApplication.getInstance(),
                "password", password);
        writeToPreferences(MyApplication.getInstance(),
                "uid", uid);
        writeToPreferences(MyApplication.getInstance(),
                "sid", sid);
        writeToPreferences(MyApplication.getInstance(),
                "icon", icon);
    }
    // 获取登录信息
    public String[] getUser() {
        // Order is username, password, uid, icon, sid, which differs from the order saveUser
        // writes them; missing fields come back as empty strings.
        return new String[] {
                (String) readFromPreferences(MyApplication.getInstance(),
                        "username", ""),
                (String) readFromPreferences(MyApplication.getInstance(),
                        "password", ""),
                (String) readFromPreferences(MyApplication.getInstance(), "uid",
                        ""),
                (String) readFromPreferences(MyApplication.getInstance(), "icon",
                        ""),
                (String) readFromPreferences(MyApplication.getInstance(), "sid",
                        "")};
    }
    //存储uid和sid
    public void saveuserid(String uid,String sid) {
        // Overwrites only uid and sid, leaving the stored username, password and icon unchanged.
        writeToPreferences(MyApplication.getInstance(),
                "uid", uid);
        writeToPreferences(MyApplication.getInstance(),
                "sid", sid);
    }
    //获取生活搜索记录
    public List<String> getLifeSearch(){
        String search0= (String) readFromPreferences(MyApplication.getInstance(),"lifesearch0","");
        String search1= (String) readFromPreferences(MyApplication.getInstance(),"lifesearch1","");
        String search2= (String) readFromPreferences(MyApplication.getInstance(),"lifesearch2","");
        String search3= (String) readFromPreferences(MyApplication.getInstance(),"lifesearch3","");
        List<String> searchs=new ArrayList<>();
        searchs.add(search0);searchs.add(search1);searchs.add(search2);searchs.add(search3);
        return searchs;

    }
    //保存生活搜索记录
    public void saveLifeSearch(List<String> search){
        // Same four-slot rule as saveSearch, but under the lifesearch keys.
        if (search==null||search.size()<4)return;
            writeToPreferences(MyApplication.getInstance(),"lifesearch0",search.get(0));
            writeToPreferences(MyApplication.getInstance(),"lifesearch1",search.get(1));
            writeToPreferences(MyApplication.getInstance(),"lifesearch2",search.get(2));
            writeToPreferences(MyApplication.getInstance(),"lifesearch3",search.get(3));
    }
    /**
     * This and saveOpenTime both write last_open_time, and both getters below read it, so each
     * pair is interchangeable.
     */
    public void saveOpenTimeCol(String str) {
        writeToPreferences(MyApplication.getInstance(),
                "last_open_time", str);
    }
    //储存程序启动时间
    public void saveOpenTime(String str) {
        writeToPreferences(MyApplication.getInstance(),
                "last_open_time", str);
    }
    //获取程序初始化启动时间
    public String getOpenTimeCol(){
        return (String)readFromPreferences(MyApplication.getInstance(),"last_open_time","");
    }
    //获取程序初始化启动时间
    public String getOpenTime(){
        return (String)readFromPreferences(MyApplication.getInstance(),"last_open_time","");
    }
    public String getShare(){
        return (String)readFromPreferences(MyApplication.getInstance(),"share","");
    }
    public void setShare(String share){
        writeToPreferences(MyApplication.getInstance(),"share",share);
    }
    public boolean getRememberPassword() {
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "remember_password", false);
    }
    public void saveRememberPassword(boolean isRemember) {
        writeToPreferences(MyApplication.getInstance(),
                "remember_password", isRemember);
    }
    public long getOffAppTime() {
        // When nothing was saved, the current time is returned, so a first read looks as if the
        // app had just been left. The literal key equals TIME_OFF_APP.
        return (long) readFromPreferences(MyApplication.getInstance(),
                "time_interval_off_app", System.currentTimeMillis());
    }
    public void saveOffAppTime(long time_interval_off_app) {
        // The long is boxed to Long, matching the Long default used when reading back.
        writeToPreferences(MyApplication.getInstance(),
                TIME_OFF_APP, time_interval_off_app);
    }
    /**
     * Not static, so it is reached through an instance.
     */
    public final String TIME_OFF_APP="time_interval_off_app";

    /**
     * ---------------------------------权限管理--------------------------------------------------
     */
    // 保存权限申请状态
    public void savePermissionFirstRequest(String permission) {
        // The permission name itself is the key, in the same file as the other settings. These
        // permission methods only ever write false.
        writeToPreferences(MyApplication.getInstance(), permission, false);
    }
    //保存多权限申请状态
    public void savePermissionMoreRequest(String permission) {
        // Writes the same key and value as savePermissionFirstRequest.
        writeToPreferences(MyApplication.getInstance(), permission, false);
    }
    public boolean getPermissionFirstRequest(String permission) {
        // Defaults to true, meaning no refusal has been recorded. PermissionCan asks the system
        // only while this holds for every missing permission in a group.
        return (boolean) readFromPreferences(MyApplication.getInstance(), permission,
                true);
    }
    public boolean getPermissionMoreRequest(String permission) {
        // Reads the same key and default as getPermissionFirstRequest.
        return (boolean) readFromPreferences(MyApplication.getInstance(),permission, true);
    }


    //获取推荐显示样式，默认0
    public int getShowMode(){
        return (int) readFromPreferences(MyApplication.getInstance(),
                SHOW_MODE, 0);
    }
    public void setShowMode(int mode){
        writeToPreferences(MyApplication.getInstance(),SHOW_MODE,mode);
    }
    //获取上传接口
    public  String getUpload(){
        return (String)readFromPreferences(MyApplication.getInstance(),"upload","");
    }
    //设置上传接口
    public  void  setUpload(String upload){
        writeToPreferences(MyApplication.getInstance(),"upload",upload);
    }
    public String getRmtlist(){
        return (String)readFromPreferences(MyApplication.getInstance(),"rmtlist","");
    }
    public void setRmtlist(String rmtlist){
        writeToPreferences(MyApplication.getInstance(),"rmtlist",rmtlist);
    }
    public String getRmtupload(){
        return (String) readFromPreferences(MyApplication.getInstance(),"rmtupload","");
    }
    public void setRmtupload(String rmtupload){
        writeToPreferences(MyApplication.getInstance(),"rmtupload",rmtupload);
    }
    //设置版本号
    public void saveVersionCode(int build) {
        writeToPreferences(MyApplication.getInstance(), "version_code", build);
    }

    //获取版本号
    public int getVersionCode() {
        // Returns 0 when nothing was saved.
        return (int) readFromPreferences(MyApplication.getInstance(),
                "version_code", 0);
    }
    //移除登录信息
    public void removeUser(){
        // The same five keys saveUser writes, each removed with its own commit.
        String[] names={"username","password","uid","icon","sid"};
        removeFromPreferences(MyApplication.getInstance(),names);
    }
    //程序是否打开过记录
    public boolean getIsFirstOpen(){
        // Reads true until setIsFirstOpen stores a value.
        return (boolean) readFromPreferences(MyApplication.getInstance(),
                "isfirstopen", true);
    }
    public void setIsFirstOpen(boolean isfirst){
        writeToPreferences(MyApplication.getInstance(),
                "isfirstopen", isfirst);
    }

}
