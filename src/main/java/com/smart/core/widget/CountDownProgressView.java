/*
 * A text view that paints a translucent disc behind its text and a red ring that grows clockwise
 * from the top over a set time. The time is 3000 ms unless setTimeMillis changes it. start runs a
 * linear 0-to-1 animator whose value becomes the sweep fraction. stop or detaching cancels it, and
 * the ring stays where it was at cancel.
 */
package com.smart.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 启动页“跳过”按钮：文字外圈随倒计时走完一圈
 */
public class CountDownProgressView extends AppCompatTextView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mTimeMillis = 3000;
    private float mProgress;
    private ValueAnimator mAnimator;

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(0x66000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(2 * density);
        mArcPaint.setColor(0xFFE53935);
        setGravity(android.view.Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        // The default label is set only when the layout gave no text.
        if (getText() == null || getText().length() == 0) {
            setText("跳过");
        }
    }

    public void setTimeMillis(long timeMillis) {
        // Takes effect at the next start; a running animation keeps its old duration.
        this.mTimeMillis = timeMillis;
    }

    public void start() {
        // Any running animator is cancelled first, so two never drive the progress at once.
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mTimeMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This is the fraction of the time gone. For example, 1500 ms into 3000 ms gives
                // 0.5 and a 180-degree sweep.
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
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
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // The smaller side sets the circle, so a 120x80 view gets an 80-pixel disc centred at (60,
        // 40).
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mCirclePaint);
        // The ring's rectangle is inset half a stroke, so the stroke stays inside the disc's
        // outline.
        mRect.set(cx - size / 2f + stroke / 2, cy - size / 2f + stroke / 2, cx + size / 2f - stroke / 2, cy + size / 2f - stroke / 2);
        // -90 starts the ring at twelve o'clock, and the sweep grows clockwise to 360 at the end.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mArcPaint);
        // super.onDraw runs last, so the text is drawn over the disc and the ring.
        super.onDraw(canvas);
    }
}
