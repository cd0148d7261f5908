/*
 * Shows a list of branches as selectable items and keeps the selection on the items through their
 * selected flag, not in the adapter. notifychange makes one position the only selected item and
 * redraws. onBindViewHolder then paints each row from its flag: white text on one background when
 * selected, grey text on another when not. The list is held by reference, so the caller's copy
 * sees every flag change.
 */
package com.smart.core.simultaneousadvance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class CheckColAdapter extends BaseRecyclerViewAdapter {
    private List<BranchList.BranchData> mListStr;

    public CheckColAdapter(RecyclerView recyclerView, List<BranchList.BranchData> list) {
        super(recyclerView);
        mListStr = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * For position 1 in a list of three, the flags become false, true, false; a position outside
     * the list clears every flag.
     */
    public void notifychange(int position) {
        for (int i = 0; i < mListStr.size(); i++) {
            if (i == position) {
                mListStr.get(i).setSelected(true);
            } else {
                mListStr.get(i).setSelected(false);
            }
        }
        // A full redraw is used because at least two rows can change: the old selection and the
        // new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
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
        // Must run before getContext is used for inflation on the next line.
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
