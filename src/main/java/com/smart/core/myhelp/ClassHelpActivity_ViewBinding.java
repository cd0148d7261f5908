/*
 * Binds ClassHelpActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one accepts any
 * root view. The two-argument constructor fills each field through Butter Knife's required
 * lookups, which throw as soon as an id is absent or a view has the wrong class. unbind nulls the
 * same seven fields and works once; a second call throws IllegalStateException.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

/**
 * Butter Knife binding for ClassHelpActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class ClassHelpActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It becomes null when unbind runs, and that null is how
     * a repeated unbind is detected.
     */
    private ClassHelpActivity target;

    @UiThread
    public ClassHelpActivity_ViewBinding(ClassHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassHelpActivity_ViewBinding(ClassHelpActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // back and top_view use the untyped lookup, so any view class passes for them. The other
        // fields are checked against the class they are declared with.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second unbind stops at the check above
        // instead of nulling fields again.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.back = null;
        target.titleview = null;
        target.top_view = null;
        target.myhelp_upload = null;
    }
}
