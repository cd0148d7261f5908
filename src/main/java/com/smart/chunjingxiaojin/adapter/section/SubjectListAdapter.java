/*
 * Shows topic titles in a RecyclerView, one row per entry of the caller's list, which is held by
 * reference. A null list gives zero rows, and every row uses the same holder and layout.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Topic list (专题列表): one row with the topic title each.
 */
public class SubjectListAdapter extends BaseRecyclerViewAdapter {

    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only the title is bound; the holder check keeps another holder type from being cast.
        if (holder instanceof SubjectViewHolder) {
            ((SubjectViewHolder) holder).title.setText(_list.get(position).getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context before getContext() is used for inflation.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.subject_list_item, parent, false);
        return new SubjectViewHolder(view);
    }

    public class SubjectViewHolder extends BaseViewHolder {
        public TextView title;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            title = (TextView) $(R.id.subject_title);
        }
    }
}
