/*
 * Binds the back view and title text of DesireDetailActivity and clears them on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class DesireDetailActivity_ViewBinding implements Unbinder {
  private DesireDetailActivity target;

  @UiThread
  public DesireDetailActivity_ViewBinding(DesireDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesireDetailActivity_ViewBinding(DesireDetailActivity target, View source) {
    this.target = target;

    // back is looked up as a plain View; a missing id throws and names the field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesireDetailActivity target = this.target;
    // A second unbind throws rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
