/*
 * Shows a list of AdminInfo.Supporters rows, each with an avatar, a name and a phone line, and
 * forwards taps on two cards to a GuiderClickListener. The editMode flag switches both cards to
 * selection: in edit mode each tap calls onSelectClick and a check mark shows each item's
 * isSelected state. Outside edit mode the small card calls onItemDeleteClick and the whole card
 * calls onAllClick. Every bind reads the list passed to the constructor, so the caller's changes
 * to it show after a notify call.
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

public class GuiderListAdapter extends BaseRecyclerViewAdapter{
    /**
     * The caller's list, read directly on each bind. Null means an empty adapter.
     */
    private List<AdminInfo.Supporters> _list=null;
    private int codetype=0;
    private GuiderClickListener mlistener;
    public boolean editMode = false;
    public GuiderListAdapter(RecyclerView recycler, List<AdminInfo.Supporters> list,GuiderClickListener listener,int type) {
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

    /**
     * notifyDataSetChanged rebinds every visible row, so check marks appear or disappear at once
     * and the new editMode takes effect.
     */
    public void setEditMode(boolean edit){
        this.editMode = edit;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderViewHolder) {
            GuiderViewHolder viewHolder = (GuiderViewHolder) holder;
            AdminInfo.Supporters data = _list.get(position);
            // A non-null, non-empty photo URL is loaded and cropped to a circle. A null or empty
            // one shows the default icon without the circle transform.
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
            // String concatenation turns a null phone into the text "null" after the label.
            viewHolder.addrView.setText("联系电话:"+data.getPhone());

            // The position is the one captured at this bind, while editMode is read when the tap
            // happens. A tap after setEditMode therefore follows the new mode.
            viewHolder.deleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null){
                        if(editMode)
                            mlistener.onSelectClick(position);
                        else
                            mlistener.onItemDeleteClick(position);
                    }
                }
            });

            viewHolder.allCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null) {
                        if(editMode)
                            mlistener.onSelectClick(position);
                        else
                            mlistener.onAllClick(position);
                    }
                }
            });

            // Visibility is set in both branches because holders are recycled; otherwise a row
            // could keep a check box from an earlier edit-mode bind.
            if(editMode){
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if(data.isSelected())
                    viewHolder.checkBox.setImageResource(R.drawable.ic_checked);
                else
                    viewHolder.checkBox.setImageResource(R.drawable.ic_uncheck);
            }
            else{
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first because getContext supplies the inflater here and
        // the Glide context in onBindViewHolder.
        bindContext(parent.getContext());
        return new GuiderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guider_item_layout, parent, false));
    }

    /**
     * The adapter's callbacks receive row positions only, so the listener must index the same list
     * it gave the adapter.
     */
    public interface GuiderClickListener {
        public void onItemDeleteClick(int position);
        public void onSelectClick(int position);
        public void onAllClick(int position);
    }

    /**
     * Looks up its six child views by id once, when the holder is built from the row layout.
     */
    public class GuiderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder implements View.OnClickListener {
        public ImageView iconView = $(R.id.tv_number_list_icon);
        public TextView addrView = $(R.id.tv_number_list_addr);
        public TextView nameView = $(R.id.tv_number_list_name);
        public CardView deleteCard= $(R.id.cardview1);
        public CardView allCard= $(R.id.cardview);

        public ImageView checkBox= $(R.id.check_box);

        public GuiderViewHolder(View button) {
            super(button);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is no longer bound, and
            // List.remove(-1) throws IndexOutOfBoundsException. The item is removed from the
            // shared list before notifyItemRemoved, so the count already matches when the change
            // is announced.
            int position = getAdapterPosition();
            _list.remove(position);
            GuiderListAdapter.this.notifyItemRemoved(position);
        }
    }
}
