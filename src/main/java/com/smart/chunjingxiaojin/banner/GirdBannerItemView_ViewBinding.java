/*
 * Connects a GirdBannerItemView to its one RecyclerView. The constructor looks it up by id and
 * stores it in the public gridview field, and throws if it is missing or not a RecyclerView.
 * unbind clears the field and the target.
 */
package com.smart.chunjingxiaojin.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class GirdBannerItemView_ViewBinding implements Unbinder {
  private GirdBannerItemView target;

  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target) {
    this(target, target);
  }

  /**
   * The two-argument form lets the lookup root differ from the object whose field is set.
   */
  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirdBannerItemView target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
