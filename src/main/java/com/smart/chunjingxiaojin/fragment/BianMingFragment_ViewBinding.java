/*
 * Binds BianMingFragment's list, spinner and refresh layout fields to views found by id in the
 * inflated layout, and releases them later. The constructor must run before the fragment touches
 * those fields. unbind nulls them along with its own target, so a repeated unbind throws.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class BianMingFragment_ViewBinding implements Unbinder {
  private BianMingFragment target;

  @UiThread
  public BianMingFragment_ViewBinding(BianMingFragment target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is absent or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianMingFragment target = this.target;
    // The cleared target marks a finished unbind, so repeating it raises IllegalStateException
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
