/*
 * Binds the close button, tab strip and pager of BroadcastList by id from a root view, which
 * defaults to the window's decor view, and unbind sets those three fields back to null. No click
 * listeners are set here; BroadcastList adds its own close listener in initViews.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.NoScrollViewPager;

public class BroadcastList_ViewBinding implements Unbinder {
  private BroadcastList target;

  @UiThread
  public BroadcastList_ViewBinding(BroadcastList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastList_ViewBinding(BroadcastList target, View source) {
    this.target = target;

    target.braodcast_close = Utils.findRequiredViewAsType(source, R.id.braodcast_close, "field 'braodcast_close'", TextView.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastList target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.braodcast_close = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
