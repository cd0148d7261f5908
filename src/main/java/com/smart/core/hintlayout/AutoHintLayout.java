/*
 * Lays a non-clickable TextView over the first EditText child and shows it only while that field
 * is empty and the hint list has entries, switching entries every 3000 ms through a main-looper
 * Handler. setTextList resets to the first entry and starts the cycle, and the runnable advances
 * the index and reposts itself through schedule. stop and restart flip mRunning, which schedule
 * checks before posting. Attaching to the window starts the cycle, and detaching cancels the
 * pending switch.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框外层：输入框为空时在其上轮流显示热词提示，每 3 秒换一条
 */
public class AutoHintLayout extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final List<String> mTextList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mHintView;
    private EditText mEditText;
    private int mIndex = 0;
    /**
     * Cleared by stop; while false, schedule posts nothing, so rotation halts until restart.
     */
    private boolean mRunning = true;

    private final Runnable mSwitch = new Runnable() {
        @Override
        public void run() {
            if (mTextList.size() > 1) {
                // Wraps around: with three hints, index 2 advances to 0.
                mIndex = (mIndex + 1) % mTextList.size();
                showCurrent();
            }
            // Every post goes through schedule, which removes any pending switch first, so only
            // one is ever queued.
            schedule();
        }
    };

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintView = new TextView(context);
        mHintView.setTextColor(0xFF999999);
        mHintView.setSingleLine(true);
        mHintView.setGravity(Gravity.CENTER_VERTICAL);
        // Neither clickable nor focusable, so touches fall through to the field beneath.
        mHintView.setClickable(false);
        mHintView.setFocusable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first EditText child is tracked; without one, the hint shows whenever the list
        // is non-empty.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                mEditText = (EditText) getChildAt(i);
                break;
            }
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mEditText != null) {
            // Copying the field's horizontal padding and pixel text size lines the hint up with
            // where typed text starts.
            mHintView.setPadding(mEditText.getPaddingLeft(), 0, mEditText.getPaddingRight(), 0);
            mHintView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mEditText.getTextSize());
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateHintVisibility();
                }
            });
        }
        // Added after the inflated children, so it is drawn on top of them.
        addView(mHintView, lp);
        updateHintVisibility();
    }

    public void setTextList(List<String> list) {
        mTextList.clear();
        if (list != null) {
            mTextList.addAll(list);
        }
        // Each new list starts from its first entry.
        mIndex = 0;
        showCurrent();
        schedule();
    }

    /**
     * 当前显示的提示，没有时为 ""
     */
    public String getcurrenttitle() {
        if (mTextList.isEmpty() || mIndex >= mTextList.size()) {
            return "";
        }
        String text = mTextList.get(mIndex);
        return text == null ? "" : text;
    }

    /**
     * 停止轮换（进入搜索时）
     */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mSwitch);
    }

    /**
     * 恢复轮换
     */
    public void restart() {
        mRunning = true;
        updateHintVisibility();
        schedule();
    }

    private void schedule() {
        mHandler.removeCallbacks(mSwitch);
        // With zero or one hint there is nothing to rotate, so no switch is queued.
        if (mRunning && mTextList.size() > 1) {
            mHandler.postDelayed(mSwitch, INTERVAL);
        }
    }

    private void showCurrent() {
        mHintView.setText(getcurrenttitle());
        updateHintVisibility();
    }

    private void updateHintVisibility() {
        // A missing EditText counts as empty.
        boolean empty = mEditText == null || mEditText.getText().length() == 0;
        mHintView.setVisibility(empty && !mTextList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued switch so the handler stops running switches for a detached view.
        mHandler.removeCallbacks(mSwitch);
        super.onDetachedFromWindow();
    }
}
