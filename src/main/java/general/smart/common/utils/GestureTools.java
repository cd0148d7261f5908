/*
 * Turns a view's raw touch stream into player gestures. The owner must call onTouchEvent for each
 * event. It records the down point and sends single-pointer events to a GestureDetector and
 * multi-pointer events to a ScaleGestureDetector. The first scroll after a down fixes the mode,
 * and later scrolls reuse it. The up or cancel that follows reports the end of the gesture. Scroll
 * distances are measured from the down point, not from the previous event.
 */
package general.smart.common.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 播放器手势识别：第一次滑动决定方向，横向为快进快退，纵向左半屏 / 右半屏分别回调；
 * 横向百分比为滑动距离占宽度的百分数（0-100），纵向为占高度的比例（向上为正）
 */
public class GestureTools {

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int LEFT = 2;
    private static final int RIGHT = 3;

    private final View mView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private TouchListener mListener;
    private boolean mEnable = true;
    /**
     * Holds the mode chosen by the first scroll since the last down. It is reset to NONE on down
     * and at gesture end.
     */
    private int mMode = NONE;
    /**
     * Set only once onGestureBegin has been sent, so onGestureEnd pairs with a begin and taps or
     * long presses get no end callback.
     */
    private boolean mGestureStarted;
    private float mDownX;
    private float mDownY;

    public GestureTools(View view) {
        this.mView = view;
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true lets the GestureDetector keep tracking this gesture, so scroll, tap
            // and long-press callbacks can follow.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    mListener.onLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mListener == null || e1 == null) {
                    return false;
                }
                // Offsets come from the down point stored in onTouchEvent, so they are cumulative
                // rather than per-event deltas.
                float dx = e2.getX() - mDownX;
                float dy = e2.getY() - mDownY;
                if (mMode == NONE) {
                    // Mostly sideways movement means seeking. Otherwise, the half of the view
                    // where the finger went down picks LEFT or RIGHT. Example: on a 1080 px wide
                    // view, a down at x=300 with dx=10 and dy=-80 gives LEFT.
                    mMode = Math.abs(dx) > Math.abs(dy) ? HORIZONTAL : (mDownX < mView.getWidth() / 2f ? LEFT : RIGHT);
                    mGestureStarted = true;
                    mListener.onGestureBegin();
                }
                // Clamped to at least 1 so that a view with no size yet cannot cause a division by
                // zero.
                int width = Math.max(mView.getWidth(), 1);
                int height = Math.max(mView.getHeight(), 1);
                if (mMode == HORIZONTAL) {
                    // Example: dx=-270 on a 1080 px wide view reports false and 25.
                    mListener.onHorizontalSliding(dx > 0, Math.abs(dx) * 100f / width);
                } else if (mMode == LEFT) {
                    // Screen y grows downward, so it is negated to make upward positive. Example:
                    // dragging up 480 px on a 1920 px high view reports 0.25.
                    mListener.onLeftSlide(-dy / height);
                } else {
                    mListener.onRightSlide(-dy / height);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mListener != null) {
                    float scale = detector.getScaleFactor();
                    // The second argument is 1 when the factor is at least 1 (spreading or steady)
                    // and -1 when pinching in.
                    mListener.onScale(scale, scale >= 1 ? 1 : -1);
                }
                return true;
            }
        });
    }

    /**
     * With enable false, onTouchEvent ignores every event and returns false.
     */
    public void setTouchListener(TouchListener listener, boolean enable) {
        this.mListener = listener;
        this.mEnable = enable;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // Resetting on down starts each gesture fresh, so the next scroll chooses a new mode.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mMode = NONE;
            mGestureStarted = false;
        }
        // Multi-touch events reach only the scale detector, so a pinch is never also treated as a
        // scroll.
        if (event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
        } else {
            mGestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A gesture that never scrolled leaves mGestureStarted false, so it gets no onGestureEnd.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureStarted) {
            mGestureStarted = false;
            mMode = NONE;
            if (mListener != null) {
                mListener.onGestureEnd();
            }
        }
        // Every event is consumed while the detector is enabled.
        return true;
    }

    public interface TouchListener {
        void onGestureBegin();

        void onGestureEnd();

        void onHorizontalSliding(boolean leftOrRight, float percentage);

        void onLeftSlide(float percentage);

        void onRightSlide(float percentage);

        void onScale(float scale, int isScaleUpOrDown);

        void onSingleTap();

        void onDoubleTap();

        void onLongPress();
    }
}
