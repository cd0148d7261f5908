/*
 * Assigns the activity's four annotated view fields from views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and each binding
 * may be unbound only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.NoScrollViewPager;

public class XWMHomeActivity_ViewBinding implements Unbinder {
  private XWMHomeActivity target;

  @UiThread
  public XWMHomeActivity_ViewBinding(XWMHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMHomeActivity_ViewBinding(XWMHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the layout. The typed
    // lookups also check the view's class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMHomeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mViewPager = null;
    target.mSlidingTab = null;
    target.search = null;
  }
}
