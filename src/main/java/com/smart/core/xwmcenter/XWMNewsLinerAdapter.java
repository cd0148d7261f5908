/*
 * getItemViewType maps each item's style to one of four view types, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills the shared title fields before each
 * type's images or text. All four holders extend TitleViewHolder, so title, hits, time, source and
 * recommendation label are bound in one place, with loadImage and setTitle as helpers. _list is
 * read on every call, so the caller must notify after each change to it.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 新文明实践中心的新闻列表：按 style 选择四种行布局（1 三图，2 大图，3 纯文字，其他 左图右文）。
 * 招募（ctype 2）和直播（ctype 3）的标题前加状态标签，已读的标题显示为灰色。
 * 保留调用方的列表引用，调用方改动列表后 notify 即可。
 */
public class XWMNewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * These ids matter only inside this class: getItemViewType and onCreateViewHolder must agree
     * on them.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_PICLEFT = 1;
    private static final int ITEM_TYPE_IMG = 2;
    private static final int ITEM_TYPE_PICS = 3;

    /**
     * The same reference the caller passed in; a null list gives zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public XWMNewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Trace: style 1 gives ITEM_TYPE_PICS (3), style 2 gives ITEM_TYPE_IMG (2), style 3 gives
        // ITEM_TYPE_TEXT (0), and any other value, 0 included, falls through to ITEM_TYPE_PICLEFT
        // (1).
        int style = _list.get(position).getStyle();
        if (style == 1) {
            return ITEM_TYPE_PICS;
        } else if (style == 2) {
            return ITEM_TYPE_IMG;
        } else if (style == 3) {
            return ITEM_TYPE_TEXT;
        }
        return ITEM_TYPE_PICLEFT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before the inflation below: the layouts are inflated from getContext(), and
        // TextImgViewHolder's constructor reads it to size its image.
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_PICS) {
            return new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_IMG) {
            return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_TEXT) {
            return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
        }
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item_piclift, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsInfoList.NewsInfo newsInfo = _list.get(position);
        // Every holder built in onCreateViewHolder is a TitleViewHolder, so this test only skips
        // null items, which still reach the super call at the end.
        if (newsInfo != null && holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            setTitle(titleHolder.title, newsInfo);
            // Both colours are set because rows are reused; setting only grey would leave a
            // recycled row grey for an unread item.
            titleHolder.title.setTextColor(newsInfo.isReaded() ? Color.GRAY : Color.BLACK);
            // Example: 120 hits display as "120已浏览".
            titleHolder.views.setText(newsInfo.getHits() + "已浏览");
            titleHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
            titleHolder.copyFrom.setText(newsInfo.getCopyfrom());
            titleHolder.tjLabel.setVisibility(newsInfo.getTj() == 1 ? View.VISIBLE : View.GONE);

            if (holder instanceof NewsItemViewHolder) {
                NewsItemViewHolder mHolder = (NewsItemViewHolder) holder;
                loadImage(newsInfo, 0, R.drawable.xwmdefaut400_300, mHolder.image);
                // The overlay shows only for mtype 1 and is set to GONE otherwise, so a reused row
                // does not keep it.
                mHolder.videoBg.setVisibility(newsInfo.getMtype() == 1 ? View.VISIBLE : View.GONE);
                mHolder.description.setText(newsInfo.getDes());
            } else if (holder instanceof PicItemViewHolder) {
                PicItemViewHolder picHolder = (PicItemViewHolder) holder;
                // A three-image row always fills all three slots; with only two images pic3 gets
                // the default drawable, and images past the third are never shown.
                loadImage(newsInfo, 0, R.drawable.xwmdefaut400_300, picHolder.pic1);
                loadImage(newsInfo, 1, R.drawable.xwmdefaut400_300, picHolder.pic2);
                loadImage(newsInfo, 2, R.drawable.xwmdefaut400_300, picHolder.pic3);
            } else if (holder instanceof TextImgViewHolder) {
                loadImage(newsInfo, 0, R.drawable.xwmdefaut640_360, ((TextImgViewHolder) holder).image);
            } else if (holder instanceof TextItemViewHolder) {
                ((TextItemViewHolder) holder).des.setText(newsInfo.getDes());
            }
        }
        // Called after the row is filled, for every item including null ones.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 第 index 张图；没有这张图时放默认图，避免复用的行留着上一行的图片
     */
    private void loadImage(NewsInfoList.NewsInfo newsInfo, int index, int defaultRes, ImageView imageView) {
        // Example: index 2 with a two-image list fails 2 > 2, so the default drawable is set
        // directly.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > index) {
            GlideApp.with(getContext())
                    .load(newsInfo.getImgs().get(index))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultRes)
                    .dontAnimate()
                    .into(imageView);
        } else {
            imageView.setImageResource(defaultRes);
        }
    }

    /**
     * 招募（ctype 2）：1 招募中 2 进行中 3 已结束；直播（ctype 3）：1 预告 2 直播中 3 已结束。
     * 其他内容或状态只显示标题。
     */
    private void setTitle(TextView title, NewsInfoList.NewsInfo newsInfo) {
        // The empty string means no label: it stays empty for any ctype other than 2 or 3 and for
        // statuses outside 1 to 3, such as ctype 2 with status 0.
        String status = "";
        if (newsInfo.getCtype() == 2) {
            if (newsInfo.getStatus() == 1) {
                status = "招募中";
            } else if (newsInfo.getStatus() == 2) {
                status = "进行中";
            } else if (newsInfo.getStatus() == 3) {
                status = "已结束";
            }
        } else if (newsInfo.getCtype() == 3) {
            if (newsInfo.getStatus() == 1) {
                status = "预告";
            } else if (newsInfo.getStatus() == 2) {
                status = "直播中";
            } else if (newsInfo.getStatus() == 3) {
                status = "已结束";
            }
        }
        if (status.length() == 0) {
            title.setText(newsInfo.getTitle());
            return;
        }
        // Status 3 draws grey and statuses 1 and 2 draw red. Trace: ctype 3, status 2 and title T
        // give "直播中 T", with the label over its first 3 characters.
        String color = newsInfo.getStatus() == 3 ? "#999999" : "#FF0000";
        SpannableString spannable = new SpannableString(status + " " + newsInfo.getTitle());
        // The span covers indexes 0 to status.length() only, leaving the space and the title
        // outside the label background.
        spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor(color), Color.parseColor(color), 15),
                0, status.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(spannable);
    }

    /**
     * 四种行的公共部分；XWMNewsUtil.updateView 据此把点过的标题置灰
     */
    public class TitleViewHolder extends BaseViewHolder {
        /**
         * Public so code outside the adapter can reach the title views of a bound row.
         */
        public TextView title;
        public TextView views;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tjLabel;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // All four row layouts must contain these five ids, because every holder runs this
            // constructor.
            title = (TextView) $(R.id.homepage_sub_item_title);
            views = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    /**
     * Used for every style other than 1 to 3: the left-image layout with a description line.
     */
    public class NewsItemViewHolder extends TitleViewHolder {
        public ImageView image;
        public ImageView videoBg;
        public TextView description;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.homepage_sub_item_img);
            videoBg = (ImageView) $(R.id.common_item_image_video_bg);
            description = (TextView) $(R.id.item_description);
        }
    }

    /**
     * Style 1 rows with three fixed image slots.
     */
    public class PicItemViewHolder extends TitleViewHolder {
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            pic1 = (ImageView) $(R.id.pic_1);
            pic2 = (ImageView) $(R.id.pic_2);
            pic3 = (ImageView) $(R.id.pic_3);
        }
    }

    /**
     * Style 3 rows; besides NewsItemViewHolder, the only holder that shows the des text.
     */
    public class TextItemViewHolder extends TitleViewHolder {
        public TextView des;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            des = (TextView) $(R.id.homepage_sub_item_des);
        }
    }

    public class TextImgViewHolder extends TitleViewHolder {
        public ImageView image;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            // Example: a 1080 px wide screen gives (1080 - 60) * 9 / 16 = 573 px high, integer
            // division dropping .75, and this height replaces whatever the layout file sets.
            image = (ImageView) $(R.id.homepage_sub_item_img);
            // 大图按 16:9，左右各留 30px
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) - 60) * 9 / 16));
        }
    }
}
