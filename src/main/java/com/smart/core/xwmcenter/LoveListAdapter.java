/*
 * Fills each ranking row from a UserLoveList.UserLoveData entry: a round avatar, a name, a
 * numbered label, an hours figure and a rank. Every row uses one view type and one layout. Whole
 * hours come from integer division of getNumber by 3600, and the rank shown is the row position
 * plus 4.
 */
package com.smart.core.xwmcenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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

import java.util.List;

public class LoveListAdapter extends BaseRecyclerViewAdapter {

    private List<UserLoveList.UserLoveData> _list = null;
    private static final int ITEM_TYPE_ONE = 1;

    public class LoveViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView userFace;
        public TextView userName;
        public TextView userDesc;
        public TextView numberTime;
        public TextView rank;

        public LoveViewHolder(View view) {
            super(view);
            userFace = $(R.id.vuserface);
            userName = $(R.id.vusername);
            userDesc = $(R.id.vuser_des);
            numberTime = $(R.id.vnumber_time);
            rank = $(R.id.position);

        }
    }

    public LoveListAdapter(RecyclerView recyclerView, List<UserLoveList.UserLoveData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored here so that getContext() is available in
        // onBindViewHolder for the inflater and for Glide.
        bindContext(parent.getContext());
        LoveViewHolder holder = new LoveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lover_layout_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoveViewHolder) {
            LoveViewHolder holder = (LoveViewHolder) viewHolder;
            UserLoveList.UserLoveData rsp = _list.get(position);

            // A null entry leaves the row's views unchanged, so a recycled holder keeps whatever
            // it showed before.
            if (rsp != null) {
                // Only a non-empty avatar URL is loaded, with a circle transform and the default
                // icon as placeholder. Any other value shows the default icon directly.
                if (rsp.getVuserface() != null && rsp.getVuserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(rsp.getVuserface())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate()
                            .into(holder.userFace);
                } else {
                    holder.userFace.setImageResource(R.mipmap.default_myicon);
                }
                holder.userName.setText(rsp.getVusername() + "");
                holder.userDesc.setText("编号:" + rsp.getVnumber());
                // The division truncates, so 7300 gives 2 and 3599 gives 0.
                int hours = (int) (rsp.getNumber() / 3600L);
                SpannableString sizeSpan = new SpannableString(hours + "时");
                // Enlarges every character except the last by 1.5×. For 2 hours, only "2" is
                // enlarged and the unit character keeps its normal size.
                sizeSpan.setSpan(new RelativeSizeSpan(1.5f), 0, sizeSpan.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.numberTime.setText(sizeSpan);
                // The rank starts at 4 for the first row, so position 0 shows 4 and position 5
                // shows 9.
                holder.rank.setText(position + 4 + "");

            }
        }
        // The base adapter's binding runs after the row is filled, for every holder type.
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ONE;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }
}
