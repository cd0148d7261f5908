/*
 * Lists AdminInfo.Tasks in a RecyclerView, one row per task, showing its title and a date built
 * from its last end time. It has no click handling. Each bind reads the list given to the
 * constructor, so a null list shows no rows.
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

public class GuiderTaskListAdapter extends BaseRecyclerViewAdapter{
    /**
     * The caller's list, read on each bind. Null means zero rows.
     */
    private List<AdminInfo.Tasks> _list=null;

    public GuiderTaskListAdapter(RecyclerView recycler, List<AdminInfo.Tasks> list) {
        super(recycler);
        this._list=list;
    }

    @Override
    public int getItemCount() {
        if(_list==null)
            return  0;
        else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderTaskListViewHolder) {
            GuiderTaskListViewHolder viewHolder = (GuiderTaskListViewHolder) holder;
            AdminInfo.Tasks data = _list.get(position);
            viewHolder.title.setText(data.getTitle());
            // The stored time is multiplied by 1000 before formatting, so it is treated as
            // seconds. The long literal makes the product a long, so 1,600,000,000 becomes
            // 1,600,000,000,000 without int overflow.
            viewHolder.time.setText(DateUtil.getDateThree(data.getLastendtime()*1000L));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // The parent's context is bound first so getContext can supply the inflater.
        return new GuiderTaskListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guidertaskitem_layout, parent, false));
    }

    public class GuiderTaskListViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{
        public TextView title = $(R.id.task_title);
        public TextView time= $(R.id.task_time);


        public GuiderTaskListViewHolder(View button) {
            super(button);
        }

    }
}
