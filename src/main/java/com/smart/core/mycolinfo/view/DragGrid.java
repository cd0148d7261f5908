/*
 * A long press on any item after the first two marks it as dragged and dims it. While one is
 * marked, touch moves shift it onto the item under the finger through DragAdapter.exchange.
 * Lifting or cancelling restores full opacity and ends the drag. Measuring comes from
 * OtherGridView.
 */
package com.smart.core.mycolinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 用户频道宫格：长按后拖动换位（前两个固定不动），不自己滚动
 */
public class DragGrid extends OtherGridView {

    private static final int FIXED_COUNT = 2;
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled for the two fixed items.
                if (position < FIXED_COUNT) {
                    return false;
                }
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives INVALID_POSITION (-1) away from any item, which fails the
                // check against 2.
                if (target >= FIXED_COUNT && target != dragPosition && getAdapter() instanceof DragAdapter) {
                    ((DragAdapter) getAdapter()).exchange(dragPosition, target);
                    // Tracks the moved item's new index, so the next move starts from where it now
                    // is.
                    dragPosition = target;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets every visible child, because after exchanges the dimmed view may no
                // longer show the dragged item.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                dragPosition = AdapterView.INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
