/*
 * Maps request codes to groups of Android runtime permissions, checks them, and then either asks
 * the system for the missing ones or shows a toast naming what cannot be used. canPermissionPass
 * is the main path. For each missing permission it reads a flag kept in PreferencesHelper, and
 * savePermissionPass sets that flag to false when a group is still not granted, so later checks
 * stop asking and show the toast instead. The is_request field holds the outcome of the latest
 * check and is read back through isRequest. The location path can go on to the GPS provider check,
 * which may open system settings.
 */
package com.smart.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 权限相关管理
 */

public class PermissionCan {
    /**
     * Each code picks a permission group in getPerMore and is also passed to the system request,
     * so the activity's result callback can tell which group was asked for.
     */
    public static final int REQUEST_CODE_W = 10000;//申请写入权限

    public static final int REQUEST_CODE_WR = 10002;//申请读取和写入权限

    public static final int REQUEST_CODE_CWR = 10003;//申请写入和拍摄权限

    public static final int REQUEST_CODE_VOD = 10004;//申请读取和写入权限、拍摄和麦克风权限

    public static final int REQUEST_CODE_LOCATION = 10005;//定位权限

    public static final int REQUEST_CODE_AW = 10006;//申请写入和麦克风权限

    /**
     * Shared by canPermissionPass and savePermissionPass. It is true when a system request may be
     * made and false once a missing permission has a stored refusal. It keeps only the value from
     * the last call, not one value per request code.
     */
    public boolean is_request=true;


    public static PermissionCan permissionCan;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * requestGPSPermission also goes through it.
     */
    public static PermissionCan getInstance() {
        if (permissionCan == null)
            synchronized (PermissionCan.class) {
                permissionCan = new PermissionCan();
            }
        return permissionCan;
    }

