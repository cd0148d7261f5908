/*
 * Adapter that shows volunteer orders in a RecyclerView. onCreateViewHolder builds every row as an
 * OrderViewHolder from one layout and binds the context that onBindViewHolder later uses for
 * resources. Each row gets address, contact, phone and post time. The title is led by the order
 * type in a round red badge span when a type is set. Small address and time icons are scaled down
 * and placed on their text views.
 */
package com.smart.core.xwmcenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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

public class XWMOrderAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the caller's list reference rather than a copy, so changes to that list appear after
     * the adapter is notified. A null list yields zero rows.
     */
    private List<XWMOrderList.XWMOrder> _list = null;

    public XWMOrderAdapter(RecyclerView recyclerView, List<XWMOrderList.XWMOrder> list) {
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
        // Every holder made in onCreateViewHolder is an OrderViewHolder, so this check only skips
        // holders created elsewhere.
        if (viewHolder instanceof OrderViewHolder) {
            ((OrderViewHolder) viewHolder).orderAddress.setText("地    址：" + _list.get(i).getAddress());
            ((OrderViewHolder) viewHolder).contactName.setText("联系人：" + _list.get(i).getName());
            ((OrderViewHolder) viewHolder).phoneText.setText("电    话：" + _list.get(i).getPhone());
            ((OrderViewHolder) viewHolder).postTime.setText(DateUtil.getDateThree1(_list.get(i).getAddtime() * 1000L));
            ((OrderViewHolder) viewHolder).typeIcon.setVisibility(View.GONE);
            ((OrderViewHolder) viewHolder).itemAddress.setText("" + _list.get(i).getAddress());

            if (_list.get(i).getType() != null) {
                // The type text is put in front of the remark, and the span covers only its
                // characters. A two-character type with the remark "help" gives a title of six
                // characters, with the span on indices 0 to 1.
                String cur = _list.get(i).getType() + "";
                String title = cur + _list.get(i).getRemark();
                SpannableString spannabletest = new SpannableString(title);
                String bgcolor = "#FF0000";//红色
                String forecolor = "#FF0000";//红色
                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(Color.parseColor(bgcolor), Color.parseColor(forecolor), 15);
                spannabletest.setSpan(span, 0, cur.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((OrderViewHolder) viewHolder).title.setText(spannabletest);
                ((OrderViewHolder) viewHolder).title.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ((OrderViewHolder) viewHolder).title.setText(_list.get(i).getRemark());
            }

            Resources resources = getContext().getResources();
            Drawable address0 = resources.getDrawable(R.drawable.icon_address_gray);
            // setCompoundDrawables draws only within the bounds set here. A 40-pixel icon becomes
            // 18 pixels for the address and 24 pixels for the time.
            address0.setBounds(0, 0, (int) (address0.getIntrinsicWidth() * 0.45), (int) (address0.getIntrinsicHeight() * 0.45));
            ((OrderViewHolder) viewHolder).itemAddress.setCompoundDrawables(address0, null, null, null);

            Drawable time0 = resources.getDrawable(R.drawable.icon_time_gray);
            time0.setBounds(0, 0, (int) (time0.getIntrinsicWidth() * 0.6), (int) (time0.getIntrinsicHeight() * 0.6));
            ((OrderViewHolder) viewHolder).postTime.setCompoundDrawables(time0, null, null, null);
        }
        // The base adapter's binding runs after this row's fields are set.
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context has to be bound before getContext is used for inflating here and for
        // resources in onBindViewHolder.
        bindContext(viewGroup.getContext());
        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, viewGroup, false));
    }

    /**
     * Looks up the row's views once by id through the base holder's lookup helper, so binding only
     * sets their contents.
     */
    public class OrderViewHolder extends BaseViewHolder {

        public TextView contactName;//联系人姓名

        public TextView title;//标题

        public TextView phoneText;//联系人电话

        public TextView orderAddress;//活动地址

        public TextView postTime;//发布时间

        public ImageView typeIcon;//活动类型
        /**
         * Shows the address text again next to the scaled address icon.
         */
        public TextView itemAddress;


        public OrderViewHolder(View itemView) {
            super(itemView);
            contactName = (TextView) $(R.id.homepage_sub_item_des);
            title = (TextView) $(R.id.homepage_sub_item_title);
            TextView tv_tj = (TextView) $(R.id.item_tj);
            orderAddress = (TextView) $(R.id.order_adddr);
            phoneText = (TextView) $(R.id.order_phone);
            postTime = (TextView) $(R.id.item_posttime);
            typeIcon = (ImageView) $(R.id.iv_type);
            itemAddress = (TextView) $(R.id.item_address);
        }
    }

}
