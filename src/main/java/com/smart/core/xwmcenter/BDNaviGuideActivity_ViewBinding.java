/*
 * Binds the map view and back button of BDNaviGuideActivity from a root view and clears them again
 * on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.chunjingxiaojin.R;

public class BDNaviGuideActivity_ViewBinding implements Unbinder {
  private BDNaviGuideActivity target;

  @UiThread
  public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // message names the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.map_bak = Utils.findRequiredViewAsType(source, R.id.map_bak, "field 'map_bak'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDNaviGuideActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.map_bak = null;
  }
}
