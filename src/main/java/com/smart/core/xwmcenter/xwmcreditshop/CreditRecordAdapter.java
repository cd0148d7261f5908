/*
 * Fills a RecyclerView of point records from a list of CreditRecord.Credit items, one
 * credit_item_layout row per item. onCreateViewHolder inflates the row and gives the base adapter
 * the parent's context. onBindViewHolder then sets the description, the formatted time and a
 * signed, colored point value from the item at that position. A null list counts as zero rows.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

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
        _list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null ? 0 : _list.size());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof TextItemViewHolder) {
            TextItemViewHolder holder = (TextItemViewHolder)baseViewHolder;
            CreditRecord.Credit item = _list.get(position);
            holder.titleView.setText(item.getDescription());
            // The time is multiplied by 1000 before formatting, so a stored value of 1,600,000
            // becomes 1,600,000,000 milliseconds.
            holder.timeView.setText(DateUtil.getDateThree(item.getTime() * 1000L));
            // A "get" record shows a plus sign in the primary color and a "use" record a minus
            // sign in grey; any other type leaves the point view's text and color as the holder
            // last had them.
            if (item.getType().equals("get")){
                holder.pointView.setText("+"+item.getValue());
                holder.pointView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
            else if (item.getType().equals("use")){
                holder.pointView.setText("-"+item.getValue());
                holder.pointView.setTextColor(Color.parseColor("#a0a0a0"));
            }

        }
        super.onBindViewHolder(baseViewHolder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent's context is handed over before getContext() is read for inflating here and
        // for the primary color in onBindViewHolder.
        bindContext(viewGroup.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.credit_item_layout, viewGroup, false));
    }

    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * The $ lookups are field initializers, which Java runs only after super(itemView)
         * returns, so the holder's view is already set when they run.
         */
        public TextView titleView = (TextView)$(R.id.credit_title);
        public TextView timeView = (TextView)$(R.id.credit_time);
        public TextView pointView = (TextView) $(R.id.credit_point);

        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