    public static String[] permissions_storage_w = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] permissions_storage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] permissions_camera = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public static String[] permissions_location = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] permissions_location_ht = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] permissions_audio = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    public static String[] permissions_audio_camera = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    public static String[] permissions_={
            Manifest.permission.REQUEST_INSTALL_PACKAGES};
    /**
     * 获取对应权限字组
     * @param requestcode
     * @return
     */
    private String[] getPerMore(int requestcode){
        String[] permissions_more;
        // Any code not listed here, such as 10001, falls back to read-and-write storage, the same
        // group REQUEST_CODE_WR selects.
        switch (requestcode) {
            case REQUEST_CODE_LOCATION:
                permissions_more = permissions_location;
                break;

            // Example: 10004 yields four permissions: read storage, write storage, camera and
            // microphone.
            case REQUEST_CODE_VOD:
                permissions_more = permissions_audio_camera;
                break;

            case REQUEST_CODE_W:
                permissions_more = permissions_storage_w;
                break;

            case REQUEST_CODE_WR:
                permissions_more = permissions_storage;
                break;
            case PermissionCan.REQUEST_CODE_CWR:
                permissions_more = permissions_camera;
                break;

            case PermissionCan.REQUEST_CODE_AW:
                permissions_more = permissions_audio;
                break;

            default:
                permissions_more = permissions_storage;
                break;
        }
        return permissions_more;
    }
    //android 8.0安装app时，需要动态权限
    public boolean canInstallPackage(Context context){
        boolean isInstall = true;
        // Below API 26 the package manager is not queried and true is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            isInstall = context.getPackageManager().canRequestPackageInstalls();
        }
        return isInstall;
    }
    /**
     * 判读是否拥有请求码对应的权限组
     * @param context
     * @param requestcode
     * @return
     */
    public boolean canPermissionPass(Activity context, int requestcode) {
        // Resolves the code to its group and passes the same code on, so a request started here
        // reports back under it.
        return canPermissionPass(context, getPerMore(requestcode), requestcode);
    }
    /**
     * 判读是否拥有某权限组
     * @param context
     * @param permissions
     * @return
     */
    public boolean canPermissionPass(Activity context,String[] permissions,int requestcode) {
        ArrayList<String> no_pass_permission=new ArrayList<>();
        // Reset before the loop so a false left by an earlier call does not carry over.
        is_request = true;
        for (String permission : permissions) {
            int drawResult = ContextCompat.checkSelfPermission(context, permission);
            if (drawResult != PackageManager.PERMISSION_GRANTED) {//没有该权限
                no_pass_permission.add(permission);
                // The stored flag defaults to true and becomes false only after savePermissionPass
                // recorded this permission as not granted. One such permission is enough to make
                // the whole group skip the request.
                if (!PreferencesHelper.getInstance().getPermissionFirstRequest(permission)){//非第一次提示
                    is_request = PreferencesHelper.getInstance().getPermissionFirstRequest(permission);
                }
            }
        }
        if (no_pass_permission.size()==0){//拥有所有权限
            return true;
        }else {
            if (is_request){
                // Requests the whole group, granted members included. The answer arrives later in
                // the activity's result callback, so this call still returns false.
                ActivityCompat.requestPermissions(context, permissions, requestcode);
            }else {
                showToastContent(no_pass_permission);
            }
        }
        return false;
    }
    /**
     * Builds one toast from two parts: the features that cannot be used, then the settings to
     * switch on. Example: with CAMERA and RECORD_AUDIO missing, the first part gets the
     * photo/video and audio labels, the second part gets the camera and microphone names, and then
     * the closing sentence follows. READ_EXTERNAL_STORAGE has no case and adds nothing. Both
     * location permissions missing add the location labels twice.
     */
    public void showToastContent(ArrayList<String> permission){
        StringBuilder toast1=new StringBuilder();
        StringBuilder toast2=new StringBuilder();
        toast1.append("您当前无法使用以下功能：");
        toast2.append("\n请在权限设置中打开：");
        for (String permis : permission) {
            switch (permis) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    toast2.append("\t位置信息");
                    toast1.append("\t获取位置信息");
                    break;
                case Manifest.permission.CAMERA:
                    toast2.append("\t相机");
                    toast1.append("\t拍摄照片和录制视频");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    toast1.append("\t照片、媒体内容和文件");
                    toast2.append("\t储存");
                    break;

                case Manifest.permission.RECORD_AUDIO:

                    toast2.append("\t麦克风");
                    toast1.append("\t录制音频");
                    break;
            }

        }
        // The settings part, with its closing sentence, is attached after the feature part so both
        // appear in a single short toast.
        toast1.append(toast2.append("\t否则无法使用此功能。").toString());
        ToastHelper.showToastShort(toast1.toString());
    }
    /**
     * 判读是否拥有某权限组
     * @param context
     * @param requestcode
     * @return
     */
    public boolean canPermissionPassNotRequest(Activity context,int requestcode) {
        // Only checks. It does not request, does not touch the stored flags and leaves is_request
        // unchanged.
        ArrayList<String> no_pass_permission=new ArrayList<>();
        String[] permissions_more = getPerMore(requestcode);
        for (String permission : permissions_more) {
            int drawResult = ContextCompat.checkSelfPermission(context, permission);
            if (drawResult != PackageManager.PERMISSION_GRANTED) {//没有该权限
                no_pass_permission.add(permission);
            }
        }
        return no_pass_permission.size()==0;
    }
    /**
     * 请求位置权限，通过后检查GPS是否打开
     * @param context
     * @return
     */
    public boolean requestGPSPermission(Activity context){
        // If location is not yet granted, canPermissionPass has already started a request or shown
        // the toast, and false is returned without looking at GPS.
        if (getInstance().canPermissionPass(context,REQUEST_CODE_LOCATION)) return isCheckGPS(context);
        return false;
    }
    /**
     * 请求权限，根据是否第一次提示决定申请或提示
     * @param context
     * @param requestcode
     * @return
     */
    public boolean requestPermissionPass(Activity context, int requestcode) {
        String[] permissions_more = getPerMore(requestcode);
        // Behaves exactly like canPermissionPass(context, requestcode).
        return canPermissionPass(context,permissions_more,requestcode);
    }
    /**
     * 判断是否拥有写入权限，不申请
     * @param context
     * @return
     */
    public boolean requestWPermissionNotRequest(Activity context) {
        return canPermissionPassNotRequest(context,REQUEST_CODE_W);
    }
    /**
     * 不提示弹窗储存权限
     * @param context
     * @param requestcode
     * @return
     */
    public boolean savePermissionPass(Context context, int requestcode) {
        // Takes any Context and never requests. Each group member still not granted gets its
        // stored flag set to false, which makes the next canPermissionPass for it show the toast
        // rather than ask again. Returns true only when every member is granted.
        is_request = true;
        String[] permissions_more = getPerMore(requestcode);
        for (String permission : permissions_more) {
            int drawResult = ContextCompat.checkSelfPermission(context, permission);
            if (drawResult != PackageManager.PERMISSION_GRANTED) {//没有该权限
                PreferencesHelper.getInstance().savePermissionFirstRequest(permission);
                is_request = false;
            }
        }
        if (!is_request){
            ToastHelper.showToastShort("您拒绝了权限请求此功能将无法使用");
        }
        return is_request;
    }
    /**
     * GPS是否打开
     * @param context
     * @return
     */
    public boolean isCheckGPS(Activity context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If the GPS provider is off, the location settings screen is opened from the activity and
        // false is returned; nothing here checks again when the user comes back.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
            return false;
        }
    }


    /**
     * Reflects the last canPermissionPass or savePermissionPass call, so it only means something
     * right after one of them.
     */
    public boolean isRequest() {
        return is_request;
    }
}
