/*
 * Connects ConsultDetailActivity's back button, title and the question and answer text views to
 * views found by id, and nulls them on unbind. The binding holds its activity until unbind is
 * called.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
  private ConsultDetailActivity target;

  @UiThread
  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
    // With no explicit root, the activity window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the layout lacks that id.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.consult_ques = Utils.findRequiredViewAsType(source, R.id.consult_ques, "field 'consult_ques'", TextView.class);
    target.consult_details = Utils.findRequiredViewAsType(source, R.id.consult_details, "field 'consult_details'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDetailActivity target = this.target;
    // Clearing the target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.consult_ques = null;
    target.consult_details = null;
  }
}
