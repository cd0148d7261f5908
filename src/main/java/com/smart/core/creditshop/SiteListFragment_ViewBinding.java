/*
 * Connects SiteListFragment's list, progress view and refresh layout to its fields by id, and
 * routes clicks on the task_ok view to onViewClicked. The clicked view is kept so unbind can
 * detach its listener. unbind then nulls the fields and throws if the bindings were already
 * cleared.
 */
package com.smart.core.creditshop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class SiteListFragment_ViewBinding implements Unbinder {
  private SiteListFragment target;

  private View taskOkView;

  @UiThread
  public SiteListFragment_ViewBinding(final SiteListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.task_ok, "method 'onViewClicked'");
    taskOkView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so one
    // quick double tap opens CreditShopActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;

    // taskOkView is kept only so the listener can be detached here; otherwise the view would keep
    // a reference to the fragment after unbinding.
    taskOkView.setOnClickListener(null);
    taskOkView = null;
  }
}
