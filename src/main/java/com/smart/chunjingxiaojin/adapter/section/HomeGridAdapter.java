/*
 * Binds a list of HomeGridItem entries to grid cells, each a title above an icon sized from the
 * screen width and the column count. An icon comes from one of three sources: a default picture
 * when the icon is empty, a drawable resource id when the icon type is 0, or a URL loaded through
 * Glide with a circle transform. onCreateViewHolder binds the parent's context before inflating.
 * The view holder constructor then reads that context to size the icon, so this order is needed.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * Module grid of the home page header, five round icons with titles per row.
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter {

    /**
     * Icons per row; the icon width is a share of the screen width.
     */
    private final int columns;

    private List<HomeGridItem> _list = null;

    public HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        // Five columns by default; subclasses pass their own count through the protected
        // constructor.
        this(recyclerView, list, 5);
    }

    /**
     * columns must be above zero, since the holder divides by it. With 4 columns on a 1080px
     * screen the icon is 1080 / 4 / 2 = 135px.
     */
    protected HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list, int columns) {
        super(recyclerView);
        this._list = list;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GridItemViewHolder) {
            GridItemViewHolder h = (GridItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            h.title.setText(item.getTitle());
            // A null or empty icon string falls back to the default picture before any parsing, so
            // parseInt never sees an empty string.
            if (item.getIcon() == null || item.getIcon().isEmpty()) {
                h.icon.setImageResource(R.mipmap.defaut500_500);
            } else if (item.getIcontype() == 0) {
                // Type 0 holds a drawable resource id as a string.
                h.icon.setImageResource(Integer.parseInt(item.getIcon()));
            } else {
                // Only URL icons are cropped round; resource icons are shown as drawn.
                GlideApp.with(getContext()).load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(getContext())).dontAnimate().into(h.icon);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, parent, false);
        return new GridItemViewHolder(view);
    }

    public class GridItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) $(R.id.home_item_icon);
            title = (TextView) $(R.id.home_item_title);
            // Half of each cell is icon: on a 1080px screen with 5 columns the icon is 108px.
            int width = DisplayUtil.getScreenWidth(HomeGridAdapter.this.getContext()) / columns / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            // The 8dp top margin is converted to pixels for the current screen density.
            params.setMargins(0, DisplayUtil.dip2px(HomeGridAdapter.this.getContext(), 8), 0, 0);
            icon.setLayoutParams(params);
        }
    }
}
