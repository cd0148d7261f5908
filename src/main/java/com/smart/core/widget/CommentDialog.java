/*
 * A DialogFragment that shows an input box at the bottom with the soft keyboard up, and hands
 * trimmed, non-empty text to a SendListener. The hint and listener only arrive through the
 * two-argument constructor; the empty one leaves both null. Send hides the keyboard, dismisses the
 * dialog and then calls the listener.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.ToastHelper;

/**
 * 底部评论输入框
 */
public class CommentDialog extends DialogFragment {

    private String hintText;
    private SendListener sendListener;
    private EditText mEditText;

    /**
     * Empty constructor for the framework to recreate the fragment; every field stays null.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener: it closes, not to drop a comment
        if (sendListener == null) {
            // With showsDialog off, no dialog window is built for this instance before it is
            // dismissed.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        mEditText = (EditText) view.findViewById(R.id.dialog_comment_content);
        TextView send = (TextView) view.findViewById(R.id.dialog_comment_send);
        if (hintText != null) {
            mEditText.setHint(hintText);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty and is
                // refused with a toast.
                String content = mEditText.getText().toString().trim();
                if (content.length() == 0) {
                    ToastHelper.showToastShort("评论内容不能为空");
                    return;
                }
                // The keyboard is hidden while the edit text still has a window token, before
                // dismiss removes the window.
                hideSoftInput();
                dismiss();
                if (sendListener != null) {
                    sendListener.sendComment(content);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, for example when showsDialog was switched off in onCreate.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
            // Keeps the keyboard shown each time the dialog starts; the focus request below puts
            // the cursor in the box.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        if (mEditText != null) {
            mEditText.requestFocus();
        }
    }

    private void hideSoftInput() {
        // requireActivity throws if the fragment is detached. Here it is only reached from the
        // send click while the dialog is shown.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public interface SendListener {
        void sendComment(String content);
    }
}
