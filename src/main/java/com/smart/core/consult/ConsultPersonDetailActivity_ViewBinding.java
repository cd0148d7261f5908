/*
 * Fills the eight @BindView fields of ConsultPersonDetailActivity by looking up each id under a
 * root view. The single-argument constructor uses the window's decor view as root, so any id in
 * the activity layout can be found. findRequiredView and findRequiredViewAsType throw when an id
 * is missing or, for the typed fields, when the view has another type. unbind nulls every field
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ConsultPersonDetailActivity_ViewBinding implements Unbinder {
  private ConsultPersonDetailActivity target;

  @UiThread
  public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target) {
    // The decor view is the top of the window hierarchy, so every view in the activity layout sits
    // below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target, View source) {
    this.target = target;

    // back only needs click handling, so it is bound as a plain View without a type check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.consult_ques = Utils.findRequiredViewAsType(source, R.id.consult_ques, "field 'consult_ques'", TextView.class);
    target.consult_details = Utils.findRequiredViewAsType(source, R.id.consult_details, "field 'consult_details'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultPersonDetailActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.consult_ques = null;
    target.consult_details = null;
    target.name = null;
    target.time = null;
    target.icon = null;
    target.ll_answer = null;
  }
}
