/*
 * Displays consultation questions, one row per item, showing each question's text. The list is
 * held by reference, so items the caller adds or clears show up after the caller notifies the
 * adapter.
 */
package com.smart.core.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class ConsultListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list, not a copy; a null list counts as empty.
     */
    public List<ConsultListBean.ConsultList> consultList;

    public ConsultListAdapter(RecyclerView recyclerView, List<ConsultListBean.ConsultList> consultlist) {
        super(recyclerView);
        consultList = consultlist;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return consultList == null ? 0 : consultList.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof TextImgViewHolder) {
            TextImgViewHolder viewHolder = (TextImgViewHolder) baseViewHolder;
            ConsultListBean.ConsultList data = consultList.get(position);
            // A null entry leaves the recycled row's previous text in place.
            if (data != null) {
                viewHolder.title.setText(data.getConsult());
            }
        }
        // The base class bind runs after the title is set.
        super.onBindViewHolder(baseViewHolder, position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext is used to inflate the row.
        bindContext(parent.getContext());
        BaseRecyclerViewAdapter.BaseViewHolder viewHolder;
        // The viewType is ignored; every row uses the same layout and holder.
        viewHolder = new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_consultlist_layout, parent, false));
        return viewHolder;
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public TextView title;

        public TextImgViewHolder(View view) {
            super(view);
            title = (TextView) $(R.id.consult_ques);
        }
    }

}
