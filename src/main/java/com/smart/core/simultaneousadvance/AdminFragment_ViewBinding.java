/*
 * Looks up each of the fragment's four annotated views by id in the inflated root and stores it in
 * the matching field. unbind clears those fields again when the view goes away.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rance.library.SectorMenuButton;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  @UiThread
  public AdminFragment_ViewBinding(AdminFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tab_channel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'tab_channel'", SectorMenuButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.tab_channel = null;
  }
}
