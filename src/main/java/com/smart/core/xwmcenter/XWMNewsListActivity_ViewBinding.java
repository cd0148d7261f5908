/*
 * Fills the activity's two public view fields from a view hierarchy and clears them again in
 * unbind. Each lookup is by id, and the title view is also type-checked as a TextView.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Binds back and title of XWMNewsListActivity (layout activity_xwmtype). If either id is missing
 * from the window, the constructor throws.
 */
public class XWMNewsListActivity_ViewBinding implements Unbinder {
  private XWMNewsListActivity target;

  @UiThread
  public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target) {
    // Without an explicit source view, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsListActivity target = this.target;
    // Because target is cleared below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.back = null;
  }
}
