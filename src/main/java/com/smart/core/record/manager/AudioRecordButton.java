/*
 * Push-to-talk button that records microphone audio to an AMR file while it is held. A touch down
 * starts the MediaRecorder, and moves set a cancel flag once the finger leaves the button by more
 * than the margin. Release, touch cancel, detaching from the window and the 60-second timer all
 * end in finishRecord. finishRecord stops the recorder through releaseRecorder, then either
 * deletes the file or hands the duration and path to the listener. Nothing records until
 * setHasRecordPromission(true) has been called.
 */
package com.smart.core.record.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.tools.ToastHelper;

import java.io.File;
import java.util.UUID;

/**
 * 按住录音：按下开始录音，松开结束并回调时长和文件；上滑松开取消；最长 60 秒
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * Margin, in raw pixels above or below the button, past which lifting the finger cancels the
     * take.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final long MAX_MILLIS = 60 * 1000L;

    private static final String STR_NORMAL = "按住 说话";
    private static final String STR_RECORDING = "松开 结束";
    private static final String STR_WANT_CANCEL = "松开手指，取消发送";

    /**
     * Set by the caller; while it is false, a touch down shows a toast and nothing records.
     */
    private boolean hasRecordPromission = false;
    private boolean isRecording = false;
    private boolean wantToCancel = false;
    private long startTime;
    private String currentFilePath;
    private MediaRecorder mRecorder;
    private AudioFinishRecorderListener mListener;

    /**
     * Posted when recording starts and removed in finishRecord; if it fires, the take is kept and
     * delivered as if the finger had been lifted.
     */
    private final Runnable mMaxTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                finishRecord(false);
            }
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(STR_NORMAL);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasRecordPromission) {
                    ToastHelper.showToastShort("请先开启录音权限");
                    return true;
                }
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // getY is relative to the button, so on a 100-pixel-tall button a y below -50
                    // or above 150 marks the take for cancel.
                    wantToCancel = y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
                    setText(wantToCancel ? STR_WANT_CANCEL : STR_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    finishRecord(wantToCancel);
                }
                // Still reports a click, so click listeners and accessibility see the tap.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    finishRecord(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecord() {
        File dir = new File(SmartContent.SRC_AUDIO_PATH);
        // If the shared audio folder can't be created, the file goes in the app cache directory
        // instead.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getContext().getCacheDir();
        }
        // A random name gives each take its own file.
        File file = new File(dir, UUID.randomUUID().toString() + ".amr");
        currentFilePath = file.getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(currentFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // Frees the half-set-up recorder; isRecording stays false, so the rest of the gesture
            // is ignored.
            releaseRecorder();
            ToastHelper.showToastShort("录音失败，请检查录音权限");
            return;
        }
        isRecording = true;
        wantToCancel = false;
        startTime = System.currentTimeMillis();
        setText(STR_RECORDING);
        postDelayed(mMaxTimeRunnable, MAX_MILLIS);
    }

    private void finishRecord(boolean cancel) {
        removeCallbacks(mMaxTimeRunnable);
        // The duration is taken before stopping; 3500 ms since start gives 3.5 seconds.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        isRecording = false;
        setText(STR_NORMAL);
        boolean ok = releaseRecorder();
        // A cancelled take, or one whose stop threw, is deleted and never reported.
        if (cancel || !ok) {
            if (currentFilePath != null) {
                new File(currentFilePath).delete();
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinished(seconds, currentFilePath);
        }
    }

    /**
     * 停止录音，录音有效返回 true
     */
    private boolean releaseRecorder() {
        // stop throws when no valid audio was captured, for example right after start, which marks
        // the take invalid; release runs either way.
        boolean ok = true;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                ok = false;
            }
            mRecorder.release();
            mRecorder = null;
        }
        return ok;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window mid-recording discards the take and frees the recorder.
        if (isRecording) {
            finishRecord(true);
        }
        super.onDetachedFromWindow();
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
