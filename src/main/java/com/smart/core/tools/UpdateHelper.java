/*
 * Runs an update check. checkUpdateInfo requests version info on an I/O thread and compares the
 * server version code with the app's on the main thread. It then reports CHOICE_LATEST or
 * CHOICE_FAILED, or opens a dialog whose two buttons report CHOICE_UPDATE or CHOICE_LATER. Every
 * reported outcome goes through callBack, which tolerates a null listener.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查更新：服务器版本号大于当前版本时提示下载。
 * 回调：0 已是最新，1 选择更新，2 暂不更新，-1 检查失败
 */
public class UpdateHelper {

    public static final int CHOICE_LATEST = 0;
    public static final int CHOICE_UPDATE = 1;
    public static final int CHOICE_LATER = 2;
    public static final int CHOICE_FAILED = -1;

    /**
     * Needed both as the dialog's parent and to start the download intent.
     */
    private final Activity mActivity;
    private final ChooseListener mListener;

    public UpdateHelper(Activity activity, ChooseListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the MD5 of the timestamp followed by the app's API token, sent together
        // with that timestamp.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", "android");
        RetrofitHelper.getImgAPI().getReslut(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(AppUpdateReslut reslut) throws Exception {
                        // A null body, a status other than 1 or missing data all count as a failed
                        // check.
                        if (reslut == null || reslut.getStatus() != 1 || reslut.getData() == null) {
                            callBack(CHOICE_FAILED);
                            return;
                        }
                        AppUpdateReslut.AppVersion version = reslut.getData();
                        // Only a strictly higher server code prompts the user. For example, server
                        // 12 against local 11 shows the dialog, while 11 against 11 reports
                        // CHOICE_LATEST.
                        if (version.getVersioncode() > MyApplication.getInstance().getVersionCode()) {
                            showUpdateDialog(version);
                        } else {
                            callBack(CHOICE_LATEST);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack(CHOICE_FAILED);
                    }
                });
    }

    private void showUpdateDialog(final AppUpdateReslut.AppVersion version) {
        // A finishing activity cannot host the dialog, so the check ends here without calling the
        // listener.
        if (mActivity.isFinishing()) {
            return;
        }
        // An empty or null description falls back to a generic prompt, and a null version name
        // leaves only the title prefix.
        String message = version.getDes() == null || version.getDes().length() == 0 ? "发现新版本，是否更新？" : version.getDes();
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it, and
        // one of the two buttons produces the callback.
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + (version.getVersionname() == null ? "" : version.getVersionname()))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CHOICE_UPDATE is reported even when the URL is empty or no app can open
                        // it, since openDownload only shows a toast in those cases.
                        openDownload(version.getUrl());
                        callBack(CHOICE_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack(CHOICE_LATER);
                    }
                })
                .show();
    }

    private void openDownload(String url) {
        if (url == null || url.length() == 0) {
            ToastHelper.showToastShort("下载地址无效");
            return;
        }
        try {
            // The URL goes to whatever app handles ACTION_VIEW; a missing handler or a bad URI
            // lands in the catch and shows a toast.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastHelper.showToastShort("无法打开下载地址");
        }
    }

    private void callBack(int choice) {
        if (mListener != null) {
            mListener.ChooseCallBack(choice);
        }
    }

    public interface ChooseListener {
        void ChooseCallBack(int choice);
    }
}
