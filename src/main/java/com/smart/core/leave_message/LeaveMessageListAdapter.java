/*
 * Lists leave messages in a RecyclerView. onCreateViewHolder inflates
 * leave_message_list_item_layout into a TextImgViewHolder, and onBindViewHolder fills in the
 * content, formatted time and status icon before calling the base class. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.smart.core.leave_message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.leave_message.bean.LeaveMessageListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class LeaveMessageListAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list itself, not a copy; a null list is reported as zero items by getItemCount.
     */
    public List<LeaveMessageListBean.LeaveMessage> messages;//数据源

    public LeaveMessageListAdapter(RecyclerView recyclerView, List<LeaveMessageListBean.LeaveMessage> datas) {
        super(recyclerView);
        this.messages = datas;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextImgViewHolder) {
            final TextImgViewHolder textImgViewHolder = (TextImgViewHolder) holder;
            final LeaveMessageListBean.LeaveMessage item = messages.get(position);
            // A null item leaves the holder untouched, so a recycled row keeps the values from its
            // earlier item.
            if(item!=null){
                textImgViewHolder.tv_content.setText(item.getContent());
                // Seconds become milliseconds in long arithmetic; for example, 1500000000 becomes
                // 1500000000000.
                textImgViewHolder.tv_time.setText(DateUtil.getDateThree1(item.getTime()*1000L));
                // Status 1 selects icon_message_yes; every other value selects icon_message_no.
                if(item.getStatus() == 1){
                    textImgViewHolder.iv_type.setImageResource(R.drawable.icon_message_yes);
                }else{
                    textImgViewHolder.iv_type.setImageResource(R.drawable.icon_message_no);
                }
            }
        }
        // The base class binds after this adapter's own fields are filled, and it does so for
        // holders of any type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is recorded before inflating, because getContext is then used to get the
        // LayoutInflater.
        bindContext(parent.getContext());
        return new TextImgViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.leave_message_list_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (null == messages) {
            return 0;
        } else {
            return messages.size();
        }
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public TextView tv_content;
        public TextView tv_time;
        public ImageView iv_type;
        public TextImgViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once, when the holder is built, and reused each time the row is
            // rebound.
            tv_content = (TextView) $(R.id.tv_content);
            tv_time = (TextView) $(R.id.tv_time);
            iv_type = (ImageView) $(R.id.iv_type);
        }

    }

}
