/*
 * onCreateViewHolder takes the parent's context and inflates one row layout. OrderViewHolder looks
 * up its views once. onBindViewHolder fills them from the OrderDetail at that position and then
 * hands over to the base adapter's bind.
 */
package com.smart.core.xwmcenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

/**
 * "我的请求" / "我的服务" rows: the same row as XWMOrderAdapter, plus the request's state
 * (0 未接单, 1 已接单, 2 已完成, 3 已评价) in item_tj. Keeps the caller's list by reference.
 */
public class XWMmyOrderAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is shared with the caller, so its changes show up after a notify call. A null list
     * gives an empty adapter.
     */
    private List<XWMOrderDetail.OrderDetail> _list = null;

    public XWMmyOrderAdapter(RecyclerView recyclerView, List<XWMOrderDetail.OrderDetail> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        if (viewHolder instanceof OrderViewHolder) {
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            // get(i) needs i below the list size. That holds as long as the caller never shrinks
            // the list without notifying the adapter.
            XWMOrderDetail.OrderDetail order = _list.get(i);
            // Concatenation turns a null address, name or phone into the text "null" rather than
            // throwing.
            holder.orderAddress.setText("地    址：" + order.getAddress());
            holder.contactName.setText("联系人：" + order.getName());
            holder.phoneText.setText("电    话：" + order.getPhone());
            // The L suffix makes the multiplication long even if addtime is an int. For example,
            // 1,600,000,000 becomes 1,600,000,000,000 instead of wrapping around.
            holder.postTime.setText(DateUtil.getDateThree1(order.getAddtime() * 1000L));
            // The type icon is always hidden; the type is shown as a badge in the title instead.
            holder.typeIcon.setVisibility(View.GONE);
            holder.itemAddress.setText("" + order.getAddress());

            // The service type goes in front of the remark as a red rounded badge.
            if (order.getType() != null) {
                // The badge covers characters 0 to cur.length(). For example, type "维修" with
                // remark "水管漏水" puts the badge over the first 2 of 6 characters. A null remark
                // appends "null".
                String cur = order.getType() + "";
                SpannableString spannable = new SpannableString(cur + order.getRemark());
                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(Color.parseColor("#FF0000"), Color.parseColor("#FF0000"), 15);
                // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the badge, while text
                // inserted at its end does not.
                spannable.setSpan(span, 0, cur.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.title.setText(spannable);
            } else {
                holder.title.setText(order.getRemark());
            }

            // Reset to VISIBLE on every bind, because a recycled row may still be GONE from an
            // earlier unknown status.
            holder.stateText.setVisibility(View.VISIBLE);
            switch (order.getStatus()) {
                case 0:
                    holder.stateText.setText(" 未接单 ");
                    break;
                case 1:
                    holder.stateText.setText(" 已接单 ");
                    break;
                case 2:
                    holder.stateText.setText(" 已完成 ");
                    break;
                case 3:
                    holder.stateText.setText(" 已评价 ");
                    break;
                // Any other status, such as 4 or -1, hides the label.
                default:
                    holder.stateText.setVisibility(View.GONE);
                    break;
            }

            // setCompoundDrawables draws with the bounds already on the drawable, so each icon's
            // bounds are set before it is attached.
            Resources resources = getContext().getResources();
            Drawable address0 = resources.getDrawable(R.drawable.icon_address_gray);
            // Scaled to 45% of its natural size, with the casts truncating. For example, 40×40 px
            // becomes 18×18.
            address0.setBounds(0, 0, (int) (address0.getIntrinsicWidth() * 0.45), (int) (address0.getIntrinsicHeight() * 0.45));
            holder.itemAddress.setCompoundDrawables(address0, null, null, null);

            Drawable time0 = resources.getDrawable(R.drawable.icon_time_gray);
            // The clock icon uses 60% instead, so 40×40 becomes 24×24.
            time0.setBounds(0, 0, (int) (time0.getIntrinsicWidth() * 0.6), (int) (time0.getIntrinsicHeight() * 0.6));
            holder.postTime.setCompoundDrawables(time0, null, null, null);
        }
        // Runs after the row is filled and for every holder type, so whatever the base adapter
        // adds comes last.
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is stored on each create, and bind later reads it through getContext to get
        // resources.
        bindContext(viewGroup.getContext());
        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, viewGroup, false));
    }

    public class OrderViewHolder extends BaseViewHolder {

        public TextView contactName;//联系人姓名

        public TextView title;//标题

        public TextView phoneText;//联系人电话

        public TextView orderAddress;//地址

        public TextView postTime;//发布时间

        public ImageView typeIcon;//类型

        public TextView itemAddress;

        public TextView stateText;//状态

        public OrderViewHolder(View itemView) {
            super(itemView);
            // $ is the base holder's view lookup. Each id must exist in xwm_order_item_layout, and
            // a cast fails if the view has another type.
            contactName = (TextView) $(R.id.homepage_sub_item_des);
            title = (TextView) $(R.id.homepage_sub_item_title);
            stateText = (TextView) $(R.id.item_tj);
            orderAddress = (TextView) $(R.id.order_adddr);
            phoneText = (TextView) $(R.id.order_phone);
            postTime = (TextView) $(R.id.item_posttime);
            typeIcon = (ImageView) $(R.id.iv_type);
            itemAddress = (TextView) $(R.id.item_address);
        }
    }

}
