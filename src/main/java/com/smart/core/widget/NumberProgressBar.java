/*
 * Draws a horizontal bar whose percentage label rides on its leading edge. The reached segment
 * runs from the left padding to a point proportional to progress, the text follows after a gap,
 * and the unreached segment fills the rest. setProgress clamps and redraws, and onMeasure sizes
 * the height to the text.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的横向进度条
 */
public class NumberProgressBar extends View {

    private final int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(0xFFFF3D7F);
        mUnreachedPaint.setColor(0xFFCCCCCC);
        mTextPaint.setColor(0xFFFF3D7F);
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the text size plus 4 dp but never below 12 dp; resolveSize then applies the
        // parent's spec.
        int h = (int) Math.max(mTextPaint.getTextSize() + 4 * mDensity, 12 * mDensity);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float offset = 3 * mDensity;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 2 * mDensity;
        // The track excludes the text and both gaps, so at 100% the text ends at the right
        // padding; with width 300, text 30 and gaps of 6, the reached bar ends 258 px from the
        // left padding at 100% and 129 px at 50%.
        float reachedEnd = getPaddingLeft() + (width - textWidth - offset * 2) * mProgress / mMax;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, mReachedPaint);
        float textStart = reachedEnd + offset;
        // Offsetting the baseline by half of descent plus ascent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At high progress there may be no room left, and then the unreached bar is skipped.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, mUnreachedPaint);
        }
    }
}
