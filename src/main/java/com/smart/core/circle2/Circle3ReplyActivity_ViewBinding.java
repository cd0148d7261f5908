/*
 * Connects Circle3ReplyActivity's back and title fields to views found in the window, and releases
 * them on unbind.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class Circle3ReplyActivity_ViewBinding implements Unbinder {
  private Circle3ReplyActivity target;

  @UiThread
  public Circle3ReplyActivity_ViewBinding(Circle3ReplyActivity target) {
    // The decor view is the root, so both IDs must appear somewhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Circle3ReplyActivity_ViewBinding(Circle3ReplyActivity target, View source) {
    this.target = target;

    // Each lookup throws when its view is absent.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle3ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes repeat unbinds fail on the null check.
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
