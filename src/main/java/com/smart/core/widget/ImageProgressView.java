/*
 * Draws a ring around the image that shrinks clockwise from the top while a timer runs, and
 * reports the remaining percentage to a listener. start() drives a linear ValueAnimator from 100
 * to 0 over mTimeMillis. Each new integer value updates mProgress, redraws and notifies, while 0
 * is sent only from the end callback, so a cancelled run never reports completion. stop() cancels
 * the animator, and it runs both on restart and on detach.
 */
package com.smart.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 阅读计时：图片外圈显示剩余时间，剩余进度（百分比）变化时回调，0 表示计时结束
 */
public class ImageProgressView extends AppCompatImageView {

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Duration in milliseconds, read only when start() builds the animator, so a change during a
     * run applies to the next start; 60000 ms is one minute.
     */
    private long mTimeMillis = 60000;
    /**
     * Percentage left, 100 down to 0, which onDraw turns into the arc sweep.
     */
    private int mProgress = 100;
    private ValueAnimator mAnimator;
    private OnProgressListener mProgressListener;

    public ImageProgressView(Context context) {
        this(context, null);
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels; on a density-3 screen the stroke is 6 px.
        mArcPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mArcPaint.setColor(0xFFE53935);
    }

    public void setTimeMillis(long timeMillis) {
        this.mTimeMillis = timeMillis;
    }

    public void setProgressListener(OnProgressListener listener) {
        this.mProgressListener = listener;
    }

    public void start() {
        // Cancels any running animator first, so two animators never drive the same ring.
        stop();
        mAnimator = ValueAnimator.ofInt(100, 0);
        mAnimator.setDuration(mTimeMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Many frames map to the same integer, so repeats are skipped and the listener
                // fires at most once per percent; 0 is left to onAnimationEnd.
                if (value != mProgress && value != 0) {
                    mProgress = value;
                    invalidate();
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(value);
                    }
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // keeps a stop() from reporting 0.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    mProgress = 0;
                    invalidate();
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(0);
                    }
                }
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves the window, so update callbacks no longer
        // invalidate a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        // Insets by half the stroke so the whole stroke stays inside the view bounds.
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // The sweep is 3.6 degrees per percent starting at -90 (twelve o'clock); at 25 the arc
        // spans 90 degrees clockwise.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mArcPaint);
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
