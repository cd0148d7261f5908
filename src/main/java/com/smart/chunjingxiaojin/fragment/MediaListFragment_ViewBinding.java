/*
 * Looks up MediaListFragment's list, progress view and refresh layout by id in the constructor,
 * stores them in the fragment's fields, and sets them to null again in unbind.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class MediaListFragment_ViewBinding implements Unbinder {
    private MediaListFragment target;

    @UiThread
    public MediaListFragment_ViewBinding(MediaListFragment mediaListFragment, View view) {
        this.target = mediaListFragment;
        // Each lookup checks the view's type and carries the field description used in the error
        // message when the id is missing.
        mediaListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        mediaListFragment.mProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        mediaListFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mProgress = null;
            target.mRefreshLayout = null;
        }
    }
}
