/*
 * Looks up the grid RecyclerView by id in a source view and stores it in the target's gridview
 * field, and clears that field on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMGirdBannerItemView_ViewBinding implements Unbinder {
  private XWMGirdBannerItemView target;

  @UiThread
  public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target) {
    // The target itself is used as the view to search, which matches ButterKnife.bind(this) in the
    // layout constructor.
    this(target, target);
  }

  @UiThread
  public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMGirdBannerItemView target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
