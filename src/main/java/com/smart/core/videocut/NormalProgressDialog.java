/*
 * Inflates the given layout and shows transcoding progress as a bar and a percentage label. Each
 * of onFinish, onError and onCancel first dismisses the dialog and then forwards to the optional
 * FFmpegCompleteListener. The layout's cancel view routes through onCancel, so a user cancel
 * reaches the listener the same way as a transcoder cancel.
 */
package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.listener.FFmpegCompleteListener;

/**
 * 视频转码进度框：显示百分比，完成 / 出错 / 取消时关闭并通知监听者
 */
public class NormalProgressDialog extends Dialog {

    private final int layoutRes;
    private final FFmpegCompleteListener listener;
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    public NormalProgressDialog(Context context, int layoutRes, FFmpegCompleteListener listener) {
        super(context, R.style.dialog);
        this.layoutRes = layoutRes;
        this.listener = listener;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // The bar, label and cancel view are all optional. A layout lacking these ids leaves the
        // fields null, and the null checks then skip them.
        mProgressBar = (ProgressBar) findViewById(R.id.cut_progress_bar);
        mProgressText = (TextView) findViewById(R.id.cut_progress_text);
        View cancel = findViewById(R.id.cut_progress_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel();
                }
            });
        }
        // Starts the display at 0% when the dialog is created.
        setProgress(0);
    }

    /**
     * 转码进度 0-100
     */
    public void setProgress(int progress) {
        // Before onCreate runs the views are null and updates are dropped. The bar's max is fixed
        // at 100, so progress is read as a percentage.
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setProgress(progress);
        }
        if (mProgressText != null) {
            mProgressText.setText("视频处理中 " + progress + "%");
        }
    }

    public void onFinish(String outputPath) {
        // The dialog is dismissed before the listener runs, and a null listener is skipped.
        dismiss();
        if (listener != null) {
            listener.onOk(outputPath);
        }
    }

    public void onError(String message) {
        dismiss();
        if (listener != null) {
            listener.onError(message);
        }
    }

    public void onCancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
