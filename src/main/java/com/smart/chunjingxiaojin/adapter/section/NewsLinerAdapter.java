/*
 * Binds news items to one of four row layouts, chosen from each item's style. getItemViewType maps
 * the style to a view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the row according to the holder's class. loadImg handles picture loading,
 * and bindCommon fills the title, hits, time, source and tj label that all four holders share. The
 * item list belongs to the caller and is held by reference.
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
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;

import java.util.List;

/**
 * Standard news list. Each item's style picks the row: 2 a big 16:9 picture, 1 three pictures, 3
 * text only, anything else a row with the picture on the left. Read items are greyed.
 */
public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * These view type ids differ from the style numbers they come from. For example, style 1 maps
     * to ITEM_TYPE_PIC, which is 3.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_NEWS = 1;
    private static final int ITEM_TYPE_IMG = 2;
    private static final int ITEM_TYPE_PIC = 3;

    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int style = _list.get(position).getStyle();
        // Styles 2, 1 and 3 select the big-picture, three-picture and text layouts. Any other
        // style, including 0, falls through to ITEM_TYPE_NEWS.
        if (style == 2) {
            return ITEM_TYPE_IMG;
        } else if (style == 1) {
            return ITEM_TYPE_PIC;
        } else if (style == 3) {
            return ITEM_TYPE_TEXT;
        }
        return ITEM_TYPE_NEWS;
    }

    /**
     * Loads picture index of the item into the view, or the placeholder when there is none.
     */
    private void loadImg(NewsInfoList.NewsInfo newsInfo, int index, int placeholder, ImageView view) {
        // size() > index means the index exists: with two pictures, indexes 0 and 1 load and index
        // 2 gets the placeholder. Setting the placeholder directly keeps a recycled view from
        // showing an earlier item's picture.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > index) {
            GlideApp.with(getContext())
                    .load((String) newsInfo.getImgs().get(index))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .dontAnimate()
                    .into(view);
        } else {
            view.setImageResource(placeholder);
        }
    }

    /**
     * Fills the fields that every layout shares. Each holder passes in its own views, so a change
     * here applies to all four row types.
     */
    private void bindCommon(NewsInfoList.NewsInfo newsInfo, TextView title, TextView views, TextView postTime,
                            TextView copyFrom, TextView tjLabel) {
        // Read items get a grey title and others black; the colour is set on every bind because
        // holders are recycled.
        title.setTextColor(newsInfo.isReaded() ? Color.GRAY : Color.BLACK);
        title.setText(newsInfo.getTitle());
        views.setText(newsInfo.getHits() + "已浏览");
        postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
        copyFrom.setText(newsInfo.getCopyfrom());
        tjLabel.setVisibility(newsInfo.getTj() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsInfoList.NewsInfo newsInfo = _list.get(position);
        // A null item skips binding entirely, so the row keeps whatever it showed before.
        if (newsInfo != null) {
            // Dispatch is by holder class, which must match the view type getItemViewType chose
            // for this position.
            if (holder instanceof NewsItemViewHolder) {
                NewsItemViewHolder h = (NewsItemViewHolder) holder;
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    // This layout rounds its picture with corner value 16 through CommonUtil; the
                    // other layouts load through loadImg.
                    CommonUtil.loadImgByPicassoWithRound(getContext(), (String) newsInfo.getImgs().get(0), 16,
                            R.mipmap.defaut400_300, h.image);
                } else {
                    h.image.setImageResource(R.mipmap.defaut400_300);
                }
                // mtype 1 is a video and gets the play mark.
                h.videoBg.setVisibility(newsInfo.getMtype() == 1 ? View.VISIBLE : View.GONE);
                h.description.setText(newsInfo.getDes());
                bindCommon(newsInfo, h.title, h.views, h.postTime, h.copyFrom, h.tjLabel);
            } else if (holder instanceof PicItemViewHolder) {
                PicItemViewHolder h = (PicItemViewHolder) holder;
                // Each of the three slots loads its own index. An item with one picture shows it
                // in pic1, with placeholders in pic2 and pic3.
                loadImg(newsInfo, 0, R.mipmap.defaut400_300, h.pic1);
                loadImg(newsInfo, 1, R.mipmap.defaut400_300, h.pic2);
                loadImg(newsInfo, 2, R.mipmap.defaut400_300, h.pic3);
                bindCommon(newsInfo, h.title, h.views, h.postTime, h.copyFrom, h.tjLabel);
            } else if (holder instanceof TextItemViewHolder) {
                TextItemViewHolder h = (TextItemViewHolder) holder;
                h.des.setText(newsInfo.getDes());
                bindCommon(newsInfo, h.title, h.views, h.postTime, h.copyFrom, h.tjLabel);
            } else if (holder instanceof TextImgViewHolder) {
                TextImgViewHolder h = (TextImgViewHolder) holder;
                // The big layout uses the 640_360 placeholder, which has the same 16:9 shape as
                // its picture area.
                loadImg(newsInfo, 0, R.mipmap.defaut640_360, h.image);
                bindCommon(newsInfo, h.title, h.views, h.postTime, h.copyFrom, h.tjLabel);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context before getContext() is used for inflation here and for loading in
        // onBindViewHolder.
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each branch must return a holder class that onBindViewHolder checks for. An unknown
        // viewType gets the left-picture layout, matching the style fallback.
        if (viewType == ITEM_TYPE_PIC) {
            return new PicItemViewHolder(inflater.inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_TEXT) {
            return new TextItemViewHolder(inflater.inflate(R.layout.news_textlayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_IMG) {
            return new TextImgViewHolder(inflater.inflate(R.layout.news_imglayout_item, parent, false));
        }
        return new NewsItemViewHolder(inflater.inflate(R.layout.news_linearlayout_item_piclift, parent, false));
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        public ImageView image;
        public ImageView videoBg;
        public TextView title;
        public TextView views;
        public TextView postTime;
        public TextView description;
        public TextView copyFrom;
        public TextView tjLabel;

        public NewsItemViewHolder(final View itemView) {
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

    public class PicItemViewHolder extends BaseViewHolder {
        public NiceImageView pic1;
        public NiceImageView pic2;
        public NiceImageView pic3;
        public TextView title;
        public TextView views;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tjLabel;

        public PicItemViewHolder(final View itemView) {
            super(itemView);
            pic1 = (NiceImageView) $(R.id.pic_1);
            pic2 = (NiceImageView) $(R.id.pic_2);
            pic3 = (NiceImageView) $(R.id.pic_3);
            title = (TextView) $(R.id.homepage_sub_item_title);
            views = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    public class TextItemViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView views;
        public TextView des;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tjLabel;

        public TextItemViewHolder(final View itemView) {
            super(itemView);
            des = (TextView) $(R.id.homepage_sub_item_des);
            title = (TextView) $(R.id.homepage_sub_item_title);
            views = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public NiceImageView image;
        public TextView title;
        public TextView views;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tjLabel;

        public TextImgViewHolder(final View itemView) {
            super(itemView);
            image = (NiceImageView) $(R.id.homepage_sub_item_img);
            // 16:9 of the screen width less the 60px row margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) - 60) * 9 / 16);
            // The size is fixed once per holder from the screen width. On a 1080 px screen the
            // height is (1080 - 60) * 9 / 16 = 573 px after integer division.
            image.setLayoutParams(params);
            title = (TextView) $(R.id.homepage_sub_item_title);
            views = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }
}
