/*
 * Binds the user's XWMMyJoinList entries into rows showing the title, the recruitment deadline,
 * the activity content, the post time with a clock icon, and an action label chosen by status. The
 * list is read by reference, and the base class finishes each bind.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class XWMmyJoinAdapter extends BaseRecyclerViewAdapter {
    /**
     * A null list is reported as zero items.
     */
    private List<XWMMyJoinList.MyJoin> _list=null;

    public XWMmyJoinAdapter(RecyclerView vw,List<XWMMyJoinList.MyJoin> lst){
        super(vw);
        _list=lst;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_my_join_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            XWMMyJoinList.MyJoin xwmmyjn = _list.get(position);
            orderViewHolder.title.setText(xwmmyjn.getTitle());
            // The address view is hidden on every row.
            orderViewHolder.address.setVisibility(View.GONE);
            // The timestamps are multiplied by 1000L, so the product is worked out as a long. For
            // example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms without int overflow.
            orderViewHolder.description.setText("招募截止："+DateUtil.getDateThree2(xwmmyjn.getResulttime()*1000L));
            orderViewHolder.phone.setText("活动内容："+xwmmyjn.getIntro());
            orderViewHolder.postTime.setText(DateUtil.getDateThree2(xwmmyjn.getAddtime()*1000L));
            orderViewHolder.actionButton.setVisibility(View.VISIBLE);
            // The status code picks the button text: 0 is submit, 1 is hired, 2 is not hired and 3
            // is review. The button is shown for every row.
            if(xwmmyjn.getStatus()==0){
                orderViewHolder.actionButton.setText(" 提交 ");
            }else if(xwmmyjn.getStatus()==1){
                orderViewHolder.actionButton.setText(" 录用 ");
            }else if(xwmmyjn.getStatus()==2){
                orderViewHolder.actionButton.setText(" 不被录用 ");
            }else if(xwmmyjn.getStatus()==3){
                orderViewHolder.actionButton.setText(" 评价 ");
            }
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_time_gray);
            // setCompoundDrawables uses the drawable's own bounds, so these are set first.
            // Example: a 40 × 40 icon is drawn at 24 × 24.
            drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.6),
                    (int)(drawable.getIntrinsicHeight() * 0.6));
            orderViewHolder.postTime.setCompoundDrawables(drawable, null, null, null);
        }
        super.onBindViewHolder(holder, position);
    }

    public class OrderViewHolder extends BaseViewHolder {
        public TextView description;
        public TextView title;
        public TextView address;
        public TextView postTime;
        public TextView actionButton;
        public TextView phone;

        public OrderViewHolder(View itemView) {
            super(itemView);
            description = $(R.id.homepage_sub_item_des);
            title = $(R.id.homepage_sub_item_title);
            address = $(R.id.order_adddr);
            postTime = $(R.id.item_posttime);
            // The action button is a TextView, so its label is set with setText like the other
            // fields.
            actionButton=$(R.id.item_tj);
            phone=$(R.id.order_phone);
        }
    }
}
