/*
 * Binds LifeSidelist entries to rows that show a name and a picture loaded through Glide. A null
 * or empty picture string cancels any pending load for the row and shows the default picture
 * instead. onCreateViewHolder binds the parent's context before inflating, as the other list
 * adapters do.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Local-life categories as a list: category picture and name.
 */
public class LifeNewListAdapter extends BaseRecyclerViewAdapter {

    private List<LifeData.LifeSidelist> _list = null;

    public LifeNewListAdapter(RecyclerView recyclerView, List<LifeData.LifeSidelist> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SideViewHolder) {
            SideViewHolder h = (SideViewHolder) holder;
            LifeData.LifeSidelist item = _list.get(position);
            h.name.setText(item.getName());
            // Only a non-null string with length above 0 takes the Glide path; every other value
            // gets the default picture.
            if (item.getImg() != null && item.getImg().length() > 0) {
                // Disk caching keeps both source and resized data. dontAnimate skips the fade, so
                // recycled rows change at once.
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_240)
                        .dontAnimate()
                        .into(h.image);
            } else {
                // Cancelling the earlier request of a recycled row keeps a late result from
                // covering the default picture.
                GlideApp.with(getContext()).clear(h.image);
                h.image.setImageResource(R.mipmap.defaut640_240);
            }
        }
        // The base class binding runs last, after the row's views are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.life_new_list_item, parent, false);
        return new SideViewHolder(view);
    }

    public class SideViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView name;

        public SideViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.life_new_img);
            name = (TextView) $(R.id.life_new_name);
        }
    }
}
