/*
 * Displays one news item as a banner slide. The constructor that takes a layout id inflates that
 * layout into the view and binds its five child views. attachEntity then fills them from a
 * NewsInfo: the first image or a default one, a title with its backdrop, a status badge chosen by
 * content type and status, and a media icon. The fields are public, so other code can reach the
 * child views directly.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

public class XWMNewsBannerItemView extends RelativeLayout {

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

    /**
     * Chains to the three-argument constructor, then inflates layoutId with this view as the
     * attached root; the layout must hold all five ids or ButterKnife.bind fails.
     */
    public XWMNewsBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(NewsInfoList.NewsInfo newsInfo) {
        // A null item or an id of 0 or less leaves every view as it was.
        if (newsInfo != null && newsInfo.getId() > 0) {
            if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                // Only the first image is loaded; the placeholder shows until it arrives and is
                // cached on disk.
                GlideApp.with(this)
                        .load(newsInfo.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut640_360)
                        .dontAnimate()
                        .into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            // The title and its backdrop are shown or hidden together, so a missing or empty title
            // also removes the backdrop.
            if (newsInfo.getTitle() != null && newsInfo.getTitle().length() > 0) {
                title.setText(newsInfo.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            } else {
                img_bg.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }

            // For ctype 2 and 3, status 1 and 2 get the primary color and status 3 gets red; any
            // other status keeps the badge visible with whatever text and color it had.
            if (newsInfo.getCtype() == 2) {
                contentType.setVisibility(View.VISIBLE);
                if (newsInfo.getStatus() == 1) {
                    contentType.setText(" 招募中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (newsInfo.getStatus() == 2) {
                    contentType.setText(" 进行中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (newsInfo.getStatus() == 3){
                    contentType.setText(" 已结束 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }
            } else if (newsInfo.getCtype() == 3) {
                contentType.setVisibility(View.VISIBLE);
                if (newsInfo.getStatus() == 1) {
                    contentType.setText("  预告  ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (newsInfo.getStatus() == 2) {
                    contentType.setText(" 直播中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (newsInfo.getStatus() == 3) {
                    contentType.setText(" 已结束 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }
            } else {
                contentType.setVisibility(View.GONE);
            }

            // The media icon is only ever made visible here; for other mtype values it keeps its
            // current visibility.
            if (newsInfo.getMtype() == 1) {
                mediaType.setVisibility(View.VISIBLE);
            }
        }
    }
}
