/*
 * Renders each consultation entry with one view holder type, which inflates the row layout and
 * finds the question and answer-state text views. onBindViewHolder fills them from the items list,
 * and getItemCount reports its size. The list is held by reference, so the owner's changes appear
 * after a notify.
 */
package com.smart.core.consult;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class MyConsultListAdapter extends BaseRecyclerViewAdapter {


	public List<MyConsultListBean.MyConsultList> items;
	public MyConsultListAdapter(RecyclerView recyclerView, List<MyConsultListBean.MyConsultList> items) {
		super(recyclerView);
		this.items = items;
	}

	@Override
	public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stores the parent's context so getContext can supply the inflater below.
		bindContext(parent.getContext());

		return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_myconsult_list_layout, parent, false));

	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
		if (holder instanceof TextImgViewHolder) {
			TextImgViewHolder viewHolder = (TextImgViewHolder) holder;
			MyConsultListBean.MyConsultList item = items.get(position);
			if (item != null) {
				viewHolder.title.setText(item.getConsult());

				// Status 1 shows the answered label in grey; any other value shows the unanswered
				// label in red.
				if(item.getStatus()==1){
					viewHolder.type.setText("已解答");
					viewHolder.type.setTextColor(Color.parseColor("#666666"));
				}else{
					viewHolder.type.setText("!未解答");
					viewHolder.type.setTextColor(Color.parseColor("#FF0000"));

				}

			}

		}
		// The base class call runs after the fields are filled and is also reached for null items
		// and other holder types.
		super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			// A null list counts as empty, so the recycler shows no rows instead of crashing.
			return 0;
		} else {
			return items.size();
		}

	}

	public class TextImgViewHolder extends BaseViewHolder {

		public TextView title;
		public TextView type;
		public TextImgViewHolder(View view) {
			super(view);

			// Both views are found once per holder, so binding only sets their text and color.
			title = (TextView) $(R.id.consult_ques);
			type = (TextView) $(R.id.answer_type);

		}
	}

}
