/*
 * Binds NewsInfo entries to cards that show the first picture, the title and a time string. Read
 * entries get a gray title and unread ones a black title. The view holder finds its views by id
 * through a protected constructor, so another row layout can reuse the same binding by passing its
 * own ids. Each holder sizes its picture to 16:9 of the screen width.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.Color;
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * Activity column (活动): each activity is a card with a wide picture, its title and time.
 * LunYingAdapter shows the same row from another layout.
 */
public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder h = (HuoDongViewHolder) holder;
            NewsInfoList.NewsInfo newsInfo = _list.get(position);
            // A null entry is skipped without touching the card's views.
            if (newsInfo != null) {
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    // Only the first picture is shown; the list items are cast to String for
                    // Glide.
                    GlideApp.with(getContext())
                            .load((String) newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(h.hd_img);
                } else {
                    // Clearing first cancels any Glide load still pending from this card's earlier
                    // use, which could otherwise replace the placeholder when it finishes.
                    GlideApp.with(getContext()).clear(h.hd_img);
                    h.hd_img.setImageResource(R.mipmap.defaut640_360);
                }
                // The color is set on every bind because a recycled card carries the previous
                // entry's color.
                h.hd_title.setTextColor(newsInfo.isReaded() ? Color.GRAY : Color.BLACK);
                h.hd_title.setText(newsInfo.getTitle());
                h.hd_time.setText(DateUtil.getSubTime(newsInfo.getTime()));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, parent, false);
        return new HuoDongViewHolder(view);
    }

    public class HuoDongViewHolder extends BaseViewHolder {
        public ImageView hd_img;
        public TextView hd_title;
        public TextView hd_time;

        public HuoDongViewHolder(final View itemView) {
            // Uses the view ids of the huodong_item layout.
            this(itemView, R.id.hd_img, R.id.hd_title, R.id.hd_time);
        }

        /** For a row layout that names its picture, title and time views otherwise (LunYingAdapter). */
        protected HuoDongViewHolder(final View itemView, int imgId, int titleId, int timeId) {
            super(itemView);
            hd_img = (ImageView) $(imgId);
            hd_title = (TextView) $(titleId);
            hd_time = (TextView) $(timeId);
            // 16:9 of the screen width less the 60px card margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(HuoDongAdapter.this.getContext()) - 60) * 9 / 16);
            // On a 1080px screen the height is (1080 - 60) * 9 / 16 = 573px after integer
            // division; the width follows the parent.
            hd_img.setLayoutParams(params);
        }
    }
}
