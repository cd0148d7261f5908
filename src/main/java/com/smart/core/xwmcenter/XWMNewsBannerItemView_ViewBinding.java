/*
 * Fills the five view fields of XWMNewsBannerItemView from views found by id and clears them in
 * unbind. The one-argument constructor uses the view itself as the place to search, which matches
 * ButterKnife.bind(this) in that class. Each lookup throws if an id is missing or the view has
 * another type.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMNewsBannerItemView_ViewBinding implements Unbinder {
  private XWMNewsBannerItemView target;

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsBannerItemView target = this.target;
    // Guards against unbinding twice: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
