/*
 * Binds the four @BindView fields of SimAdvSearchFragment to views found by id under the source
 * view, and sets them back to null on unbind. findRequiredViewAsType throws, naming the field,
 * when a view is missing or has the wrong type.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class SimAdvSearchFragment_ViewBinding implements Unbinder {
  private SimAdvSearchFragment target;

  @UiThread
  public SimAdvSearchFragment_ViewBinding(SimAdvSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimAdvSearchFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.add_interview = null;
  }
}
