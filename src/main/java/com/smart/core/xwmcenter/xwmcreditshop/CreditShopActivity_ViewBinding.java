/*
 * Connects CreditShopActivity's view fields to the views of its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one looks
 * up each id under the given source view, checks its type and assigns it to the matching field.
 * unbind nulls the target and each of the six fields.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class CreditShopActivity_ViewBinding implements Unbinder {
  private CreditShopActivity target;

  @UiThread
  public CreditShopActivity_ViewBinding(CreditShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditShopActivity_ViewBinding(CreditShopActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.my_credit = Utils.findRequiredViewAsType(source, R.id.my_credit, "field 'my_credit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditShopActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_credit = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
