/*
 * Butter Knife binding for XWMDesireFragment: the constructor looks up five views by id in source
 * and assigns them to the fragment's public fields, and unbind clears those fields and its own
 * target reference. findRequiredViewAsType throws if an id is absent or the view has another type.
 */
package com.smart.core.xwmcenter;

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

public class XWMDesireFragment_ViewBinding implements Unbinder {
  private XWMDesireFragment target;

  @UiThread
  public XWMDesireFragment_ViewBinding(XWMDesireFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.wish = Utils.findRequiredViewAsType(source, R.id.wish, "field 'wish'", ImageView.class);
    target.yijiedan = Utils.findRequiredViewAsType(source, R.id.yijiedan, "field 'yijiedan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMDesireFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.wish = null;
    target.yijiedan = null;
  }
}
