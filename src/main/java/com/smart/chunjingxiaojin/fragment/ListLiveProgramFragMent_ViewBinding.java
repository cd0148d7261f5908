/*
 * Connects ListLiveProgramFragMent's list and progress-view fields to views found by id in the
 * inflated layout, failing if either is missing or of another type. unbind nulls both fields and
 * throws if it is called a second time.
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

public class ListLiveProgramFragMent_ViewBinding implements Unbinder {
  private ListLiveProgramFragMent target;

  @UiThread
  public ListLiveProgramFragMent_ViewBinding(ListLiveProgramFragMent target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLiveProgramFragMent target = this.target;
    // A null target marks that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mProgress = null;
  }
}
