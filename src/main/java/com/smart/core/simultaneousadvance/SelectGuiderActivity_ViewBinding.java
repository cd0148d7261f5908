/*
 * Connects SelectGuiderActivity's back and titleview fields to views found by id inside a source
 * view, which defaults to the window's decor view, and sets them back to null on unbind. A missing
 * view makes the lookup throw. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class SelectGuiderActivity_ViewBinding implements Unbinder {
  private SelectGuiderActivity target;

  @UiThread
  public SelectGuiderActivity_ViewBinding(SelectGuiderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGuiderActivity_ViewBinding(SelectGuiderActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGuiderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
