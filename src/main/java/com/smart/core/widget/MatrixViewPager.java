/*
 * A ViewPager that stops intercepting touches while a child has flagged itself as being dragged,
 * so that child keeps the gesture; MatrixImageView sets the flag on each touch event.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图的 ViewPager：当前图片放大拖动时不翻页
 */
public class MatrixViewPager extends ViewPager {

    /**
     * Keeps its last value until the child sets it again.
     */
    private boolean mChildIsBeingDragged;

    public MatrixViewPager(Context context) {
        super(context);
    }

    public MatrixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildIsBeingDragged(boolean dragged) {
        this.mChildIsBeingDragged = dragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mChildIsBeingDragged) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
