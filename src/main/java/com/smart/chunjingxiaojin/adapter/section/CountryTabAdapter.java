/*
 * Binds LmData items to tiles, each showing the item's name and an icon loaded by Glide with a
 * circle transform, or a placeholder when the item has no image. onCreateViewHolder stores the
 * parent's context before inflating, and both the holder constructor and the bind step read that
 * context back. Each holder sizes its icon once from the screen width, so four icons with their
 * side margins add up to the screen width.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * 国家标签
 */

public class CountryTabAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public CountryTabAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof CountryViewHolder) {
            CountryViewHolder countryHolder = ((CountryViewHolder) holder);
            LmInforList.LmData item = _list.get(position);
            countryHolder.title.setText(item.getName());
            // An empty or null image string skips the network load; clear cancels any request
            // still pending for this recycled view so it cannot later replace the placeholder.
            if (item.getImg() != null && item.getImg().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(countryHolder.icon);
            } else {
                GlideApp.with(getContext()).clear(countryHolder.icon);
                countryHolder.icon.setImageResource(R.mipmap.defaut500_500);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext is used, both here and in the CountryViewHolder constructor,
        // which sizes the icon from it.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.countrytab_item, parent, false);
        CountryViewHolder holder = new CountryViewHolder(view);
        return holder;
    }

    public class CountryViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public CountryViewHolder(final View itemView) {
            super(itemView);
            this.icon = (ImageView) $(R.id.home_item_icon);
            this.title = (TextView) $(R.id.home_item_title);
            int height = DisplayUtil.dp2px(CountryTabAdapter.this.getContext(), 20.0F);
            // Example: if 20dp is 60px on a 1080px screen, width is (1080 - 480) / 4 = 150, and
            // with 60px left and right margins four icons take 4 × 270 = 1080.
            int width = (DisplayUtil.getScreenWidth(CountryTabAdapter.this.getContext()) - height * 8) / 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(height, height / 3, height, 0);
            icon.setLayoutParams(params);
        }

    }

}
