/*
 * Shows one shared, non-cancellable progress dialog and closes it when dismissProgressDialog is
 * called or when a 20-second countdown, started on each show, runs out. The dialog and the timer
 * live in static fields, so every caller shares them. A new dialog is built only after a dismiss
 * has cleared the old one.
 */
package com.eltalor.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

public class TimerDialog {

    private static MyCountDownTimer mycount;

    /**
     * 加载框显示默认文字
     */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "");
    }

    /**
     * 加载框显示指定文字
     */
    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, (String) null, message);
    }

    public static ProgressDialog dialog;

    /**
     * @param context 上下文
     * @param title   标题
     * @param message 等待框显示文字
     */
    public static void showProgressDialog(Context context, String title, String message) {
        // The context is used only when no dialog exists, so a later call with another context
        // reuses the dialog built from the first one.
        if (TimerDialog.dialog == null) {
            TimerDialog.dialog = new ProgressDialog(context);
        }
        TimerDialog.dialog.setCancelable(false);
        if (title != null && !title.equals("")) {
            TimerDialog.dialog.setTitle(title);
        }
        // Null or empty text keeps whatever title or message the dialog already has.
        if (message != null && !message.equals("")) {
            TimerDialog.dialog.setMessage(message);
        }
        if (!TimerDialog.dialog.isShowing()) {
            TimerDialog.dialog.show();
        }
        getInstance();
        mycount.start();
    }

    //等待框的自动消失
    public static void dismissProgressDialog() {
        if (mycount != null) {
            mycount.cancel();
            mycount = null;
        }
        if (TimerDialog.dialog != null) {
            if (TimerDialog.dialog.isShowing()) {
                TimerDialog.dialog.dismiss();
            }
            // Nulling both fields lets the next show build a fresh dialog and timer.
            TimerDialog.dialog = null;
        }
    }

    /**
     * 创建倒计时
     */
    public static void getInstance() {
        if (mycount == null) {
            // Runs 20000 ms in total with 10000 ms ticks; onTick does nothing, so only onFinish
            // has an effect.
            mycount = new MyCountDownTimer(20 * 1000, 10 * 1000);
        }
    }

    /**
     * 自定义CountDownTimer
     */
    public static class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
        }
    }
}
