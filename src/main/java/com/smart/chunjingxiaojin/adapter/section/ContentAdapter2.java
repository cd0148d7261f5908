/*
 * Shows a list of strings as tappable rows, limited to the first displayCount entries, with an
 * optional delete mark on each row. The constructor starts displayCount at the full list size.
 * setDisplayCount and setShowDelete change how rows bind. Row taps and delete taps go to two
 * separate listeners, each with the row position. The list is held by reference, so changes the
 * caller makes to it appear once the RecyclerView is told to refresh.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;

import java.util.List;

/**
 * Search history rows. Shows at most displayCount entries of the list; in delete mode each row
 * shows a delete mark that reports its position to the delete listener.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {

    private Context context;
    private List<String> contentList;
    /**
     * Number of leading entries to show; a null list starts it at 0.
     */
    private int displayCount = 0;
    private boolean showDelete = false;
    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    public ContentAdapter2(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
        this.displayCount = contentList == null ? 0 : contentList.size();
    }

    /**
     * Only stores the limit and sends no notify call, so the visible rows change on the next
     * refresh of the adapter.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /**
     * Read in onBindViewHolder, so rows already on screen keep their old mark until they are bound
     * again.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public int getItemCount() {
        if (contentList == null) {
            return 0;
        }
        // The count can never pass the list, e.g. displayCount 4 over 2 entries shows 2.
        return Math.min(displayCount, contentList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is always below getItemCount, so it is a valid index into contentList.
        holder.tvContent.setText(contentList.get(position));
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the reported position is the one this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The delete mark gets its listener even when hidden, so rows that already exist work as
        // soon as they are rebound with the mark showing.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item2, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_item_delete);
        }
    }
}
