/*
 * Connects the fragment's four annotated view fields to views found by id in the inflated layout,
 * and clears them on unbind. findRequiredViewAsType fails if a view is missing or has the wrong
 * type, and names the field in its message.
 */
package com.smart.core.simultaneousadvance;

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

public class SimAdvGuiderSelectFragment_ViewBinding implements Unbinder {
    private SimAdvGuiderSelectFragment target;

    @UiThread
    public SimAdvGuiderSelectFragment_ViewBinding(SimAdvGuiderSelectFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.add_interview =  Utils.findRequiredViewAsType(source, R.id.add_interview,"field 'add_interview'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimAdvGuiderSelectFragment target = this.target;
        // unbind works once; a second call throws because target has already been nulled, and the
        // binding keeps no fragment reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.add_interview=null;
    }
}
