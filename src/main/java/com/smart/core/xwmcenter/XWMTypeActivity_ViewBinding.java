/*
 * Fills XWMTypeActivity's back, titleview and live_share fields from its layout by id, and nulls
 * them again in unbind. A missing id or wrong view type makes the constructor throw. A second
 * unbind throws too, because the first call clears the target.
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

public class XWMTypeActivity_ViewBinding implements Unbinder {
  private XWMTypeActivity target;

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
    // Looks up views under the decor view, so the activity layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMTypeActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
