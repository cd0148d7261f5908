/*
 * Bridges RxFFmpeg callbacks to a NormalProgressDialog. Progress updates the bar, and finish,
 * cancel or error close the dialog, which then notifies its own listener with the output path or
 * message.
 */
package com.smart.core.tools;

import com.smart.core.videocut.NormalProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 视频转码订阅者：把进度和结果交给进度框
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

    /**
     * Only handed to the dialog on finish.
     */
    private final String outputPath;
    private final NormalProgressDialog progressDialog;

    public MyRxFFmpegSubscriber(String outputPath, NormalProgressDialog progressDialog) {
        this.outputPath = outputPath;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish() {
        if (progressDialog != null) {
            progressDialog.onFinish(outputPath);
        }
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onCancel() {
        if (progressDialog != null) {
            progressDialog.onCancel();
        }
    }

    @Override
    public void onError(String message) {
        if (progressDialog != null) {
            // The FFmpeg message is prefixed with a transcoding-failed label before it reaches the
            // listener.
            progressDialog.onError("视频转码失败：" + message);
        }
    }
}
