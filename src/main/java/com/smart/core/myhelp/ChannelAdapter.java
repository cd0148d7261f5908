/*
 * Binds ProblemClass items into chips inflated from townitem_channel. The selected chip gets
 * border_select with white text, and the rest get border_select_nor with grey text. Each item's
 * selected flag is read at bind time, and notifychange rewrites the flags so only the given
 * position is selected, then rebinds everything.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Shows classes (问政 classes, household types) as single-choice chips. It keeps the caller's list,
 * so notifychange writes the selection into the caller's ProblemClass items.
 */
public class ChannelAdapter extends BaseRecyclerViewAdapter {
    private List<ProblemClassList.ProblemClass> mListStr;

    public ChannelAdapter(RecyclerView recyclerView, List<ProblemClassList.ProblemClass> list) {
        super(recyclerView);
        mListStr = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * Selects the item at position and clears all others.
     */
    public void notifychange(int position) {
        // A position outside the list leaves every chip unselected.
        for (int i = 0; i < mListStr.size(); i++) {
            mListStr.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            // Name and flag are read fresh on each bind, so flag changes show after the full
            // refresh.
            viewHolder.title.setText(mListStr.get(position).getName());
            if (mListStr.get(position).isSelected()) {
                viewHolder.rootView.setBackgroundResource(R.drawable.border_select);
                viewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.border_select_nor);
                viewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before inflating, because getContext supplies the
        // inflater's context.
        bindContext(parent.getContext());
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.townitem_channel, parent, false);
        return new ChannelViewHolder(mView);
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView title;

        public ChannelViewHolder(View view) {
            super(view);
            this.title = (TextView) $(R.id.tvChannel);
            this.rootView = view;
        }
    }
}
