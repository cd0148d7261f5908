/*
 * One callback each: error message, output path on success, or cancellation.
 */
package com.smart.core.listener;

/**
 * 视频转码结果回调
 */
public interface FFmpegCompleteListener {

    void onError(String message);

    void onOk(String outputPath);

    void onCancel();
}
