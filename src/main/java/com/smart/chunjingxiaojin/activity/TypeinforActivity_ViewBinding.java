/*
 * Binds the header views of TypeinforActivity by id from a root view and clears those fields again
 * on unbind, following Butter Knife's Unbinder contract.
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

public class TypeinforActivity_ViewBinding implements Unbinder {
  private TypeinforActivity target;

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
    this.target = target;

    // Each lookup is required, so Butter Knife's Utils throws if an id is missing, and the string
    // names the field in that error. The typed variants also cast the view to TextView or
    // ImageView.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.tv_top_right = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tv_top_right'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeinforActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references after unbinding.
    target.back = null;
    target.titleview = null;
    target.tv_top_right = null;
    target.live_share = null;
    target.line = null;
  }
}
