/*
 * Binds live channels into RecyclerView rows inflated from livelist_item, each holding the channel
 * title and picture. A holder only caches the two views; binding sets the title and either starts
 * a Glide load with full disk caching or falls back to the default picture.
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
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Live channels (TV and radio): channel picture and name.
 */
public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    private List<LiveList.Liveinfor> _list = null;

    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LiveItemViewHolder) {
            LiveItemViewHolder h = (LiveItemViewHolder) holder;
            LiveList.Liveinfor item = _list.get(position);
            h.title.setText(item.getTitle());
            // A null image address and an empty one both take the fallback branch.
            if (item.getImg() != null && item.getImg().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(h.image);
            } else {
                // Cancels any Glide load still pending for this recycled view, so an earlier
                // channel's picture cannot replace the default one.
                GlideApp.with(getContext()).clear(h.image);
                h.image.setImageResource(R.mipmap.defaut640_360);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.livelist_item, parent, false);
        return new LiveItemViewHolder(view);
    }

    public class LiveItemViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.live_item_img);
            title = (TextView) $(R.id.live_item_title);
        }
    }
}
