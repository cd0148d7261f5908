/*
 * Lists AdminInfo.Tasks with a title, a date and a select button, and each click leaves at most
 * one task selected. Selection is tracked in two places: each task's selected flag, which sets the
 * button state on bind, and selectid, the position read through getSelectid. The click listener
 * and notifychange keep these two in step.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

/**
 * 选择任务时的列表的适配器
 */

public class SelectTaskListAdapter extends BaseRecyclerViewAdapter {
    /**
     * A value of -1 means no task is selected.
     */
    private int selectid = -1;//选中的位置

    public SelectTaskListAdapter(RecyclerView recyclerView, List<AdminInfo.Tasks> _list) {
        super(recyclerView);
        this._list = _list;
    }

    private List<AdminInfo.Tasks> _list = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View itemView =
                LayoutInflater.from(getContext()).inflate(R.layout.selecttaskitem_layout, parent, false);

        return new SelectTaskListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof SelectTaskListViewHolder) {
            final SelectTaskListViewHolder genderHolder = (SelectTaskListViewHolder) holder;
            final AdminInfo.Tasks task = _list.get(position);
            genderHolder.taskTitleView.setText(task.getTitle());
            // lastendtime is converted from seconds to milliseconds. The long literal makes the
            // product a long even if the getter returns an int. For example, 1700000000 * 1000
            // would overflow an int.
            genderHolder.taskTimeView.setText(DateUtil.getDateThree(task.getLastendtime() * 1000L));

            if (task.isSelected()) {
                genderHolder.taskSelectButton.setSelected(true);
            } else {
                genderHolder.taskSelectButton.setSelected(false);
            }

            // A new listener is attached on every bind and captures this bind's task and position.
            // That is why rows are rebound after notifychange.
            genderHolder.taskSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting updates only this row's flag and button, without a full refresh,
                    // because no other row changes state.
                    if (task.isSelected()) {
                        task.setSelected(false);
                        genderHolder.taskSelectButton.setSelected(false);
                        selectid = -1;
                    } else {
                        // notifychange clears every other task's flag and refreshes all rows, so a
                        // previously selected row loses its selected state.
                        notifychange(position);
                        selectid = position;
                    }
                }
            });
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * Marks only the given position as selected and clears every other task. A position outside
     * the list, such as -1, clears them all.
     */
    public void notifychange(int selectposition) {
        for (int i = 0; i < _list.size(); i++) {
            if (i == selectposition) {
                _list.get(i).setSelected(true);
            } else {
                _list.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    public int getSelectid() {
        return selectid;
    }

    /**
     * Changes only the stored index. It does not update the tasks' selected flags or the buttons.
     */
    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }

    /**
     * 对应的嵌套类
     */
    public class SelectTaskListViewHolder extends BaseViewHolder {
        public Button taskSelectButton;
        public TextView taskTitleView;
        public TextView taskTimeView;

        public SelectTaskListViewHolder(View view) {
            super(view);
            taskSelectButton = $(R.id.task_select);
            taskTitleView = $(R.id.task_title);
            taskTimeView = $(R.id.task_time);
        }
    }
}
