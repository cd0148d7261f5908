/*
 * Assigns LoveListActivity's pager, tab layout, back button and edit text view from views found by
 * id, and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, so every id in its layout can be reached. The two-argument constructor searches any
 * given root view.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.NoScrollViewPager;

public class LoveListActivity_ViewBinding implements Unbinder {

    private LoveListActivity target;

    @UiThread
    public LoveListActivity_ViewBinding(LoveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveListActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw "Bindings already
        // cleared." instead of passing without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
        target.back = null;
        target.collect_edit = null;
    }

    @UiThread
    public LoveListActivity_ViewBinding(LoveListActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", CommonTabLayout.class);
        // The back button is bound as a plain View, because it is used only for its click
        // listener.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.collect_edit = Utils.findRequiredViewAsType(source, R.id.collect_edit, "field 'collect_edit'", TextView.class);

    }

}
