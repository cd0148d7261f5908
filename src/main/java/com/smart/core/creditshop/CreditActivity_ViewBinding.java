/*
 * Binds the points-management screen's views into a CreditActivity's fields using ButterKnife's
 * lookup helpers, and clears those fields again on unbind. The one-argument constructor searches
 * under the activity window's decor view, while the two-argument one searches any root it is
 * given. Each lookup throws, naming the field, when the id is missing or the view has the wrong
 * type. A binding can be cleared once, and a second unbind throws.
 */
package com.smart.core.creditshop;

import android.view.View;
import android.widget.ImageView;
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
    积分管理
 */
public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private CreditActivity target;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.my_credit = Utils.findRequiredViewAsType(source, R.id.my_credit, "field 'my_credit'", TextView.class);
    target.credit_exchange = Utils.findRequiredViewAsType(source, R.id.credit_exchange, "field 'credit_exchange'", TextView.class);
    target.record_type = Utils.findRequiredViewAsType(source, R.id.record_type, "field 'record_type'",TextView.class);
    // exchange_record is looked up under the id live_share, not under an id of its own name, so
    // the layout must supply live_share as an ImageView.
    target.exchange_record = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'exchange_record'",ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'",ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind call stops at the null check above
    // instead of nulling the fields again.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_credit = null;
    target.credit_exchange = null;
    target.record_type = null;
    target.exchange_record = null;
    target.arrow = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;


  }
}
