/*
 * Base adapter that keeps a Context and wires item clicks. Subclasses bind their data and then
 * call super.onBindViewHolder, so the holder's root view forwards taps to the listener set by
 * setOnItemClickListener. BaseViewHolder adds typed view lookup.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：保存上下文，统一处理条目点击
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private Context context;
    protected RecyclerView mRecyclerView;
    private OnItemClickListener itemClickListener;

    /**
     * The context comes from the RecyclerView; with a null view it stays null until bindContext is
     * called.
     */
    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            this.context = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 子类填充数据后调用，绑定条目点击；position 为本适配器内的数据位置
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The listener is read at click time, so setting it after binding still works; the
        // position is the value from this bind.
        holder.getParentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private final View parentView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.parentView = itemView;
        }

        public View getParentView() {
            return parentView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V $(@IdRes int id) {
            return (V) parentView.findViewById(id);
        }
    }
}
