/*
 * Binds four views of LivingVideoFragment from its root view and clears them again. The
 * constructor fills the fragment's fields by id and required type, and unbind sets the same fields
 * back to null. unbind works once; a second call throws because target is already null.
 */
package com.smart.core.circle;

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

/**
 * Butter Knife binding for LivingVideoFragment: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class LivingVideoFragment_ViewBinding implements Unbinder {
    private LivingVideoFragment target;

    @UiThread
    public LivingVideoFragment_ViewBinding(LivingVideoFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error message raised when the lookup fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivingVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent, so a repeated unbind
        // reaches the exception above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgress = null;
        target.circle_upload = null;
    }
}
