/*
 * Looks up four views in the given root view by resource id and assigns them to an
 * UGCBaoLiaoFragment: the list, progress spinner, refresh layout and upload button. unbind nulls
 * the same four fields so the fragment no longer holds the views. The constructor has to run
 * before the fragment uses these fields, and unbind can succeed only once.
 */
package com.smart.chunjingxiaojin.fragment;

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

public class UGCBaoLiaoFragment_ViewBinding implements Unbinder {
  private UGCBaoLiaoFragment target;

  @UiThread
  public UGCBaoLiaoFragment_ViewBinding(UGCBaoLiaoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The upload button must be in the layout; if it is missing, this lookup throws rather than
    // leaving the field null.
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCBaoLiaoFragment target = this.target;
    // A repeated unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
