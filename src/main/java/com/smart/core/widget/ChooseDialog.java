/*
 * Shows a full-width dialog at the bottom of the screen whose title and three options come from a
 * string array by position. Each slot whose string is missing or empty is hidden. Any option click
 * first dismisses the dialog, then calls the matching listener method.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;

/**
 * 底部选择框：items[0] 标题，items[1..3] 三个选项（第三个一般为“取消”）
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {

    private final String[] items;
    private final OnCallBackListener onCallBackListener;

    public ChooseDialog(Context context, String[] items, OnCallBackListener listener) {
        super(context, R.style.dialog);
        this.items = items;
        this.onCallBackListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Full width and wrapped height, together with bottom gravity, make the dialog sit as
            // a sheet along the bottom edge.
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        TextView title = (TextView) findViewById(R.id.choose_dialog_title);
        TextView first = (TextView) findViewById(R.id.choose_dialog_first);
        TextView two = (TextView) findViewById(R.id.choose_dialog_two);
        TextView three = (TextView) findViewById(R.id.choose_dialog_three);
        TextView[] views = {title, first, two, three};
        for (int i = 0; i < views.length; i++) {
            // Slots past the array's end, a null array or a null entry all give no text and a
            // hidden view. For example, {"Share", "Copy"} shows the title Share and one option,
            // Copy.
            String text = items != null && items.length > i ? items[i] : "";
            views[i].setText(text);
            views[i].setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
        first.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even with no listener.
        dismiss();
        if (onCallBackListener == null) {
            return;
        }
        if (v.getId() == R.id.choose_dialog_first) {
            onCallBackListener.onFirst();
        } else if (v.getId() == R.id.choose_dialog_two) {
            onCallBackListener.onTwo();
        } else {
            onCallBackListener.onThree();
        }
    }

    public interface OnCallBackListener {
        void onFirst();

        void onTwo();

        void onThree();
    }
}
