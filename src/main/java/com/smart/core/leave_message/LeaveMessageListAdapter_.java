/*
 * Lists records from the second data source, in the same row layout used by
 * LeaveMessageListAdapter. onCreateViewHolder inflates the row into a TextImgViewHolder_.
 * onBindViewHolder writes the name label, the raw submission time and a status icon chosen from
 * the state text, then calls the base class. The list is shared by reference with the caller, who
 * must notify the adapter after changing it.
 */
package com.smart.core.leave_message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.leave_message.bean.RequestListInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class LeaveMessageListAdapter_ extends BaseRecyclerViewAdapter {
    /**
     * The caller's list itself; null is reported as zero items.
     */
    public List<RequestListInfo.RequestDetial> details;//数据源

    public LeaveMessageListAdapter_(RecyclerView recyclerView, List<RequestListInfo.RequestDetial> details) {
        super(recyclerView);
        this.details = details;
    }
    /**
     * Gives a non-empty ljrxm as the label. Otherwise it gives "匿名电话留言" when lyfs is "电话", and
     * "匿名" otherwise. This mirrors LeaveMessageDetailActivity_.Checktext, so the list and the
     * detail screen show the same name.
     */
    private String Checktext(RequestListInfo.RequestDetial bean) {
    String str = "匿名";
    if (bean.getLjrxm() != null && !"".equals(bean.getLjrxm())) {
        str = bean.getLjrxm();
    } else {
        if ("电话".equals(bean.getLyfs())) {
            str = "匿名电话留言";
        }
    }
    return str;
}
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextImgViewHolder_) {
            final TextImgViewHolder_ textImgViewHolder = (TextImgViewHolder_) holder;
            final RequestListInfo.RequestDetial item = details.get(position);
            // A null item skips filling, so a recycled row shows its earlier values.
            if(item!=null){
                // The row's main text is the name label, not the message body.
                textImgViewHolder.tv_content.setText(Checktext(item));
                // ljsj is shown as its raw string form, with no date formatting.
                textImgViewHolder.tv_time.setText(""+item.getLjsj());
                // "待受理" and "办理中" get icon_message_no; any other state, null included, gets
                // icon_message_yes.
                if("待受理".equals(item.getDqzt())||"办理中".equals(item.getDqzt())){
                    textImgViewHolder.iv_type.setImageResource(R.drawable.icon_message_no);
                }else{
                    textImgViewHolder.iv_type.setImageResource(R.drawable.icon_message_yes);
                }
            }
        }
        // Base binding always runs after the row fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be recorded before getContext supplies the inflater.
        bindContext(parent.getContext());
        return new TextImgViewHolder_(LayoutInflater.from(getContext())
                .inflate(R.layout.leave_message_list_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (null == details) {
            return 0;
        } else {
            return details.size();
        }
    }

    public class TextImgViewHolder_ extends BaseViewHolder {
        public TextView tv_content;
        public TextView tv_time;
        public ImageView iv_type;
        public TextImgViewHolder_(View itemView) {
            super(itemView);
            tv_content = (TextView) $(R.id.tv_content);
            tv_time = (TextView) $(R.id.tv_time);
            iv_type = (ImageView) $(R.id.iv_type);
        }

    }

}
