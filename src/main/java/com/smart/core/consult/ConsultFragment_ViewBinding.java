/*
 * Fills the five @BindView fields of ConsultFragment by looking up each id in the given root view.
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must contain all five. unbind nulls those fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.smart.core.consult;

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

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  @UiThread
  public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.text_consult = Utils.findRequiredViewAsType(source, R.id.text_consult, "field 'text_consult'", TextView.class);
    target.my_consult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'my_consult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFragment target = this.target;
    // The target is cleared first, so any later call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.text_consult = null;
    target.my_consult = null;
  }
}
