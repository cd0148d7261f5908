// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by the registry): a RecyclerView adapter over a list and one row layout, with convert() filling each row, an item click listener, header views, an empty view and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int TYPE_EMPTY = 0x555;

    /** Called when a row (not a header, footer or empty view) is tapped. */
    public interface OnItemClickListener {
        /** position is the row's layout position less this adapter's header row. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the load-more footer comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    protected List<T> mData;
    protected Context mContext;

    private LinearLayout headerLayout;
    private int emptyLayoutResId;
    private boolean headerAndEmpty;

    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean loadMoreEnd;
    private TextView loadMoreView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Adds a view to the header row, which sits above the data rows. */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Layout shown in place of the rows while the list is empty. */
    public void setEmptyView(@LayoutRes int layoutResId) {
        this.emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayoutResId != 0 && mData.isEmpty();
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** The listener is asked for more rows whenever the footer below the last row is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.loadMoreListener = requestLoadMoreListener;
        this.loadMoreEnable = true;
        this.loadMoreEnd = false;
        this.loading = false;
    }

    /** The page asked for has arrived; the footer may ask again. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreEnd = false;
        updateLoadMoreView();
    }

    /** There is nothing more to load; the footer says so and asks no more. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
        updateLoadMoreView();
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return (headerAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (showsEmptyView()) {
            return headerAndEmpty && headers == 1 && position == 0 ? TYPE_HEADER : TYPE_EMPTY;
        }
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position - headers < mData.size()) {
            return TYPE_DATA;
        }
        return TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                if (headerLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
                }
                view = headerLayout;
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(mContext).inflate(emptyLayoutResId, parent, false);
                break;
            case TYPE_LOAD_MORE:
                // The footer here is a plain TextView built in code, with one fixed text for each
                // of its three states; the library inflates a load-more layout instead, which has
                // a progress view and a failed state.
                loadMoreView = new TextView(mContext);
                loadMoreView.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                loadMoreView.setPadding(0, pad, 0, pad);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loadMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLoadMore();
                    }
                });
                updateLoadMoreView();
                view = loadMoreView;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
                break;
        }
        final K holder = (K) new BaseViewHolder(view);
        if (viewType != TYPE_HEADER && viewType != TYPE_EMPTY && viewType != TYPE_LOAD_MORE) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && holder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
            case TYPE_LOAD_MORE:
                updateLoadMoreView();
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        requestLoadMore();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void requestLoadMore() {
        if (loadMoreListener == null || !loadMoreEnable || loading || loadMoreEnd || mData.isEmpty()) {
            return;
        }
        loading = true;
        updateLoadMoreView();
        loadMoreListener.onLoadMoreRequested();
    }

    private void updateLoadMoreView() {
        if (loadMoreView == null) {
            return;
        }
        if (loading) {
            loadMoreView.setText("正在加载...");
        } else if (loadMoreEnd) {
            loadMoreView.setText("没有更多数据了");
        } else {
            loadMoreView.setText("点击加载更多");
        }
    }
}
