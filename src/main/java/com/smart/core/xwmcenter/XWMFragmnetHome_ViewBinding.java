/*
 * Finds the pager, tab layout and line view by id in source and stores them in XWMFragmnetHome's
 * bound fields; each findRequired lookup throws when its view is missing or of the wrong type.
 * unbind nulls those fields and the target reference, so a second call throws.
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

public class XWMFragmnetHome_ViewBinding implements Unbinder {
    private XWMFragmnetHome target;

    @UiThread
    public XWMFragmnetHome_ViewBinding(XWMFragmnetHome target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMFragmnetHome target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.colhome_line = null;
        target.mSlidingTab = null;
    }
}
