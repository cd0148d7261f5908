/*
 * Connects TaskListFragment to its inflated view. It binds the list, the pull-to-refresh container
 * and the progress view into the fragment's fields, and routes clicks on the task_ok view to
 * onViewClicked. There is only the two-argument constructor, so the caller supplies the fragment's
 * root view. unbind() clears the fields and the listener once, and calling it again throws.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

/**
 * Butter Knife binding for TaskListFragment: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class TaskListFragment_ViewBinding implements Unbinder {
    private TaskListFragment target;

    /**
     * Kept only so unbind() can remove the click listener.
     */
    private View viewTaskOk;

    @UiThread
    public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        // Looked up as a plain View, because only its click listener is needed.
        view = Utils.findRequiredView(source, R.id.task_ok, "method 'onViewClicked'");
        viewTaskOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgress = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        viewTaskOk.setOnClickListener(null);
        viewTaskOk = null;
    }
}
