/*
 * Shows a list of LmData entries as RecyclerView rows of an icon and a name, with the square
 * default picture as the placeholder. onCreateViewHolder binds the parent's context and inflates a
 * row, and the holder looks up its two views once. onBindViewHolder then fills them from the list
 * entry at that position. The list is the caller's own, held by reference, and null counts as
 * empty.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * List of government columns (政务): icon and name.
 */
public class ZhengwuAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public ZhengwuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // Null gives zero rows, so binding never indexes into a null list.
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ZhengwuViewHolder) {
            ZhengwuViewHolder h = (ZhengwuViewHolder) holder;
            LmInforList.LmData item = _list.get(position);
            h.title.setText(item.getName());
            // Without an image the placeholder is set, so a recycled row drops the old picture.
            if (item.getImg() != null && item.getImg().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(h.image);
            } else {
                // Clearing cancels a Glide load still pending for this recycled view, so an older
                // icon cannot replace the placeholder set next.
                GlideApp.with(getContext()).clear(h.image);
                h.image.setImageResource(R.mipmap.defaut500_500);
            }
        }
        // Runs for every holder type, after this adapter's own fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before inflating, which goes through getContext(), as the Glide calls in
        // onBindViewHolder also do.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lm_list_item, parent, false);
        return new ZhengwuViewHolder(view);
    }

    public class ZhengwuViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public ZhengwuViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.lm_item_img);
            title = (TextView) $(R.id.lm_item_title);
        }
    }
}
