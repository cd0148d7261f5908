/*
 * Records a video with the system camera and returns its path to the caller. onCreate reads the
 * minimum and maximum seconds from extras and calls startCapture, which picks an output file,
 * exposes it through FileProvider and launches ACTION_VIDEO_CAPTURE. onActivityResult checks that
 * the file has data and, through durationSeconds, that it is long enough; a too-short clip is
 * deleted and capture restarts. The output path is kept in the instance state, so a recreated
 * activity keeps waiting for the same file instead of launching the camera again.
 */
package com.smart.core.videocut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;

import java.io.File;

/**
 * 拍摄视频：调用系统相机录像（时长上限 send_int_string 秒），短于 send_int 秒时提示重拍；
 * 成功时以结果码 3 返回，文件路径放在 "url"（同时放在 "filePath"）
 */
public class VideoCameraActivity extends Activity {

    /**
     * Result code for a successful capture, used in place of RESULT_OK.
     */
    public static final int RESULT_VIDEO = 3;
    private static final int REQUEST_CAPTURE = 1;

    private File mVideoFile;
    private int mMinSeconds;
    private int mMaxSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras may arrive as numbers or strings, so both go through toInt; missing extras give
        // 0, which disables that limit.
        mMinSeconds = extras == null ? 0 : toInt(extras.get("send_int"));
        mMaxSeconds = extras == null ? 0 : toInt(extras.get("send_int_string"));
        // After recreation the camera is already running for the saved file, so only the path is
        // restored.
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            mVideoFile = new File(savedInstanceState.getString("file"));
            return;
        }
        startCapture();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mVideoFile != null) {
            outState.putString("file", mVideoFile.getAbsolutePath());
        }
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Strings are trimmed and parsed, e.g. " 15 " gives 15; null or unparsable text gives
            // 0.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void startCapture() {
        File dir = new File(SmartContent.SRC_PATH);
        // If SRC_PATH cannot be created, the app-specific external directory is used, or internal
        // storage when that is unavailable.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        }
        mVideoFile = new File(dir, "Video" + DateUtil.getTempDate() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // The authority must match a provider declared as the package name plus
            // ".file.provider". If getUriForFile throws, mVideoFile is cleared and no output URI
            // is sent, and the result is later treated as a failed save.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", mVideoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            mVideoFile = null;
        }
        // Quality 1 requests high quality from the camera app.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // A limit of 0 or less sends no duration limit.
        if (mMaxSeconds > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mMaxSeconds);
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A cancelled or failed capture closes the activity without setting a result, so the
        // caller gets RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // An empty or missing file is reported as a failed save.
        String path = mVideoFile != null && mVideoFile.length() > 0 ? mVideoFile.getAbsolutePath() : null;
        if (path == null) {
            ToastHelper.showToastShort("视频保存失败");
            finish();
            return;
        }
        // Duration is compared in whole seconds. For example, with a 5-second minimum a 4.9-second
        // clip counts as 4, so it is deleted and the camera reopens.
        if (mMinSeconds > 0 && durationSeconds(path) < mMinSeconds) {
            ToastHelper.showToastShort("视频时长不能少于" + mMinSeconds + "秒");
            new File(path).delete();
            startCapture();
            return;
        }
        Intent result = new Intent();
        result.putExtra("url", path);
        // The same path goes under two keys, so callers reading either one receive it.
        result.putExtra("filePath", path);
        setResult(RESULT_VIDEO, result);
        finish();
    }

    private static long durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds and is truncated to seconds. A file that
            // cannot be read yields 0, which fails any positive minimum.
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
