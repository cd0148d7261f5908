/*
 * Connects AskConsultActivity's four annotated view fields to views found by id, and clears them
 * again on unbind. The binding holds the activity until unbind, and a second unbind is rejected.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class AskConsultActivity_ViewBinding implements Unbinder {
  private AskConsultActivity target;

  @UiThread
  public AskConsultActivity_ViewBinding(AskConsultActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskConsultActivity_ViewBinding(AskConsultActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the layout lacks this id.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.text_send = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'text_send'", TextView.class);
    target.edit_ques = Utils.findRequiredViewAsType(source, R.id.edit_ques, "field 'edit_ques'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskConsultActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.text_send = null;
    target.edit_ques = null;
  }
}
