/*
 * A bottom-anchored dialog that collects a star rating and a text comment and hands both to a
 * caller-supplied listener. The caller creates it through newInstance with the listener.
 * onCreateDialog then builds the window, inflates the layout and wires the stars, cancel and
 * confirm controls. The rating lives in the score field: it is updated as the stars change and
 * read, together with the comment text, when confirm is pressed.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;

public class XWMScoreDialogFragment extends DialogFragment {

    private Dialog dialog;
    private TextView url_cancel;
    private TextView url_ok;
    private RatingBar mRatingBar;
    private EditText mEditText;
    /**
     * The default rating, sent when the user confirms without touching the stars.
     */
    private int score = 2;
    public   SelectListener mSelectListener;

    public interface SelectListener {
        void Select(String str,int score);
    }

    /**
     * The listener is kept only in a field, not in the arguments Bundle, so an instance recreated
     * from saved state starts without one and closes in onCreate.
     */
    public static XWMScoreDialogFragment newInstance(SelectListener selectListener) {
        XWMScoreDialogFragment scoreDialogFragment = new XWMScoreDialogFragment();
        scoreDialogFragment.setmSelectListener(selectListener);
        return scoreDialogFragment;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener: it closes, not to drop a rating
        if (mSelectListener == null) {
            // Dialog mode is turned off before dismiss, so the fragment does not go on to show a
            // dialog window for this instance.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(),R.style.CustomDialogStyle);
        // The title feature has to be requested before setContentView, because Android refuses
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwm_score_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialogSlideAnim);
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchored to the bottom edge and stretched to the full screen width, so the panel spans
        // the screen instead of floating centred.
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtil.getScreenWidth(getContext());
        win.setAttributes(params);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        url_cancel = (TextView)view.findViewById(R.id.url_cancel);
        url_ok = (TextView)view.findViewById(R.id.url_ok);

        mEditText = (EditText)view.findViewById(R.id.et_score);
        mRatingBar = (RatingBar)view.findViewById(R.id.ratingbar);

        //点击星星更改分数
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The float rating is truncated toward zero, so a half-star value such as 3.5
                // gives a score of 3.
                score = (int)ratingCount;
            }
        });

        //取消
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确认
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the listener runs; here only the cancel button or a
                // touch outside closes it.
                if(mSelectListener!=null){
                    // The comment is passed as typed, possibly as an empty string.
                    mSelectListener.Select(mEditText.getText().toString(),score);
                }
            }
        });

        return dialog;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this,view);

    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }
}
