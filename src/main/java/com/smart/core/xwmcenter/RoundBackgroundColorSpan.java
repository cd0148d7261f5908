/*
 * Draws a span's text inside a rounded outline, with the outline in one color and the text in
 * another. getSize measures the text, adds the radius on both sides and stores the result in
 * mSize. draw then reads mSize to size the outline, so getSize must run before draw.
 */
package com.smart.core.xwmcenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 圆角背景的样式
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color1 = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        // Example: text 40 wide with radius 8 gives mSize 56, and getSize reports 61, so the
        // outline runs from x+2.5 to x+56 and leaves a small gap after it.
        RectF rect = new RectF(x + 2.5f, y + paint.ascent() + 2.5f, x + mSize, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // Starting the text at x plus the radius centres it, because mSize added one radius on
        // each side.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        // Only the color and stroke width are put back; the style stays FILL and anti-aliasing
        // stays on for later drawing with this paint.
        paint.setColor(color1);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize + 5;
    }
}
