/*
 * Implements a horizontally swipeable list row and the RecyclerView touch listener that drives it.
 * The row lays its first child across its own width and the remaining children in a strip to its
 * right. It reveals that strip by changing its own scrollX between 0 (closed) and getMenuWidth()
 * (fully open). dragTo moves the row directly, while open and close animate through an
 * OverScroller that computeScroll steps each frame. The listener sorts each gesture into a
 * horizontal drag, a vertical list scroll, a tap that closes the open row, or a touch blocked
 * because another row was open, and it remembers the single open row across gestures.
 */
package com.smart.core.simultaneousadvance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal row root (guider_item_layout, interview_itemdel_layout). The first child is the
 * row content and fills the width; the following children are the menu (the delete card), laid out
 * to the right of the content and revealed by scrolling the row left. The drag itself is handled by
 * OnSwipeItemTouchListener, added to the RecyclerView that holds the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Drives the 200 ms animations of open() and close(). dragTo and detaching stop it, so a
     * running animation cannot fight a finger or a recycled row.
     */
    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (count > 0) {
            View main = getChildAt(0);
            measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) main.getLayoutParams();
            height = main.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = main.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // The UNSPECIFIED base leaves WRAP_CONTENT or MATCH_PARENT menus unconstrained in
            // width, while a fixed width is used as given.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = getChildMeasureSpec(menuHeightSpec, lp.topMargin + lp.bottomMargin,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            menu.measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        View main = getChildAt(0);
        MarginLayoutParams mlp = (MarginLayoutParams) main.getLayoutParams();
        int left = mlp.leftMargin;
        main.layout(left, mlp.topMargin, left + main.getMeasuredWidth(), mlp.topMargin + main.getMeasuredHeight());
        left = getWidth();
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            left += lp.leftMargin;
            menu.layout(left, lp.topMargin, left + menu.getMeasuredWidth(), lp.topMargin + menu.getMeasuredHeight());
            left += menu.getMeasuredWidth() + lp.rightMargin;
        }
        // a relayout (new menu width) must not leave the row scrolled past its menu
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Width of all menu children together: how far the row can be scrolled open.
     */
    public int getMenuWidth() {
        // Uses measured widths, so the value is meaningful only after a measure pass. GONE menus
        // add nothing. A row with only its content returns 0, which the listener treats as not
        // swipeable.
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            w += menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        return w;
    }

    public boolean isOpen() {
        // Any positive scrollX counts as open, including a partial drag or an animation still
        // running.
        return getScrollX() > 0;
    }

    void dragTo(int scrollX) {
        // Clamps to the range 0 to getMenuWidth(): with a 200-wide menu, dragTo(-30) gives 0 and
        // dragTo(250) gives 200. The animation is stopped first so computeScroll does not
        // overwrite the finger position.
        mScroller.forceFinished(true);
        scrollTo(Math.max(0, Math.min(getMenuWidth(), scrollX)), 0);
    }

    public void open() {
        smoothTo(getMenuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Starts from the current scrollX, so an interrupted open or close continues smoothly from
        // where it stopped. When the row is already at x, nothing is started.
        mScroller.forceFinished(true);
        int dx = x - getScrollX();
        if (dx != 0) {
            mScroller.startScroll(getScrollX(), 0, dx, 0, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        // Runs as part of drawing. Each frame applies the scroller's current position and requests
        // another frame until the scroller reports that it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // a recycled row comes back closed
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Children use MarginLayoutParams so measure and layout can read margins. checkLayoutParams
     * makes the framework convert any other params through generateLayoutParams(LayoutParams), and
     * the casts in this class rely on that.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Finds the SwipeItemLayout of a row: the row itself or its first such descendant.
     */
    static SwipeItemLayout findSwipeItem(View view) {
        // Depth-first search in child order. It returns null when no SwipeItemLayout is found, so
        // the listener ignores plain rows.
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Added to a RecyclerView whose rows are SwipeItemLayouts. A horizontal drag on a row opens or
     * closes its menu; only one row stays open. Touching another row (or the content of the open
     * row) closes the open one, and that touch does not reach the rows.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * System touch slop in pixels. A move must exceed it before it counts as a drag or a
         * vertical scroll.
         */
        private final int mTouchSlop;
        /**
         * A release faster than this, in pixels per second, decides open or closed by direction
         * instead of by position.
         */
        private final int mMinFlingVelocity;
        /**
         * The row this listener last left open. Each DOWN clears it if that row has closed or been
         * detached, since detaching resets a row's scroll.
         */
        private SwipeItemLayout mOpenItem;
        /**
         * The row under the current gesture. It is null when there is no row or when the gesture
         * became a vertical scroll.
         */
        private SwipeItemLayout mTouchItem;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        /**
         * The row's scrollX at DOWN, so a drag continues from a partly or fully open position.
         */
        private int mDownScrollX;
        private boolean mDragging;
        /**
         * Set when DOWN only closed another row. The rest of that gesture is then intercepted and
         * ignored.
         */
        private boolean mBlocked;
        /**
         * Set when DOWN hit the content area of the open row. It is cleared if the touch turns
         * into a drag.
         */
        private boolean mCloseOnUp;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mBlocked = false;
                    mCloseOnUp = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouchItem = child == null ? null : findSwipeItem(child);
                    // Drops a stale reference first, so a row that was closed some other way or
                    // scrolled away does not block the next touch.
                    if (mOpenItem != null && (!mOpenItem.isOpen() || !mOpenItem.isAttachedToWindow())) {
                        mOpenItem = null;
                    }
                    if (mOpenItem != null && mOpenItem != mTouchItem) {
                        // another row is open: this touch only closes it
                        mOpenItem.close();
                        mOpenItem = null;
                        mBlocked = true;
                        return true;
                    }
                    if (mTouchItem != null) {
                        mDownScrollX = mTouchItem.getScrollX();
                        if (mTouchItem.isOpen()) {
                            // a tap on the content part of the open row closes it; a tap on the
                            // menu reaches the menu
                            int[] loc = new int[2];
                            int[] rvLoc = new int[2];
                            mTouchItem.getLocationInWindow(loc);
                            rv.getLocationInWindow(rvLoc);
                            // Converts the touch from RecyclerView coordinates to row coordinates
                            // through window positions. The visible content spans 0 to width -
                            // scrollX. For a 1080-wide row open by 200, x below 880 is content and
                            // closes the row on UP, while x from 880 up is the menu.
                            float xInItem = e.getX() + rvLoc[0] - loc[0];
                            mCloseOnUp = xInItem < mTouchItem.getWidth() - mTouchItem.getScrollX();
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mBlocked) return true;
                    if (mTouchItem == null || mTouchItem.getMenuWidth() == 0) return false;
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // A drag starts only once horizontal motion passes the slop and exceeds
                    // vertical motion. The parent is then asked not to intercept, so an outer
                    // scroller cannot take the swipe.
                    if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mCloseOnUp = false;
                        if (rv.getParent() != null) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    // A vertical move past the slop gives up the row for this gesture, so later
                    // horizontal motion cannot start a drag while the list scrolls.
                    if (!mDragging && Math.abs(dy) > mTouchSlop) {
                        // vertical scroll of the list
                        mTouchItem = null;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                    // Returning true on UP consumes the tap, so the content's own click does not
                    // fire when the tap only closes the row.
                    if (mCloseOnUp && mTouchItem != null) {
                        mTouchItem.close();
                        mOpenItem = null;
                        mTouchItem = null;
                        recycleVelocity();
                        return true;
                    }
                    recycleVelocity();
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocity();
                    return false;
            }
            // Any other action stays intercepted only for a blocked gesture.
            return mBlocked;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mTouchItem != null) {
                        // Moving the finger left increases scrollX. With mDownScrollX 0, a down at
                        // x 500 and a finger now at 380 gives dragTo(120).
                        mTouchItem.dragTo((int) (mDownScrollX + mDownX - e.getX()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mTouchItem != null) {
                        boolean open;
                        float vx = 0;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.computeCurrentVelocity(1000);
                            vx = mVelocityTracker.getXVelocity();
                        }
                        // A fast left fling (negative velocity) opens the row and a fast right
                        // fling closes it. Otherwise the row opens when more than half the menu
                        // shows: with a 200-wide menu, scrollX 120 opens and 90 closes.
                        if (Math.abs(vx) > mMinFlingVelocity) {
                            open = vx < 0;
                        } else {
                            open = mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2;
                        }
                        if (open) {
                            mTouchItem.open();
                            mOpenItem = mTouchItem;
                        } else {
                            mTouchItem.close();
                            mOpenItem = null;
                        }
                    }
                    // Resets the per-gesture state on every UP or CANCEL, whether or not a drag
                    // took place.
                    mDragging = false;
                    mBlocked = false;
                    mTouchItem = null;
                    recycleVelocity();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * The tracker is created lazily and fed from both callbacks, so the measured velocity
         * covers the whole gesture.
         */
        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private void recycleVelocity() {
            // Returns the tracker to the system pool. The next event obtains a fresh one.
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
