/*
 * Shows a list of AdminInfo.Supporters rows, each with an avatar, a name and a phone line, using a
 * layout without a check box. Taps on the two cards go to a GuiderSelectClickListener: the small
 * card calls onItemDeleteClick and the whole card calls onAllClick. There is no edit mode, so each
 * card always triggers the same callback. Every bind reads the list passed in, so the caller's
 * changes show after a notify call.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class GuiderSelectAdapter extends BaseRecyclerViewAdapter{
    /**
     * The caller's list, read on every bind. Null gives a count of zero.
     */
    private List<AdminInfo.Supporters> _list=null;
    private int codetype=0;
    private GuiderSelectClickListener mlistener;

    public GuiderSelectAdapter(RecyclerView recycler, List<AdminInfo.Supporters> list,GuiderSelectClickListener listener,int type) {
        super(recycler);
        this._list=list;
        this.mlistener=listener;
        this.codetype=type;
    }

    @Override
    public int getItemCount() {
        if(_list==null)
            return  0;
        else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderSelectViewHolder) {
            GuiderSelectViewHolder viewHolder = (GuiderSelectViewHolder) holder;
            AdminInfo.Supporters data = _list.get(position);
            // A non-null, non-empty photo URL is cropped to a circle. Otherwise the default icon
            // loads without the circle transform.
            if (data.getPhoto() != null&&data.getPhoto().length()>0) {
                GlideApp.with(getContext())
                        .load(data.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.iconView);
            } else {
                GlideApp.with(getContext())
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate()
                        .into(viewHolder.iconView);
            }

            viewHolder.nameView.setText(data.getName());
            // A null phone prints as "null" after the label, through string concatenation.
            viewHolder.addrView.setText("联系电话:"+data.getPhone());

            // Both listeners pass the position captured at this bind. They do nothing when the
            // adapter was built with a null listener.
            viewHolder.deleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null){
                        mlistener.onItemDeleteClick(position);
                    }
                }
            });

            viewHolder.allCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null) {
                        mlistener.onAllClick(position);
                    }
                }
            });

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored before getContext is used to inflate the row.
        bindContext(parent.getContext());
        return new GuiderSelectViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guider_no_delete_layout, parent, false));
    }

    public interface GuiderSelectClickListener {
        public void onItemDeleteClick(int position);
        public void onAllClick(int position);
    }

    /**
     * Finds its five child views by id when the holder is constructed.
     */
    public class GuiderSelectViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder implements View.OnClickListener {
        public ImageView iconView = $(R.id.tv_number_list_icon);
        public TextView addrView = $(R.id.tv_number_list_addr);
        public TextView nameView = $(R.id.tv_number_list_name);
        public CardView deleteCard= $(R.id.cardview1);
        public CardView allCard= $(R.id.cardview);

        public GuiderSelectViewHolder(View button) {
            super(button);
        }

        @Override
        public void onClick(View v) {
            // If the holder is unbound, getAdapterPosition is -1 and remove throws. The list is
            // changed before the removal is announced, so the item count stays consistent.
            int position = getAdapterPosition();
            _list.remove(position);
            GuiderSelectAdapter.this.notifyItemRemoved(position);
        }
    }
}
