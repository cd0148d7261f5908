/*
 * GridView that does not scroll by itself and measures tall enough to show every row, for use
 * inside another scrolling container.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class SmartGridView extends GridView {

	public SmartGridView(Context con) {
		super(con);
	}

	public SmartGridView(Context con, AttributeSet set, int defaultStyle) {
		super(con, set, defaultStyle);
	}

	public SmartGridView(Context con, AttributeSet set) {
		super(con, set);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Swallowing ACTION_MOVE stops scrolling, while down and up events still reach the
			// grid.
			return true;// 禁制拖动
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The top two bits of a MeasureSpec hold the mode, so the size must fit in 30 bits.
		// Integer.MAX_VALUE >> 2 is 536870911, which fits, and AT_MOST with it lets the grid take
		// as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 , MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
