/*
 * Shows news items as rows with one rounded picture on the left, followed by the title, hit count,
 * relative time, summary, source and tj label. The list belongs to the caller and is held by
 * reference; a null list gives zero rows. Every item uses the same holder and layout, which
 * onCreateViewHolder inflates after binding the parent's context.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;

import java.util.List;

/**
 * News list of the national-park columns: every item is a row with its first picture on the left.
 */
public class NewsCountryAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsCountryAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof CountryNewsViewHolder) {
            CountryNewsViewHolder h = (CountryNewsViewHolder) holder;
            NewsInfoList.NewsInfo newsInfo = _list.get(position);
            // A null entry skips binding, so the recycled row keeps its previous content.
            if (newsInfo != null) {
                // Loads the first picture with corner value 16. When there are no pictures, the
                // placeholder is set directly so a recycled row does not keep an older image.
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    CommonUtil.loadImgByPicassoWithRound(getContext(), (String) newsInfo.getImgs().get(0), 16,
                            R.mipmap.defaut400_300, h.image);
                } else {
                    h.image.setImageResource(R.mipmap.defaut400_300);
                }
                // An mtype of 1 shows the play overlay; any other value hides it.
                h.videoBg.setVisibility(newsInfo.getMtype() == 1 ? View.VISIBLE : View.GONE);
                // Read items get a grey title and others black. The colour is set on every bind
                // because rows are recycled.
                h.title.setTextColor(newsInfo.isReaded() ? Color.GRAY : Color.BLACK);
                h.title.setText(newsInfo.getTitle());
                // The hit count is followed by 已浏览; for example, 25 gives 25已浏览.
                h.views.setText(newsInfo.getHits() + "已浏览");
                h.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
                h.description.setText(newsInfo.getDes());
                h.copyFrom.setText(newsInfo.getCopyfrom());
                // The tj label shows only when tj is exactly 1.
                h.tjLabel.setVisibility(newsInfo.getTj() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context before getContext() is used here and in onBindViewHolder.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item_piclift, parent, false);
        return new CountryNewsViewHolder(view);
    }

    public class CountryNewsViewHolder extends BaseViewHolder {
        public ImageView image;
        public ImageView videoBg;
        public TextView title;
        public TextView views;
        public TextView postTime;
        public TextView description;
        public TextView copyFrom;
        public TextView tjLabel;

        public CountryNewsViewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.homepage_sub_item_img);
            videoBg = (ImageView) $(R.id.common_item_image_video_bg);
            title = (TextView) $(R.id.homepage_sub_item_title);
            views = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            description = (TextView) $(R.id.item_description);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }
}
