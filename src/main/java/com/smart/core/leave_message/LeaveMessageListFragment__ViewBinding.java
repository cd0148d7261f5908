/*
 * Binds three views from the inflated layout into LeaveMessageListFragment_'s public fields in the
 * constructor and sets them back to null in unbind. Each view is looked up by id and required to
 * exist with the given type. Because unbind sets target to null first, a second unbind call throws
 * IllegalStateException.
 */
package com.smart.core.leave_message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class LeaveMessageListFragment__ViewBinding implements Unbinder {
  private LeaveMessageListFragment_ target;

  @UiThread
  public LeaveMessageListFragment__ViewBinding(LeaveMessageListFragment_ target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageListFragment_ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling the fields
    // again.
    this.target = null;

    // After this the fragment's fields are null, which is why its progress and refresh code checks
    // them for null.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
