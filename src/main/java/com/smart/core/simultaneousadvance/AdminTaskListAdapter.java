/*
 * Fills the header's horizontal task list from the list it was given, with one title and deadline
 * row per task. The adapter keeps a reference to that list rather than a copy, so the fragment
 * refills the list and then notifies.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class AdminTaskListAdapter extends BaseRecyclerViewAdapter {
    private List<AdminInfo.Tasks> _list = null;

    public class AdminTaskListViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView titleView = $(R.id.task_title);
        public TextView timeView = $(R.id.task_time);

        public AdminTaskListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AdminTaskListAdapter(RecyclerView recyclerView, List<AdminInfo.Tasks> list) {
        super(recyclerView);

        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder vh, final int position) {
        if (vh instanceof AdminTaskListViewHolder) {
            AdminTaskListViewHolder holder = (AdminTaskListViewHolder) vh;
            AdminInfo.Tasks detail = _list.get(position);
            holder.titleView.setText(detail.getTitle());
            // The stored time is multiplied by 1000L, so the product is computed as a long before
            // it is formatted.
            holder.timeView.setText(DateUtil.getDateThree(detail.getLastendtime() * 1000L));
        }

        super.onBindViewHolder(vh, position);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first, because getContext on the next line reads it back
        // for the inflater.
        bindContext(parent.getContext());
        return new AdminTaskListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.admintaskitem_layout, parent, false));
    }
}
