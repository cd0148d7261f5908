/*
 * Binds the list, circular progress and swipe-refresh views of XWMFragmentColNews from a source
 * view into its public fields, and clears them on unbind; those fields are what its lazy-load and
 * refresh code works on.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class XWMFragmentColNews_ViewBinding implements Unbinder {
  private XWMFragmentColNews target;

  @UiThread
  public XWMFragmentColNews_ViewBinding(XWMFragmentColNews target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or has another type, so the layout
    // must provide all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMFragmentColNews target = this.target;
    // Nulling the target first makes a repeated unbind throw rather than silently clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
