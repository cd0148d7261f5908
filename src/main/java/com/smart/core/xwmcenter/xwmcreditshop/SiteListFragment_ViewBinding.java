/*
 * Binds SiteListFragment's list, spinner and refresh layout from the given root view, and routes
 * clicks on task_ok to onViewClicked. unbind nulls those fields and detaches the click listener;
 * calling it twice throws.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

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

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The button is not a field of the fragment, so its reference is kept here for unbind.
    taskOkView = Utils.findRequiredView(source, R.id.task_ok, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's debounce
    // has ended.
    taskOkView.setOnClickListener(new DebouncingOnClickListener() {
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

    // Removing the listener stops the button from calling into a fragment whose binding has been
    // cleared.
    taskOkView.setOnClickListener(null);
    taskOkView = null;
  }
}
