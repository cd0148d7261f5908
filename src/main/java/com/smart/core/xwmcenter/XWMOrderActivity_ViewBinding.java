/*
 * Butter Knife binding that fills XWMOrderActivity's four view fields from the layout and clears
 * them on unbind. The one-argument constructor binds against the activity's decor view, so
 * setContentView must already have run.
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

public class XWMOrderActivity_ViewBinding implements Unbinder {
  private XWMOrderActivity target;

  @UiThread
  public XWMOrderActivity_ViewBinding(XWMOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderActivity_ViewBinding(XWMOrderActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the string names the field
    // in that error.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  /**
   * Clears the target first, so a second unbind throws IllegalStateException instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    XWMOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_turn = null;
    target.live_share = null;
  }
}
