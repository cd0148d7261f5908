/*
 * Wires GradeDialogFragment to its inflated layout. The constructor looks up the rating bar, the
 * nine score labels and the OK and Cancel buttons by id, stores them on the fragment, and routes
 * both buttons to onViewClicked. unbind undoes this and may run only once.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.chunjingxiaojin.R;

public class GradeDialogFragment_ViewBinding implements Unbinder {
  private GradeDialogFragment target;

  private View viewCancel;
  private View viewOk;

  @UiThread
  public GradeDialogFragment_ViewBinding(final GradeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a mismatched layout fails at bind time.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.score1 = Utils.findRequiredViewAsType(source, R.id.score1, "field 'score1'", TextView.class);
    target.score2 = Utils.findRequiredViewAsType(source, R.id.score2, "field 'score2'", TextView.class);
    target.score3 = Utils.findRequiredViewAsType(source, R.id.score3, "field 'score3'", TextView.class);
    target.score4 = Utils.findRequiredViewAsType(source, R.id.score4, "field 'score4'", TextView.class);
    target.score5 = Utils.findRequiredViewAsType(source, R.id.score5, "field 'score5'", TextView.class);
    target.score6 = Utils.findRequiredViewAsType(source, R.id.score6, "field 'score6'", TextView.class);
    target.score7 = Utils.findRequiredViewAsType(source, R.id.score7, "field 'score7'", TextView.class);
    target.score8 = Utils.findRequiredViewAsType(source, R.id.score8, "field 'score8'", TextView.class);
    target.score9 = Utils.findRequiredViewAsType(source, R.id.score9, "field 'score9'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap cannot call onOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDialogFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.score1 = null;
    target.score2 = null;
    target.score3 = null;
    target.score4 = null;
    target.score5 = null;
    target.score6 = null;
    target.score7 = null;
    target.score8 = null;
    target.score9 = null;

    // Removing the listeners stops the buttons from holding references to the fragment after
    // unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
