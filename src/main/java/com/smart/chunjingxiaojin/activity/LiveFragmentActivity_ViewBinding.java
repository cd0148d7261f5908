/*
 * Binds LiveFragmentActivity's back view, title text and top image to its fields by id, and nulls
 * them on unbind. The activity's initViews dereferences all three fields, so a missing id would
 * otherwise surface there as a null pointer; the required lookups fail here first, with an
 * exception naming the field.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class LiveFragmentActivity_ViewBinding implements Unbinder {
  private LiveFragmentActivity target;

  @UiThread
  public LiveFragmentActivity_ViewBinding(LiveFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFragmentActivity_ViewBinding(LiveFragmentActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragmentActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.main_topimg = null;
  }
}
