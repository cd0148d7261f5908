package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.chunjingxiaojin.R;

/**
 * Binds the map view, back button, address line and confirm button of BDMapActivity. All are
 * required, so a layout missing one fails at bind time with the field name in the message.
 */
public class BDMapActivity_ViewBinding implements Unbinder {
  private BDMapActivity target;

  @UiThread
  public BDMapActivity_ViewBinding(BDMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDMapActivity_ViewBinding(BDMapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.map_bak = Utils.findRequiredViewAsType(source, R.id.map_bak, "field 'map_bak'", ImageView.class);
    target.map_address = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'map_address'", TextView.class);
    target.map_ok = Utils.findRequiredViewAsType(source, R.id.map_ok, "field 'map_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.map_bak = null;
    target.map_address = null;
    target.map_ok = null;
  }
}
