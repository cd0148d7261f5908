/*
 * Assigns GetVolWishFragment's list, progress and refresh-layout fields from views found by id
 * under a root view, and sets them back to null on unbind. Each lookup is required and typed, so a
 * layout that lacks one of these ids, or has a different view type there, fails at bind time.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class GetVolWishFragment_ViewBinding implements Unbinder {
    private GetVolWishFragment target;

    @UiThread
    public GetVolWishFragment_ViewBinding(GetVolWishFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetVolWishFragment target = this.target;
        // Clearing target first makes a second unbind throw. It also means the fragment's fields
        // stay null afterwards, which is why its progress methods check mProgress.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
