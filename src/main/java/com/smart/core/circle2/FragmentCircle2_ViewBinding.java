/*
 * Binds the three view fields of FragmentCircle2 to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.smart.core.circle2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.NoScrollViewPager;

public class FragmentCircle2_ViewBinding implements Unbinder {
    private FragmentCircle2 target;

    @UiThread
    public FragmentCircle2_ViewBinding(FragmentCircle2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the typed lookups cast to the
        // field's class, so a layout mismatch fails here instead of leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentCircle2 target = this.target;
        // target is nulled before the fields, so a second unbind call fails fast with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.colhome_line = null;
        target.mSlidingTab = null;
    }
}
