/*
 * Binds the list, circular progress and swipe-refresh views of XWMFragmentClassRoom from a source
 * view into the fragment's fields, then clears them again on unbind.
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

public class XWMFragmentClassRoom_ViewBinding implements Unbinder {
  private XWMFragmentClassRoom target;

  @UiThread
  public XWMFragmentClassRoom_ViewBinding(XWMFragmentClassRoom target, View source) {
    this.target = target;

    // Each lookup goes through ButterKnife's findRequiredViewAsType, which fails at construction
    // if the layout lacks that id or the view has another type, so the layout must contain all
    // three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMFragmentClassRoom target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing an already detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
