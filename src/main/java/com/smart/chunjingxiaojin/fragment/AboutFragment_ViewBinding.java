/*
 * Copies the two TextViews of the fragment's inflated view into its info and serect fields, and
 * clears those fields again in unbind.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Binds the version text and the agreement text of AboutFragment by id.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so both
    // ids must be in the layout.
    target.serect = Utils.findRequiredViewAsType(source, R.id.serect, "field 'serect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.serect = null;
  }
}
