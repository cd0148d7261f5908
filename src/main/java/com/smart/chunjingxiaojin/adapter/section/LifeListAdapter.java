/*
 * Binds LifeItem entries to rows with a picture, a title and an address. The first picture, when
 * there is one, goes through CommonUtil.loadImgByPicassoWithRound with a default picture. With no
 * pictures the default is set directly. onCreateViewHolder binds the parent's context before
 * inflating, and the bind step reads that context for image loading.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;

import java.util.List;

/**
 * Local-life places (本地生活): picture on the left, name and address on the right.
 */
public class LifeListAdapter extends BaseRecyclerViewAdapter {

    private List<LifeItems.LifeItem> _list = null;

    public LifeListAdapter(RecyclerView recyclerView, List<LifeItems.LifeItem> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeItemViewHolder) {
            LifeItemViewHolder h = (LifeItemViewHolder) holder;
            LifeItems.LifeItem item = _list.get(position);
            // A null or empty picture list falls back to the default picture, so items without
            // pictures still show a full row.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                CommonUtil.loadImgByPicassoWithRound(getContext(), item.getImgs().get(0), 16,
                        R.mipmap.defaut400_300, h.image);
            } else {
                h.image.setImageResource(R.mipmap.defaut400_300);
            }
            h.title.setText(item.getTitle());
            h.address.setText(item.getAddress());
        }
        // The base class binding runs after the views are filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext is called here, before getContext is used for inflating.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.life_list_item, parent, false);
        return new LifeItemViewHolder(view);
    }

    public class LifeItemViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;
        public TextView address;

        public LifeItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.life_item_img);
            title = (TextView) $(R.id.life_item_title);
            address = (TextView) $(R.id.life_item_address);
        }
    }
}
