/*
 * Shows a full-width comment input popup at the bottom of an activity, whose send button passes
 * the trimmed text to a PopClickListener and then closes the popup. The popup asks for the soft
 * keyboard in resize mode so that it sits above the keyboard. A layout listener closes it when the
 * input layout moves down on screen, as it does when the keyboard is hidden. Construct it with an
 * activity, optionally set a listener, then call showAtBottom.
 */
package com.eltalor.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;

public class EditCommentWindow extends PopupWindow {

    public  Activity context;
    public EditText edit;
    public RelativeLayout layout;
    public TextView tv_submit;

    public String hintText = "写评论…";

    public int[] location = new int[2];
    /**
     * Top y of the layout on screen, recorded at the previous layout pass; 0 means no baseline has
     * been recorded yet.
     */
    public int old_height = 0;

    public EditCommentWindow(Activity context) {
        super(context);
        this.context = context;
        initalize();
    }

    private void initalize() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.confirm_dialog_edit, null);
        layout = (RelativeLayout) v.findViewById(R.id.confirm_dialog_edit_layout);
        edit = (EditText) v.findViewById(R.id.dialog_comment_content);
        tv_submit = (TextView) v.findViewById(R.id.dialog_comment_send);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = edit.getText().toString().trim();
                if (listener != null) {
                    listener.popClick(view, comment);
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });

        // 输入法收起后布局下移时关闭弹窗
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skips passes where the view had no bottom before or has none now, such as the
                // first measurement.
                if (oldBottom != 0 && bottom != 0) {
                    layout.getLocationOnScreen(location);
                    // Only a downward move closes the popup. For example, a baseline of 900 and a
                    // new top of 1500 (keyboard hidden) dismisses it, while a move from 1500 to
                    // 900 (keyboard shown) just records 900.
                    if (old_height != 0 && location[1] != old_height && old_height < location[1]) {
                        dismiss();
                    }
                    old_height = location[1];
                }
            }
        });
        setContentView(v);
        initWindow();
    }

    private void initWindow() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The keyboard request and resize mode let the keyboard push the popup up, which produces
        // the position changes the layout listener compares.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // Restores full opacity on the host window at setup and again on every dismiss.
        backgroundAlpha(context, 1f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    public void backgroundAlpha(Activity bgAlpha, float f) {
        WindowManager.LayoutParams lp = bgAlpha.getWindow().getAttributes();
        lp.alpha = f;
        bgAlpha.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        bgAlpha.getWindow().setAttributes(lp);
    }

    public void showAtBottom() {
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Clearing the baseline means that a popup closed by send or by an outside touch starts
        // its next showing without comparing against an old position.
        super.dismiss();
        old_height = 0;
    }

    private PopClickListener listener;

    public void setPopClickListener(PopClickListener listener) {
        this.listener = listener;
    }


}
