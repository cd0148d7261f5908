/*
 * Connects RecordInfoActivity's view fields to the views in its layout and later releases them.
 * The constructors look up each id under a root view and throw if an id is missing or has the
 * wrong type. unbind nulls the same fields.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.banner.BannerView;

public class RecordInfoActivity_ViewBinding implements Unbinder {
  private RecordInfoActivity target;

  @UiThread
  public RecordInfoActivity_ViewBinding(RecordInfoActivity target) {
    // The window's decor view is used as the root, so this has to run after the activity's content
    // view is set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordInfoActivity_ViewBinding(RecordInfoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.goods_head_banner, "field 'bannerView'", BannerView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.goods_status = Utils.findRequiredViewAsType(source, R.id.goods_status, "field 'goods_status'", TextView.class);
    target.goods_time = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goods_time'", TextView.class);
    target.goods_points = Utils.findRequiredViewAsType(source, R.id.goods_points, "field 'goods_points'", TextView.class);
    target.goods_amount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'goods_amount'", TextView.class);
    target.goods_numbers = Utils.findRequiredViewAsType(source, R.id.goods_numbers, "field 'goods_numbers'", TextView.class);
    target.goods_linear = Utils.findRequiredView(source, R.id.goods_linear, "field 'goods_linear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing. Clearing target first marks this binding as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.back = null;
    target.titleview = null;
    target.bannerView = null;
    target.goods_title = null;
    target.goods_status = null;
    target.goods_time = null;
    target.goods_points = null;
    target.goods_amount = null;
    target.goods_numbers = null;
    target.goods_linear = null;
  }
}
