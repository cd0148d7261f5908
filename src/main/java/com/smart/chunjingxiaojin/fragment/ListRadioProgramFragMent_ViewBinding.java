/*
 * Connects the fragment's ListView and progress view fields to views in the inflated layout, and
 * throws if either id is missing or has the wrong type. unbind nulls both fields and the target
 * reference.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class ListRadioProgramFragMent_ViewBinding implements Unbinder {
  private ListRadioProgramFragMent target;

  @UiThread
  public ListRadioProgramFragMent_ViewBinding(ListRadioProgramFragMent target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRadioProgramFragMent target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mProgress = null;
  }
}
