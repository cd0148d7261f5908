/*
 * Binds the points-shop screen's views into a CreditShopActivity's fields by id, searching either
 * the window's decor view or a given root, and sets them to null on unbind. Lookups throw, naming
 * the field, when an id is missing or has the wrong view type, so the layout must hold all six
 * ids. A binding can be cleared once, and a second unbind throws.
 */
package com.smart.core.creditshop;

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

/**
 * 积分商城
 */



public class CreditShopActivity_ViewBinding implements Unbinder {
  private CreditShopActivity target;

  @UiThread
  public CreditShopActivity_ViewBinding(CreditShopActivity target) {
    // Using the decor view as the root covers the whole window, so views anywhere in the activity
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditShopActivity_ViewBinding(CreditShopActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.my_credit = Utils.findRequiredViewAsType(source, R.id.my_credit, "field 'my_credit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CreditShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind fail at the null check above.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_credit = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;


  }
}
