/*
 * Shows a centred, dimmed dialog with a star rating bar and nine score labels, and hands the
 * chosen whole-number score to an OnScoreListener. onCreateDialog inflates the layout, binds the
 * views through ButterKnife, and registers a rating listener that stores the score and recolours
 * the labels through SetColor. onViewClicked later reads that stored score when OK or Cancel is
 * pressed.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;

public class GradeDialogFragment extends DialogFragment {
  private Dialog dialog;


  /**
   * Set only by the one-argument constructor; both branches of onViewClicked check it for null
   * before calling it.
   */
  private OnScoreListener onScoreListener;

  public interface OnScoreListener {
     void onOk(int score);
     void onCancel();
  }


  @BindView(R.id.ratingbar)
  public RatingBar mRatingBar;
  @BindView(R.id.score1)
  public TextView score1;
  @BindView(R.id.score2)
  public TextView score2;
  @BindView(R.id.score3)
  public TextView score3;
  @BindView(R.id.score4)
  public TextView score4;
  @BindView(R.id.score5)
  public TextView score5;
  @BindView(R.id.score6)
  public TextView score6;

  @BindView(R.id.score7)
  public TextView score7;
  @BindView(R.id.score8)
  public TextView score8;
  @BindView(R.id.score9)
  public TextView score9;
  /**
   * Holds the last whole-number rating; 0 means nothing has been chosen yet, and it blocks OK.
   */
  private int score = 0;

  public GradeDialogFragment() {}

  /**
   * The framework uses the no-arg constructor when it recreates the fragment, so after recreation
   * onScoreListener is null, and the dialog closes in onCreate.
   */
  @SuppressLint("ValidFragment")
  public GradeDialogFragment(OnScoreListener onScoreListener) {
    this.onScoreListener = onScoreListener;
  }


  /**
   * Labels 1 to 6 light up cumulatively, while 7, 8 and 9 each light for a band of two scores. For
   * score 3, labels 1 to 3 turn orange and 4 to 6 gray, label 8 turns orange, and 7 and 9 stay
   * gray.
   */
  private void SetColor(int score) {
    int grayColor = Color.parseColor("#999999");
    int orangeColor = Color.parseColor("#fe950d");
    score1.setTextColor(score >= 1 ? orangeColor : grayColor);
    score2.setTextColor(score >= 2 ? orangeColor : grayColor);
    score7.setTextColor(score == 1 || score == 2? orangeColor : grayColor);
    score3.setTextColor(score >= 3 ? orangeColor : grayColor);
    score4.setTextColor(score >= 4 ? orangeColor : grayColor);
    score8.setTextColor(score == 3 || score == 4 ? orangeColor : grayColor);
    score5.setTextColor(score >= 5 ? orangeColor : grayColor);
    score6.setTextColor(score >= 6 ? orangeColor : grayColor);
    score9.setTextColor(score == 5 || score == 6 ? orangeColor : grayColor);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Recreated by the system, the dialog has lost its caller's listener: it closes, not to drop a score
    if (onScoreListener == null) {
      setShowsDialog(false);
      dismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = View.inflate(getActivity(), R.layout.grade_pop, null);
    // Binding must run before mRatingBar is used below, or the field is still null.
    ButterKnife.bind(this, view);
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.CENTER;
    // On a 1080-pixel-wide screen the dialog is 918 pixels wide; the cast truncates any fraction.
    params.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
    window.setAttributes(params);

    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // 评分
    mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
      @Override
      public void onRatingChange(float ratingCount) {
        // The cast drops any fraction, so a rating of 3.5 stores 3.
        score = (int)ratingCount;
        SetColor(score);
      }
    });
    // The listener is registered first, so a change the bar reports here reaches score and the
    // label colours.
    mRatingBar.setStar(4f);
    return dialog;
  }
  @OnClick({R.id.ok,R.id.cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ok:
          // Returning before dismiss keeps the dialog open with a prompt until a nonzero score is
          // chosen.
          if(score == 0) {
            ToastHelper.showToastShort("请打分");
            return;
          }
          if(onScoreListener != null)
            onScoreListener.onOk(score);
          dismiss();
        break;
      case R.id.cancel:
          if(onScoreListener != null)
            onScoreListener.onCancel();
          dismiss();
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }


}
