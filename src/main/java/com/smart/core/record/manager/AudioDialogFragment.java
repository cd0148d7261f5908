/*
 * Shows a full-width dialog anchored to the bottom of the screen that holds an AudioRecordButton,
 * and passes each finished recording to a caller-supplied listener before closing. Callers create
 * it with newInstance and must set the listener before the fragment is created, because onCreate
 * closes any instance without one. A recording that is too short keeps the dialog open and shows a
 * toast asking the user to record again.
 */
package com.smart.core.record.manager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;

public class AudioDialogFragment extends DialogFragment {
    private Dialog dialog;
    /**
     * Null until onCreateDialog inflates the layout, so callers must not touch it before the
     * dialog is built.
     */
    public AudioRecordButton audioRecordButton;
    private AudioDialogDismissListener mOnDismissListener;

    public static AudioDialogFragment newInstance() {
        AudioDialogFragment dialogFragment = new AudioDialogFragment();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener: it closes, not to drop a recording
        if (mOnDismissListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_audio, null);
        dialog
                .setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);//添加动画效果
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus a width equal to the screen width makes the dialog span the screen
        // edge to edge, with FLAG_DIM_BEHIND darkening the content behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        audioRecordButton = (AudioRecordButton) view.findViewById(R.id.audio_btn);
        audioRecordButton.setHasRecordPromission(true);
        audioRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // The check is strict, so a 1.0-second take counts as too short; the dialog stays
                // open for another try.
                if (seconds > 1 && filePath != null) {
                    // The listener runs before dismiss(), so the caller gets the duration and path
                    // first.
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(seconds, filePath);
                    }
                    dismiss();
                } else {
                    ToastHelper.showToastShort("时间太短啦，请重新录制");
                }
                String filePathInfo = "filePath" + filePath;
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * This is a plain field, so it is not restored if the fragment is recreated: a recreated one
     * closes in onCreate.
     */
    public void setOnDismissListener(AudioDialogDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * Receives the recording length in seconds and the file path, only for recordings over one
     * second with a non-null path.
     */
    public interface AudioDialogDismissListener {
        void onDismiss(float seconds, String filePath);
    }

}
