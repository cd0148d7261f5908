/*
 * Checks one fixed set of six runtime permissions for the activity it was built with, and requests
 * the missing ones under a single private request code. checkPermission gathers the missing
 * permissions with readable labels and requests them either at once or after an OK/Cancel dialog.
 * It returns before the user answers. The answer comes back through onRequestPermissionsResult,
 * which only shows a toast when something was refused.
 */
package com.smart.core.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.smart.photo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理类
 */
public class PermissionChecker {

    private Activity mActivity;
    /**
     * Used both to make the request and to filter callbacks, so results arriving with any other
     * code are ignored.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public PermissionChecker(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Appends the permission to the list when it is not granted and returns whether it already
     * was. The Activity.checkSelfPermission call needs API 23.
     */
    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        } else {
            return true;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    public boolean checkPermission() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        // This order fixes both the order of labels in the message and which permission comes
        // first in the list for the rationale check.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("相机权限");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("麦克风权限");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("获取手机状态权限");
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            permissionsNeeded.add("获取打电话权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("获取定位权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add("获取访问GPS权限");
        if (permissionsNeeded.size() > 0) {
            // Labels are joined with ", " after the app name. Example: with only CAMERA and
            // CALL_PHONE missing, the message ends with the camera label, a comma, then the call
            // label.
            String message = "您需要授予" + mActivity.getString(R.string.app_name) + "以下权限:" + permissionsNeeded.get(0);
            for (int i = 1; i < permissionsNeeded.size(); i++)
                message = message + ", " + permissionsNeeded.get(i);
            // Only the first missing permission decides the path. When no rationale is needed, the
            // dialog is shown, OK makes the request and Cancel requests nothing. Otherwise the
            // request is made at once.
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                // False in both branches, because the outcome is not known until the callback.
                return false;
            } else {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
        }

        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {//注意，需要在onRequestPermissionsResult中回调才能正常工作
        if (requestCode != REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) return;
        // An empty result array or any refusal leads to the same toast; nothing is requested
        // again.
        if (!verifyPermissions(grantResults)) {
            ToastHelper.showToastShort("部分权限需要被授权");
        }
    }

}
