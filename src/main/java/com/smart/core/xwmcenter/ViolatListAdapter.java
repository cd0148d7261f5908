/*
 * Lists VuserList.VuserData records in a RecyclerView, using one row layout for every item.
 * onCreateViewHolder records the parent's context and then inflates a row, and onBindViewHolder
 * later hands that same context to Glide. Each bind fills the avatar, a masked username and
 * labelled texts for number, violation content, opinion and time, then calls the base class.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import java.util.List;

public class ViolatListAdapter extends BaseRecyclerViewAdapter {
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * The list passed in is kept by reference, not copied.
     */
    private List<VuserList.VuserData> _list = null;

    public ViolatListAdapter(RecyclerView recyclerView, List<VuserList.VuserData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so the viewType passed to onCreateViewHolder is
        // ignored.
        return ITEM_TYPE_ONE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run before getContext is used here and in onBindViewHolder.
        bindContext(parent.getContext());
        return new ViolatViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vuser_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof ViolatViewHolder){
            ViolatViewHolder viewHolder = (ViolatViewHolder) holder;
            VuserList.VuserData vuserData = _list.get(position);
            // A null entry leaves the row's views untouched.
            if(vuserData!=null){
                //渲染头像
                if(vuserData.getVuserface() != null && vuserData.getVuserface().length() > 0) {
                    GlideApp.with(getContext()).load(vuserData.getVuserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(viewHolder.avatar);
                } else {
                    viewHolder.avatar.setImageResource(R.mipmap.default_myicon);
                }
                //渲染用户名
                viewHolder.username.setText(StringUtil.hideUserName(vuserData.getVusername()));
                //渲染用户编号
                viewHolder.number.setText("违规志愿者编号:" + vuserData.getVnumber());
                //渲染违规内容
                viewHolder.violateContent.setText("违规内容:" + vuserData.getViolatecontent());
                //渲染处理意见
                viewHolder.opinion.setText("处理意见:" + vuserData.getOpinion());
                //渲染处理时间
                viewHolder.createTime.setText("处理时间:" + DateUtil.getDateThree(vuserData.getCreatetime()*1000L));
            }
        }
        // The base class is called after the row is filled, whatever the holder type.
        super.onBindViewHolder(holder, position);
    }

    public class ViolatViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so $ can already search the
         * inflated row.
         */
        public ImageView avatar = (ImageView) $(R.id.vuserface);
        public TextView username = (TextView) $(R.id.vusername);
        public TextView number = (TextView) $(R.id.vnumber);
        public TextView violateContent = (TextView) $(R.id.violatecontent);
        public TextView opinion = (TextView) $(R.id.opinion);
        public TextView createTime = (TextView) $(R.id.createtime);

        public ViolatViewHolder(View itemView) {
            super(itemView);
        }

    }
}
