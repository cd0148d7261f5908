/*
 * Connects ConsultActivity's back button, title, pager and tab layout to views found by id, and
 * clears those fields on unbind. The pager and tab layout are looked up with their specific widget
 * types, so a mismatched layout fails here.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.NoScrollViewPager;

public class ConsultActivity_ViewBinding implements Unbinder {
  private ConsultActivity target;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with a message naming the field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultActivity target = this.target;
    // The target is cleared first, so calling unbind twice throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbound.
    target.back = null;
    target.titleview = null;
    target.mViewPager = null;
    target.mTableLayout = null;
  }
}
