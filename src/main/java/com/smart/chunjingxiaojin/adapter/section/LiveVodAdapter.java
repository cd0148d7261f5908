/*
 * Binds programme columns into a RecyclerView grid, one vod_grid_item cell per column, showing the
 * column's name and picture. The picture's size is fixed once per holder in its constructor from
 * the screen width, so binding only sets the text and the image. Pictures load through Glide with
 * full disk caching, and the 16:9 default picture serves as both placeholder and fallback.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * Two-column grid of the programme columns under the live header, picture and name.
 */
public class LiveVodAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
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
        if (holder instanceof LiveVodViewHolder) {
            LiveVodViewHolder h = (LiveVodViewHolder) holder;
            LmInforList.LmData item = _list.get(position);
            h.title.setText(item.getName());
            // Without an image the placeholder is set, so a recycled row drops the old picture.
            if (item.getImg() != null && item.getImg().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(h.image);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view, so
                // it cannot finish over the placeholder.
                GlideApp.with(getContext()).clear(h.image);
                h.image.setImageResource(R.mipmap.defaut640_360);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vod_grid_item, parent, false);
        return new LiveVodViewHolder(view);
    }

    public class LiveVodViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public LiveVodViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.vod_lm_img);
            title = (TextView) $(R.id.vod_lm_title);
            // Two cells per row: the picture is half the screen width less margins, at 16:9.
            int width = (DisplayUtil.getScreenWidth(LiveVodAdapter.this.getContext()) - DisplayUtil.dip2px(LiveVodAdapter.this.getContext(), 30)) / 2;
            // For example, a 1080px screen where dip2px(30) gives 90 yields a width of (1080 − 90)
            // / 2 = 495 and a height of 495 × 9 / 16 = 278 after integer division.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 9 / 16);
            image.setLayoutParams(params);
        }
    }
}
