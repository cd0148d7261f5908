/*
 * Links MyCommnetFragment's fields to views of its inflated layout and gives two of those views a
 * shared click handler. Because each lookup is required, a source view that lacks any of the six
 * ids makes the constructor throw. unbind first clears the fields, then detaches both listeners.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

/**
 * Binds the list, the spinner and the edit bar of MyCommnetFragment, and sends taps on delete_all and
 * delete_more to its onViewClicked; unbind undoes both and may run only once.
 */
public class MyCommnetFragment_ViewBinding implements Unbinder {
  private MyCommnetFragment target;

  private View deleteAllView;
  private View deleteMoreView;

  @UiThread
  public MyCommnetFragment_ViewBinding(final MyCommnetFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // Kept in deleteAllView, the same view object stays reachable in unbind after the fragment's
    // delete_all field has been set to null.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    deleteAllView = view;
    // The debouncing listener ignores taps that come before clicks are re-enabled on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // delete_all and delete_more both land in onViewClicked, which has to distinguish them by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    deleteMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommnetFragment target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgress = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Detaching the listeners frees the anonymous classes, which keep hold of the fragment.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    deleteMoreView.setOnClickListener(null);
    deleteMoreView = null;
  }
}
