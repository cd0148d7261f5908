/*
 * Shows toasts through the application instance, so callers need no Context of their own.
 */
package com.smart.core.tools;

import android.view.Gravity;
import android.widget.Toast;

import com.smart.chunjingxiaojin.app.MyApplication;

/**
 * Toast 提示
 */
public class ToastHelper {

    public static void showToastShort(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 积分提示，居中显示
     */
    public static void showCreditsToastShort(String msg) {
        // Gravity.CENTER with zero offsets places the credits toast in the middle of the screen
        // instead of the default position.
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
