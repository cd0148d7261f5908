/*
 * Connects LovelistFragment's view fields to a layout: the constructor looks up each id in source
 * and stores the typed view in the matching field, and unbind sets all of those fields back to
 * null. unbind can run only once per binding; a second call throws because target has already been
 * cleared.
 */
package com.smart.core.xwmcenter;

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

public class LovelistFragment_ViewBinding implements Unbinder {
  private LovelistFragment target;

  @UiThread
  public LovelistFragment_ViewBinding(LovelistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.number_1 = Utils.findRequiredViewAsType(source, R.id.number_1, "field 'number_1'", ImageView.class);
    target.number_1name = Utils.findRequiredViewAsType(source, R.id.number_1name, "field 'number_1name'", TextView.class);
    target.number_1time = Utils.findRequiredViewAsType(source, R.id.number_1time, "field 'number_1time'", TextView.class);
    target.number_2 = Utils.findRequiredViewAsType(source, R.id.number_2, "field 'number_2'", ImageView.class);
    target.number_2name = Utils.findRequiredViewAsType(source, R.id.number_2name, "field 'number_2name'", TextView.class);
    target.number_2time = Utils.findRequiredViewAsType(source, R.id.number_2time, "field 'number_2time'", TextView.class);
    target.number_3 = Utils.findRequiredViewAsType(source, R.id.number_3, "field 'number_3'", ImageView.class);
    target.number_3name = Utils.findRequiredViewAsType(source, R.id.number_3name, "field 'number_3name'", TextView.class);
    target.number_3time = Utils.findRequiredViewAsType(source, R.id.number_3time, "field 'number_3time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LovelistFragment target = this.target;
    // Clearing target first makes any second unbind throw, and nulling the fields stops the
    // fragment from holding the views after they are unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.number_1 = null;
    target.number_1name = null;
    target.number_1time = null;
    target.number_2 = null;
    target.number_2name = null;
    target.number_2time = null;
    target.number_3 = null;
    target.number_3name = null;
    target.number_3time = null;
  }
}
