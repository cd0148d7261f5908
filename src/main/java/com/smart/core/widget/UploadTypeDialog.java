/*
 * Shows a full-width dialog at the bottom of the screen that lets the user choose a video or an
 * image upload and reports the choice as an integer through ClickListener. The caller passes the
 * listener and the image flag to the two-argument constructor. onCreateDialog then builds the
 * window, points both rows at onClick and decides whether the image row is visible. A tap on the
 * root view outside the rows closes the dialog without reporting anything.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.chunjingxiaojin.R;

public class UploadTypeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These are looked up in onCreateDialog. center_white is shown or hidden together with the
     * image row, so the divider never appears without it.
     */
    private View rl_video, rl_image, center_white;
    private Dialog dialog;

    @Override
    public void onClick(View v) {
        // Video reports type 2 and image reports type 1. The dialog closes after either tap.
        switch (v.getId()) {
            case R.id.rl_video:
                if (sendListener != null) {
                    sendListener.ClickType(2);
                }
                dismiss();
                break;
            case R.id.rl_image:
                if (sendListener != null) {
                    sendListener.ClickType(1);
                }
                dismiss();
                break;

        }
    }

    /**
     * The framework uses this constructor when it recreates the fragment. In that case
     * sendListener is null and isShowImg stays true, and the dialog closes in onCreate.
     */
    public UploadTypeDialog() {

    }

    public ClickListener sendListener;
    /**
     * Only the two-argument constructor changes this, and it is read once in onCreateDialog, so it
     * has to be set before the dialog is built.
     */
    private boolean isShowImg = true;

    @SuppressLint("ValidFragment")
    public UploadTypeDialog(ClickListener listener, boolean isShowImg) {
        this.sendListener = listener;
        this.isShowImg = isShowImg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener: it closes, not to drop a choice
        if (sendListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Upload_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_upload, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width anchors the sheet along the whole bottom edge,
        // and dimAmount 0 leaves the content behind it undarkened.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.00f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rl_video = view.findViewById(R.id.rl_video);
        rl_image = view.findViewById(R.id.rl_image);
        center_white = view.findViewById(R.id.center_white);
        rl_video.setOnClickListener(this);
        rl_image.setOnClickListener(this);
        // With isShowImg false, GONE removes the image row and divider from layout, so the video
        // row is the only choice left.
        if (isShowImg) {
            rl_image.setVisibility(View.VISIBLE);

            center_white.setVisibility(View.VISIBLE);
        } else {
            rl_image.setVisibility(View.GONE);
            center_white.setVisibility(View.GONE);
        }
        // The rows have their own listeners, so only taps on the root view outside them reach this
        // listener and close the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {


                    }
                }, 200);


            }
        });

        return dialog;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * ClickType receives 2 for video and 1 for image, and is called before dismiss() in onClick.
     */
    public interface ClickListener {
        void ClickType(int type);
    }
}
