/*
 * Banner cell for news and life banners: the layoutId constructor inflates and binds the views,
 * then attachEntity or attachEntity_Life fills them from a banner record. Both skip null records
 * and ids of 0 or below, and both fall back to a default picture when there is no image list or it
 * is empty.
 */
package com.smart.chunjingxiaojin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class NewsBannerItemView extends RelativeLayout {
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

    public NewsBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Shows the title and its background together, and only for a non-empty title.
     */
    public void attachEntity(BannerInfoList.BannerInfo data) {
        if (data != null && data.getId() > 0) {

            // Only the first image in the list is used.
            if(data.getImgs()!=null && data.getImgs().size() > 0) {
                GlideApp.with(NewsBannerItemView.this).load((String) data.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(img);
            }else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            if (data.getTitle() != null && data.getTitle().length() > 0) {
                title.setText(data.getTitle());
                img_bg.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
            } else {
                img_bg.setVisibility(GONE);
                title.setVisibility(GONE);
            }
            // mediaType is only switched on here and never hidden, so for other mtype values it
            // keeps whatever visibility it already had.
            if (data.getMtype() == 1) {
                mediaType.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Unlike attachEntity, this center-crops the image and sets the title text without changing
     * the visibility of the title or its background.
     */
    public void attachEntity_Life(LifeData.LifeBanner data) {
        if (data != null && data.getId() > 0) {

            if(data.getImgs()!=null && data.getImgs().size() > 0) {
                GlideApp.with(NewsBannerItemView.this).load((String) data.getImgs().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(img);
            }else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            title.setText(data.getTitle());
        }
    }

}
