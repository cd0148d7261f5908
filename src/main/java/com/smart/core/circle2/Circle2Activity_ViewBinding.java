/*
 * Binds Circle2Activity's back view and title text to their layout views, and clears them on
 * unbind.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class Circle2Activity_ViewBinding implements Unbinder {
  private Circle2Activity target;

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target, View source) {
    this.target = target;

    // Throws if the view is missing, naming the field in the message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
