/*
 * Draws one month as a seven-column grid under a row of weekday names, starting on Sunday. mYear
 * and mMonth (1 to 12) select the month, and every change goes through notifyChange, which
 * redraws, remeasures and reports the change to the listener. Taps go through a GestureDetector
 * into onClickAt, which maps the point back to a day with the same grid arithmetic that onDraw
 * uses. Sign records are looked up by a yyyy-MM-dd key for each drawn day.
 */
package com.smart.core.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 签到日历：按月显示日期，已签到的日期（键 yyyy-MM-dd）画红色圆点，今天画圆框；
 * 切换月份时回调 change(年, 月)，点击日期回调 select(年, 月, 日, 星期)
 */
public class ZWCalendarView extends View {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    /**
     * After setSignRecords this is the caller's map itself, not a copy; only entries mapped to
     * TRUE count as signed.
     */
    private HashMap<String, Boolean> mSignRecords = new HashMap<>();
    private SelectListener mSelectListener;
    private int mYear;
    private int mMonth;
    private final float mDensity;

    public ZWCalendarView(Context context) {
        this(context, null);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mSignPaint.setColor(0xFFE53935);
        mTodayPaint.setStyle(Paint.Style.STROKE);
        mTodayPaint.setStrokeWidth(mDensity);
        mTodayPaint.setColor(0xFFE53935);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so one is added here and subtracted again wherever a
        // Calendar is set.
        mMonth = now.get(Calendar.MONTH) + 1;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Consuming the down lets the view keep receiving the gesture, so the detector
                // later sees the tap's up.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickAt(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * 设置监听后立即回调一次当前月份
     */
    public void setSelectListener(SelectListener listener) {
        this.mSelectListener = listener;
        // Posted, so the first change report arrives after the current UI work rather than during
        // this call.
        post(new Runnable() {
            @Override
            public void run() {
                notifyChange();
            }
        });
    }

    public void setSignRecords(HashMap<String, Boolean> records) {
        mSignRecords = records == null ? new HashMap<String, Boolean>() : records;
        invalidate();
    }

    public void backToday() {
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        notifyChange();
    }

    public void showPreviousMonth() {
        if (--mMonth < 1) {
            mMonth = 12;
            mYear--;
        }
        notifyChange();
    }

    public void showNextMonth() {
        if (++mMonth > 12) {
            mMonth = 1;
            mYear++;
        }
        notifyChange();
    }

    private void notifyChange() {
        invalidate();
        // The row count can differ between months, so the height must be measured again.
        requestLayout();
        if (mSelectListener != null) {
            mSelectListener.change(mYear, mMonth);
        }
    }

    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.set(mYear, mMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so this gives 0 to 6, matching the WEEKS column
        // order.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.set(mYear, mMonth - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rowCount() {
        // Rounds up to whole weeks; a month that starts on Wednesday (3) with 31 days needs (3 +
        // 31 + 6) / 7 = 5 rows.
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private float cellHeight() {
        return 44 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One extra row holds the weekday names.
        int height = (int) (cellHeight() * (rowCount() + 1));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        // Ascent is negative, so this offset puts the baseline where the text is vertically
        // centered on the cell's middle.
        float textOffset = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellW * i + cellW / 2, cellH / 2 + textOffset, mTextPaint);
        }
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) + 1 == mMonth;
        int first = firstWeekday();
        int days = daysInMonth();
        // The circle fits the smaller cell side with a 4 dp gap.
        float radius = Math.min(cellW, cellH) / 2 - 4 * mDensity;
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            // Row 0 is the weekday header; with first = 3, day 10 has index 12 and is drawn in
            // column 5 of grid row 2.
            float cy = cellH * (index / 7 + 1) + cellH / 2;
            boolean signed = Boolean.TRUE.equals(mSignRecords.get(key(day)));
            // A signed day gets the filled circle and white text, which takes priority over the
            // today ring.
            if (signed) {
                canvas.drawCircle(cx, cy, radius, mSignPaint);
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                canvas.drawCircle(cx, cy, radius, mTodayPaint);
            }
            mTextPaint.setColor(signed ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
        }
    }

    private String key(int day) {
        // A fixed locale keeps the digits ASCII, so the keys match yyyy-MM-dd strings.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth, day);
    }

    private void onClickAt(float x, float y) {
        int row = (int) (y / cellHeight()) - 1;
        int col = (int) (x / (getWidth() / 7f));
        if (row < 0 || col < 0 || col > 6) {
            return;
        }
        // Inverts onDraw's layout: with first = 3, a tap in grid row 2, column 5 gives (2 - 1) * 7
        // + 5 - 3 + 1 = 10. Blank cells before day 1 or after the last day give out-of-range
        // values and are ignored.
        int day = row * 7 + col - firstWeekday() + 1;
        if (day >= 1 && day <= daysInMonth() && mSelectListener != null) {
            // The column is passed as the weekday, 0 for Sunday to 6 for Saturday.
            mSelectListener.select(mYear, mMonth, day, col);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface SelectListener {
        void select(int year, int month, int day, int week);

        void change(int year, int month);
    }
}
