/*
 * onResume starts a decode thread and opens the camera once the permission is granted and the
 * surface exists, whichever comes last. The camera streams preview frames to onPreviewFrame, which
 * hands at most one frame at a time to the decode thread, and a hit is posted back to the main
 * thread. There, onDecoded closes the camera, beeps or vibrates as ZxingConfig says and finishes
 * with the text. mDecoding, read on both threads, gates the frames, and mDone makes the first hit
 * final. onPause and surfaceDestroyed release the camera, and onPause also stops the decode
 * thread.
 */
package com.smart.core.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览，逐帧用 ZXing 识别二维码/条码；识别成功后按设置响铃、震动，
 * 把内容放在 "codedContent" 中返回
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The key of the result extra; callers read the scanned text from the returned Intent under
     * it.
     */
    public static final String CODED_CONTENT = "codedContent";
    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private static final int REQUEST_CAMERA = 1;

    private ZxingConfig mConfig;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * A main-looper handler that delivers decode results and releases the tone generator.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader serves every frame. Hints are set once in onCreate, and each decode attempt
     * resets it afterwards.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * volatile because the main thread reads it in onPreviewFrame while the decode thread clears
     * it.
     */
    private volatile boolean mDecoding;
    /**
     * Set by the first successful decode; it is only touched on the main thread.
     */
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which falls back to the default ZxingConfig settings.
        mConfig = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (mConfig == null) {
            mConfig = new ZxingConfig();
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time on each frame in exchange for finding harder codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // surfaceCreated opens the camera when the surface only appears after onResume.
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new decode thread is started on each resume, because onPause quits the old one.
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // Cleared here in case a decode was still queued when the last thread quit; otherwise that
        // leftover true value would skip every new frame.
        mDecoding = false;
        // Without the permission, the camera is opened from onRequestPermissionsResult instead.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else if (mSurfaceView.getHolder().getSurface().isValid()) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released first so that no more frames are posted to the looper that is
        // about to quit.
        closeCamera();
        if (mDecodeThread != null) {
            // quit drops any pending decode tasks. mDecodeHandler keeps pointing at the old looper
            // until the next resume replaces it.
            mDecodeThread.quit();
            mDecodeThread = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults, as when the request is cancelled, counts as denied and closes
            // the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the surface is not ready yet, surfaceCreated opens the camera once it is.
                if (mSurfaceView.getHolder().getSurface().isValid()) {
                    openCamera(mSurfaceView.getHolder());
                }
            } else {
                ToastHelper.showToastShort("需要相机权限才能扫码");
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without the permission this does nothing; the permission result opens the camera
        // instead.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview can't outlive its surface, so the camera is released with it.
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a double open from onResume, surfaceCreated and the permission result,
        // and against reopening after a scan has finished.
        if (mCamera != null || mDone) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IllegalStateException("no camera");
            }
            // Rotates only the on-screen preview 90° for portrait; the frame bytes in
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            // Continuous focus is set only when the device lists it; otherwise the default focus
            // mode stays.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            // Display, callback, then start. Frames reach onPreviewFrame on the main thread, which
            // opened the camera.
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            closeCamera();
            ToastHelper.showToastShort("打开相机失败");
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first so no frame arrives during teardown.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops the frame while a decode is running, after a hit, or before the first resume has
        // created the decode thread.
        if (mDecoding || mDone || mDecodeHandler == null) {
            return;
        }
        Camera.Size size;
        // getParameters can throw once the camera is gone, so such a frame is skipped.
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        // Width and height are copied into finals here, so the decode thread never touches the
        // camera.
        final int width = size.width;
        final int height = size.height;
        // Set before posting so the following frames are dropped; the decode thread clears it
        // whether or not it finds a code.
        mDecoding = true;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                // Cleared before the result is posted, so another frame may start decoding in the
                // meantime. onDecoded's mDone check ignores a second hit.
                mDecoding = false;
                if (result != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, where mDone and the camera are handled.
                            onDecoded(result.getText());
                        }
                    });
                }
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        try {
            // Reads the whole frame as luminance. The first width×height bytes of the default NV21
            // preview data are the Y plane; for example, 1280×720 uses 921,600 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // decodeWithState keeps the hints set in onCreate rather than resetting them on each
            // call.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // Reset after every attempt so that state from one frame doesn't carry into the next.
            mReader.reset();
        }
    }

    private void onDecoded(String content) {
        // A second result posted before the camera closed is ignored.
        if (mDone) {
            return;
        }
        mDone = true;
        // The camera is stopped first so no more frames are decoded.
        closeCamera();
        if (mConfig.isPlayBeep()) {
            // Volume 80 on ToneGenerator's 0–100 scale, on the notification stream.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // The generator is released after the 150 ms tone; the posted runnable holds it past
            // finish().
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 150);
        }
        if (mConfig.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 200 ms vibration; this call needs the app to hold the VIBRATE permission.
                vibrator.vibrate(200);
            }
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, content);
        // RESULT_OK carries the text; leaving by the back button gives the caller RESULT_CANCELED
        // with no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
