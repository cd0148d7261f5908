/*
 * An image view that zooms and pans through its own Matrix. A pinch scales between the fitted size
 * and four times it, a double tap switches between fitted and 2x at the tap point, a drag pans
 * only while zoomed, and a confirmed single tap goes to a listener. mBaseMatrix holds the centred
 * fit built by resetMatrix and defines scale 1; each gesture edits mMatrix, clamps it with
 * checkBounds, then applies it. onTouchEvent also tells the attached MatrixViewPager whether to
 * hold off paging.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.smart.core.listener.SingleTapListener;

/**
 * 可缩放、拖动的图片：双指缩放，双击放大/还原，放大后拖动时 ViewPager 不翻页，单击回调
 */
public class MatrixImageView extends AppCompatImageView {

    /**
     * Upper zoom limit, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Working matrix; gestures post changes to it and then push it with setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Fit-centre matrix from resetMatrix; scale is measured against it, so 1 means fitted.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Reused buffer for reading matrix entries, shared by both reads in getCurrentScale.
     */
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private MatrixViewPager mViewPager;
    private SingleTapListener mSingleTapListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required, or the view would not use setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.singleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold counts small rounding drift above 1 as not zoomed.
                if (getCurrentScale() > 1.01f) {
                    mMatrix.set(mBaseMatrix);
                } else {
                    // Doubles the current scale around the tap point, which puts a fitted image at
                    // about 2x.
                    mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    checkBounds();
                }
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size a drag does nothing here, so the pager can take the swipe.
                if (getCurrentScale() > 1.01f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so the result stays in 1..MAX_SCALE; at scale 3.5 with factor
                // 1.5 the product 5.25 exceeds 4, so the factor becomes 4 / 3.5 ≈ 1.14.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * Either argument may be null; with no pager, onTouchEvent skips the paging control.
     */
    public void setOnMovingListener(MatrixViewPager viewPager, SingleTapListener listener) {
        this.mViewPager = viewPager;
        this.mSingleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable invalidates the old fit, so any zoom is reset.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also needs a new fit against the new bounds.
        resetMatrix();
    }

    /**
     * 图片居中并适应控件大小，作为缩放为 1 的基准
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        // Returns before layout, or for drawables without a positive intrinsic size, since no fit
        // can be computed then.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mMatrix.set(mBaseMatrix);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        float current = mValues[Matrix.MSCALE_X];
        mBaseMatrix.getValues(mValues);
        float base = mValues[Matrix.MSCALE_X];
        // Compares the x scale only, because every scale here is uniform; a zero base gives 1.
        return base == 0 ? 1f : current / base;
    }

    /**
     * 放大后不留出空白边
     */
    private void checkBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // An image no wider than the view is centred: width 600 in a view of 1000 with left at 100
        // gives dx = 200 - 100 = 100.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Applied after the gesture's own change, so the image never stops partway off the bounds.
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the move and up events coming.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mViewPager != null) {
            // The pager is held while two fingers are down or the image is zoomed, and it is
            // always released on up or cancel.
            boolean dragging = event.getPointerCount() > 1 || getCurrentScale() > 1.01f;
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            // With one finger on a zoomed image, reaching a horizontal edge releases the pager so
            // the swipe can turn the page.
            mViewPager.setChildIsBeingDragged(dragging && (event.getPointerCount() > 1 || !isAtHorizontalEdge()));
        }
        return true;
    }

    private boolean isAtHorizontalEdge() {
        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        // Allows 1 px of slack; true if either edge reaches the view edge, which includes a fitted
        // image.
        return rect.left >= -1 || rect.right <= getWidth() + 1;
    }
}
