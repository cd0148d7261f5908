/*
 * Scroll listener for a linear list that calls onLoadMore when the last item comes into view. It
 * then waits until the item count grows before it can fire again. resetCurrentCount restarts that
 * counting after a refresh.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到底部时加载更多；加载期间（条目数未增加前）不重复触发
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;

    public LoadMoreOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only forward scrolling, down or right, is checked.
        if (dy <= 0 && dx <= 0) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // Growth past the recorded total ends the wait. With 20 items loaded, reaching item 19
        // fires once, and nothing fires again until the count exceeds 20.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && visibleItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * 刷新列表后调用，重新开始计数
     */
    public void resetCurrentCount() {
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore();
}
