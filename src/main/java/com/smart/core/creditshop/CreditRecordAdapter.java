/*
 * Lists the user's points history in a RecyclerView, where each record shows its description, a
 * formatted time and a signed amount. Records of type "get" show a plus sign in the primary color,
 * and those of type "use" show a minus sign in grey. The amount view of any other type keeps
 * whatever text and color the recycled holder last had. The list passed in is held by reference
 * and read at bind time.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class CreditRecordAdapter extends BaseRecyclerViewAdapter {
    private List<CreditRecord.Credit> _list = null;

    public CreditRecordAdapter(RecyclerView recyclerView, List<CreditRecord.Credit> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (_list == null ? true : false) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof TextItemViewHolder)
        {
            TextItemViewHolder vt=(TextItemViewHolder)holder;
            CreditRecord.Credit credit=_list.get(position);

            vt.creditTitle.setText(credit.getDescription());
            // The record time is taken as seconds and multiplied by 1000L into milliseconds; the
            // long literal keeps a value such as 1,700,000,000 seconds from overflowing int.
            vt.creditTime.setText(DateUtil.getDateThree(credit.getTime()*1000L));

            // getType() must not be null, or equals throws while binding.
            if(credit.getType().equals("get"))
            {
                vt.creditPoints.setText("+"+credit.getValue());
                vt.creditPoints.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
            else if(credit.getType().equals("use"))
            {
                vt.creditPoints.setText("-"+credit.getValue());
                vt.creditPoints.setTextColor(Color.parseColor("#a0a0a0"));
            }

        }
        super.onBindViewHolder(holder, position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored before inflation, since the inflater and the colour lookup in
        // onBindViewHolder both read getContext().
        bindContext(parent.getContext());
        return new CreditRecordAdapter.TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.credit_item_layout, parent, false));
    }

    public class TextItemViewHolder extends BaseViewHolder {

        public TextView creditTitle = $(R.id.credit_title);
        public TextView creditTime= $(R.id.credit_time);
        public TextView creditPoints = $(R.id.credit_point);

        public TextItemViewHolder(View view) {
            super(view);

        }
    }
}
