/*
 * Connects the views of a record detail screen to the fields of a RecordInfoActivity and later
 * clears them. The one-argument constructor delegates to the two-argument one with the window's
 * decor view as the search root. The two-argument constructor looks up one view per field by id.
 * unbind drops every reference and may run only once per binding.
 */
package com.smart.core.creditshop;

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
    // Searching from the decor view covers the whole window content, so this constructor only
    // finds the views after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordInfoActivity_ViewBinding(RecordInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted field name goes into the
    // message; the AsType variants also check that the found view is of the given class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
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
    // A second unbind call throws, because the next line clears target before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity holds no view references after
    // unbinding.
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
