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
 * Carousel-style column (轮映): each item is a full-width 16:9 picture with its title and time.
 */
public class LunYingAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder h = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo newsInfo = _list.get(position);
            if (newsInfo != null) {
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load((String) newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(h.lueying_lm_img);
                } else {
                    h.lueying_lm_img.setImageResource(R.mipmap.defaut640_360);
                }
                h.lueying_lm_title.setTextColor(newsInfo.isReaded() ? Color.GRAY : Color.BLACK);
                h.lueying_lm_title.setText(newsInfo.getTitle());
                h.lueying_lm_time.setText(DateUtil.getSubTime(newsInfo.getTime()));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lunying_item, parent, false);
        return new LunYingAdapterViewHolder(view);
    }

    public class LunYingAdapterViewHolder extends BaseViewHolder {
        public ImageView lueying_lm_img;
        public TextView lueying_lm_title;
        public TextView lueying_lm_time;

        public LunYingAdapterViewHolder(final View itemView) {
            super(itemView);
            lueying_lm_img = (ImageView) $(R.id.lueying_lm_img);
            lueying_lm_title = (TextView) $(R.id.lueying_lm_title);
            lueying_lm_time = (TextView) $(R.id.lueying_lm_time);
            // 16:9 of the screen width less the 60px card margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(LunYingAdapter.this.getContext()) - 60) * 9 / 16);
            lueying_lm_img.setLayoutParams(params);
        }
    }
}
