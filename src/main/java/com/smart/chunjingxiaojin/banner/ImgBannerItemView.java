/*
 * Image-only banner cell: after the layoutId constructor inflates and binds its views,
 * attachEntity loads the banner's first image, or a default picture, and hides the title strip.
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

public class ImgBannerItemView extends RelativeLayout {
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

    public ImgBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public ImgBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Does nothing for null data or an id of 0 or below. Glide caches all variants on disk and
     * shows the default picture while loading; contentType and mediaType are bound but not changed
     * here.
     */
    public void attachEntity(BannerInfoList.BannerInfo data) {
        if (data != null && data.getId() > 0) {

            if(data.getImgs()!=null && data.getImgs().size() > 0) {
                GlideApp.with(ImgBannerItemView.this).load((String) data.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(img);
            }else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
           // The title and its background are hidden whether or not an image was found.
           img_bg.setVisibility(GONE);
            title.setVisibility(GONE);
        }
    }
}
