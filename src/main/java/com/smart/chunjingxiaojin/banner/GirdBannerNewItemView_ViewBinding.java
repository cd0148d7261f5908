/*
 * ButterKnife binding that finds the RecyclerView with id recycle_bianming_item in a source view
 * and stores it in GirdBannerNewItemView.gridview; unbind clears the field and may run only once.
 */
package com.smart.chunjingxiaojin.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class GirdBannerNewItemView_ViewBinding implements Unbinder {
  private GirdBannerNewItemView target;

  @UiThread
  public GirdBannerNewItemView_ViewBinding(GirdBannerNewItemView target) {
    this(target, target);
  }

  @UiThread
  public GirdBannerNewItemView_ViewBinding(GirdBannerNewItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirdBannerNewItemView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
