/*
 * Links the fragment's four view fields to views in its layout by id and sets them back to null on
 * unbind. The constructor fills the fields with Utils.findRequiredViewAsType, which throws if a
 * view is missing or has a different type. unbind clears the stored target before clearing the
 * fields, so a second call finds no target and throws IllegalStateException. After unbind, the
 * fragment's null checks on mProgress and mRefreshLayout guard against these cleared fields.
 */
package com.smart.core.xwmcenter;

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

public class DesireRecordFragment_ViewBinding implements Unbinder {
    private DesireRecordFragment target;

    @UiThread
    public DesireRecordFragment_ViewBinding(DesireRecordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.get_desire = Utils.findRequiredViewAsType(source, R.id.get_desire, "field 'get_desire'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesireRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.get_desire = null;
    }
}
