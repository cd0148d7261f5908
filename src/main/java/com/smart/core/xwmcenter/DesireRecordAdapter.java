/*
 * Renders a wish's record entries as rows of a vertical timeline, each with a message, a time, a
 * dot and connector lines above and below it. The adapter keeps the list reference it is given, so
 * the owning fragment can clear and refill that list and then notify to redraw. Binding picks each
 * row's look by position: the first row hides its upper connector. The last row gets a larger dot
 * with its own drawable, no lower connector and red text, while every other row gets a 10 dp dot
 * and grey text.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class DesireRecordAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared with the caller and read on every bind; a null list gives a count of zero, but
     * binding assumes it is non-null.
     */
    private List<DesireDetail.Item> _list = null;

    public DesireRecordAdapter(RecyclerView recyclerView, List<DesireDetail.Item> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getContext() below reads the context stored here, so it must be bound before inflating.
        this.bindContext(parent.getContext());
        return new DesireRecordViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_desirrecord_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof DesireRecordViewHolder) {
            DesireRecordViewHolder viewHolder = (DesireRecordViewHolder) holder;
            DesireDetail.Item curData = _list.get(position);
            viewHolder.desText.setText(curData.getMsg());
            // getTime() is in seconds and is scaled to milliseconds; the long literal keeps the
            // product out of int range, e.g. 1,700,000,000 × 1000 is far above Integer.MAX_VALUE.
            viewHolder.timeText.setText(DateUtil.getDateThree2(curData.getTime() * 1000L));
            // The first row has nothing above it, so its upper connector is hidden; INVISIBLE
            // keeps its space so dots stay aligned.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
            //最后一个
            if (_list.size() == position + 1) {
                int dp = DisplayUtil.dp2px(getContext(), 16);
                // The cast requires the dot's parent in the row layout to be a LinearLayout, or it
                // throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  viewHolder.dotImg.getLayoutParams();
                layoutParams.height = dp;
                layoutParams.width = dp;
                viewHolder.dotImg.setBackgroundResource(R.drawable.desire_dot);
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
                viewHolder.desText.setTextColor(Color.parseColor("#ff0000"));
                viewHolder.timeText.setTextColor(Color.parseColor("#ff0000"));
            } else {
                // Holders are recycled, so this branch resets every property the last-row branch
                // changes; otherwise a reused holder would keep the large dot and red text.
                int dp = DisplayUtil.dp2px(getContext(), 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  viewHolder.dotImg.getLayoutParams();
                layoutParams.height = dp;
                layoutParams.width = dp;
                viewHolder.dotImg.setBackgroundResource(R.drawable.bg_btn_round);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.desText.setTextColor(Color.parseColor("#666666"));
                viewHolder.timeText.setTextColor(Color.parseColor("#666666"));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    /**
     * Holds the row's views, found once through the base holder's $ lookup so binding does no
     * searching.
     */
    public class DesireRecordViewHolder extends BaseViewHolder {

        public TextView desText;
        //时间
        public TextView timeText;
        public View topLine;
        public View bottomLine;
        //点
        public ImageView dotImg;

        public DesireRecordViewHolder(View itemView) {
            super(itemView);
            desText = (TextView) $(R.id.item_des);
            timeText = (TextView) $(R.id.item_time);
            topLine = $(R.id.top_line);
            bottomLine = $(R.id.bottom_line);
            dotImg = (ImageView) $(R.id.top_img);
        }
    }
}
