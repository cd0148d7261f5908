/*
 * Binds CircleReplyActivity's back view and title TextView by id and nulls them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so the lookup covers the
 * whole activity window.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class CircleReplyActivity_ViewBinding implements Unbinder {
  private CircleReplyActivity target;

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
