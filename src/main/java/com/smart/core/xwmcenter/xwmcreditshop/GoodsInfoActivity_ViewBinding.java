/*
 * Connects GoodsInfoActivity's annotated view fields to views found by id and clears them again.
 * The one-argument constructor searches the window's decor view, and the other constructor
 * searches the view it is given and assigns every field. unbind then sets each field back to null
 * and drops the activity.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.creditshop.GradationScrollView;

import general.smart.uicompotent.banner.BannerView;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoodsInfoActivity target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and it
    // names the field in the message.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.goods_head_banner, "field 'bannerView'", BannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", GradationScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_good_detail, "field 'llTitle'", RelativeLayout.class);
    target.tvGoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_title_good, "field 'tvGoodTitle'", TextView.class);
    target.goods_des = Utils.findRequiredViewAsType(source, R.id.goods_des, "field 'goods_des'", TextView.class);
    target.iv_good_detai_back = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_back, "field 'iv_good_detai_back'", ImageView.class);
    target.goods_points = Utils.findRequiredViewAsType(source, R.id.goods_points, "field 'goods_points'", TextView.class);
    target.goods_amount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'goods_amount'", TextView.class);
    target.goods_time = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goods_time'", TextView.class);
    target.credit_exchange = Utils.findRequiredViewAsType(source, R.id.credit_exchange, "field 'credit_exchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.scrollView = null;
    target.llTitle = null;
    target.tvGoodTitle = null;
    target.goods_des = null;
    target.iv_good_detai_back = null;
    target.goods_points = null;
    target.goods_amount = null;
    target.goods_time = null;
    target.credit_exchange = null;
  }
}
