/*
 * Shows a centered dialog with a title, one text field and two buttons, and hands the typed text
 * to a callback. The texts array is read by position: 0 is the title, 1 the starting text, 2 the
 * hint, and 3 the toast shown when the field is empty on confirm. The constructor sizes the
 * window, onCreate inflates the layout and wires both buttons to onClick, and onClick routes each
 * tap to the listener's onOk or onCancel.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.chunjingxiaojin.R;

public class InputDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView title;
    private EditText mEditText;
    private TextView ok, cancel;
    private OnInputDialogCallBackListener onCallBackListener;
    private String[] texts;
    private Activity mActivity;
    /**
     * Passed unchanged to the field's setInputType in onCreate; the three-argument constructor
     * supplies plain text.
     */
    private int inputType;


    public InputDialog(Activity context, String[] texts,
                       OnInputDialogCallBackListener onCallBackListener) {
        super(context, R.style.dialog);
        init(context, texts, onCallBackListener, InputType.TYPE_CLASS_TEXT);
    }

    public InputDialog(Activity context, String[] texts,
                       OnInputDialogCallBackListener onCallBackListener, int inputType) {
        super(context, R.style.dialog);
        init(context, texts, onCallBackListener, inputType);
    }

    private void init(Activity context, String[] texts, OnInputDialogCallBackListener onCallBackListener, int inputType) {
        this.onCallBackListener = onCallBackListener;
        this.texts = texts;
        this.mActivity = context;
        this.inputType = inputType;

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 70 percent of the screen width, truncated to an int, so a 1080 pixel wide
        // display gives 756.
        params.width = (int) (display.getWidth() * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View which) {
        // With a null listener neither button does anything, and the dialog stays open; touching
        // outside still closes it.
        if (onCallBackListener != null) {
            if (which.getId() == R.id.inputdialog_cancel) {
                onCallBackListener.onCancel();
                dismiss();
            } else {
                // Only an exactly empty string is rejected, so a field holding only spaces passes
                // and is sent as it is. On rejection the dialog stays open so the user can type.
                if (mEditText.getText().toString().equals("")) {
                    Toast.makeText(mActivity, texts[3], Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed before onOk runs, so the callback runs after dismiss
                    // has already been requested.
                    dismiss();
                    onCallBackListener.onOk(mEditText.getText().toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputdialog_layout);
        title = (TextView) findViewById(R.id.inputdialog_title);
        title.setText(texts[0]);
        ok = (TextView) findViewById(R.id.inputdialog_ok);
        ok.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.inputdialog_cancel);
        cancel.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.inputdialog_edittext);
        mEditText.setHint(texts[2]);
        mEditText.setText(texts[1]);
        mEditText.setInputType(inputType);
    }

    public interface OnInputDialogCallBackListener {
        public void onOk(String input);

        public void onCancel();
    }

}
