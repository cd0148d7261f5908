/*
 * Fills RecyclerView cells with a sub-column's icon and title from the list passed to the
 * constructor, and keeps that list reference so callers update it and notify. Every cell uses the
 * same holder and layout. When an entry has an icon URL, Glide loads it with a placeholder; when
 * it has none, any pending load is cancelled and a default image is set. The title is set in both
 * cases.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class XWMCountryGirdAdapter extends BaseRecyclerViewAdapter {


    private List<XWMNewsInforList.XWMLmData> _list = null;

    public XWMCountryGirdAdapter(RecyclerView recyclerView, List<XWMNewsInforList.XWMLmData> _list) {
        super(recyclerView);
        this._list = _list;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder) holder;
            XWMNewsInforList.XWMLmData data = _list.get(position);
            // Both a null and an empty icon string take the default-image branch below.
            if (data.getIcon() != null && !data.getIcon().isEmpty()) {
                GlideApp
                        .with(getContext())
                        .load(data.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut500_500)
                        .dontAnimate()
                        .into(imgItemViewHolder.homeItemIcon);
                imgItemViewHolder.homeItemTitle.setText(data.getTitle());
            } else {
                // Clearing cancels any Glide request still pending on this recycled view, so an
                // earlier icon cannot replace the default image once it loads.
                GlideApp.with(getContext()).clear(imgItemViewHolder.homeItemIcon);
                imgItemViewHolder.homeItemIcon.setImageResource(R.mipmap.defaut500_500);
                imgItemViewHolder.homeItemTitle.setText(data.getTitle());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.xwmcountrygird_item_layout, parent, false));
    }

    /**
     * Holds the icon and title views of one cell; the adapter creates it for every position.
     */
    public class ImgItemViewHolder extends BaseViewHolder {

        public ImageView homeItemIcon = $(R.id.home_item_icon);
        public TextView homeItemTitle = $(R.id.home_item_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
