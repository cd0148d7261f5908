/*
 * Caps text at four lines and switches between four and unlimited lines on each tap. It keeps its
 * own click handler and passes taps on to a caller's listener afterwards.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 长文本默认只显示几行，点击展开 / 收起
 */
public class CollapsibleTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean mCollapsed = true;
    private View.OnClickListener mOuterListener;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // The toggle is installed through super because this class's setOnClickListener only
        // stores the caller's listener.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
                if (mOuterListener != null) {
                    mOuterListener.onClick(v);
                }
            }
        });
    }

    /**
     * 设置全文，初始为收起状态
     */
    public void setFullString(String text) {
        mCollapsed = true;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A listener set here never replaces the toggle; it is called after each switch, and null
        // removes it.
        mOuterListener = l;
    }
}
