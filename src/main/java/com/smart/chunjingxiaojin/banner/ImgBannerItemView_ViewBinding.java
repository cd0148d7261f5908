/*
 * ButterKnife binding for ImgBannerItemView: the constructor looks up five child views by id in
 * the source view and assigns them to the target's public fields, and unbind sets them back to
 * null.
 */
package com.smart.chunjingxiaojin.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class ImgBannerItemView_ViewBinding implements Unbinder {
  private ImgBannerItemView target;

  @UiThread
  public ImgBannerItemView_ViewBinding(ImgBannerItemView target) {
    // The view itself serves as the source, matching ButterKnife.bind(this) in ImgBannerItemView.
    this(target, target);
  }

  @UiThread
  public ImgBannerItemView_ViewBinding(ImgBannerItemView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here at
    // construction rather than later.
    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgBannerItemView target = this.target;
    // Stops a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
