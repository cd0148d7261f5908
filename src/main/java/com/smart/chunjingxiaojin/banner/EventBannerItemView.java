/*
 * Displays one banner page. The constructor inflates the given layout into this view and binds its
 * child views with ButterKnife. attachEntity loads the first image, shows a video badge for media
 * type 1, and sets the title. When the banner's jump URL contains "status", the title gets a
 * coloured status label parsed from the URL's last character. attachEntity_Life shows a
 * LifeBanner's first image, center-cropped, and its title. StatusCode, StatusColor and StatusText
 * keep their values across calls and change only when a status URL is parsed.
 */
package com.smart.chunjingxiaojin.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;

/**
 * 图片
 */
public class EventBannerItemView extends RelativeLayout {
    @BindView(R.id.widget_banner_item_img)
    public ImageView img;
    @BindView(R.id.banner_item_title_bg)
    public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    public TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    public TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;

    public int StatusCode = 0;

    public String StatusColor = "#999999";

    public String StatusText = "";

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view.
     * ButterKnife.bind must come after it, because the ids are looked up in that inflated tree and
     * a missing one throws.
     */
    public EventBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public EventBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(final BannerInfoList.BannerInfo info) {

        // The image and badge are set only for a non-null banner with a positive id. The badge is
        // only ever made visible here, never hidden.
        if (info != null && info.getId() > 0) {

            if (info.getImgs() != null && info.getImgs().size() > 0) {
                GlideApp.with(this)
                        .load(info.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate().into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            if (info.getMtype() == 1) {
                mediaType.setVisibility(View.VISIBLE);//视频
            }
        }

        if (info == null) {
            return;
        }
        // A null jump URL becomes "", so the "status" checks below are simply false.
        String urlString = info.getTurnurl() == null ? "" : info.getTurnurl();

        if (urlString.contains("status")) {
            // Only the last character is read: a URL ending "status=3" gives 3, but "status=12"
            // gives 2. A non-digit last character prints a stack trace and leaves StatusCode at
            // its previous value.
            String end = urlString.substring(urlString.length() - 1);
            try {
                StatusCode = Integer.parseInt(end);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Content type 10 has four states, including a paused one; any other type has three. A
            // code outside the listed cases leaves the colour and text unchanged.
            if (info.getCtype() == 10) {
                switch (StatusCode) {
                    case 0:
                        StatusColor = "#fd8820";
                        StatusText = "未开始";
                        break;
                    case 1:
                        StatusColor = "#2f7ae4";
                        StatusText = "直播中";
                        break;
                    case 2:
                        StatusColor = "#fd8820";
                        StatusText = "暂停";
                        break;
                    case 3:
                        StatusColor = "#999999";
                        StatusText = "结束";
                        break;
                }
            } else {

                switch (StatusCode) {
                    case 0:
                        StatusColor = "#fd8820";
                        StatusText = "未开始";
                        break;
                    case 1:
                        StatusColor = "#2f7ae4";
                        StatusText = "进行中";
                        break;
                    case 2:
                        StatusColor = "#999999";
                        StatusText = "结束";
                        break;
                }
            }
        }


        if (info.getTitle() != null && info.getTitle().length() > 0) {

            if (urlString.contains("status")) {

                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);

                // With status text S and title T the string is "S|  T". The span runs from 0 to
                // just past the first '|', so S and the bar are coloured and T keeps the default
                // colour. With an empty S only the bar is coloured.
                String lName = StatusText + "|  " + info.getTitle();

                SpannableString spannableString = new SpannableString(lName);
                // Color.parseColor accepts these "#rrggbb" strings; an unparsable one would throw
                // IllegalArgumentException.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StatusColor));
                spannableString.setSpan(colorSpan, 0, lName.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            } else {
                title.setText(info.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }


        } else {
            // A missing or empty title hides both the title and its background strip.
            img_bg.setVisibility(GONE);
            title.setVisibility(GONE);
        }
    }


    /**
     * Does nothing for a null banner or an id of zero or less. Unlike attachEntity it center-crops
     * the image and sets the title with no status prefix or visibility change.
     */
    public void attachEntity_Life(LifeData.LifeBanner sidelist) {
        if (sidelist != null && sidelist.getId() > 0) {
            if (sidelist.getImgs() != null && sidelist.getImgs().size() > 0) {
                GlideApp.with(this)
                        .load(sidelist.getImgs().get(0))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate().into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            title.setText(sidelist.getTitle());
        }
    }
}
