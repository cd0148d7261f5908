/*
 * Looks up the activity's seven annotated views under a root view, stores them in its fields, and
 * clears them again on unbind. The single-argument constructor searches the window's decor view.
 * unbind may be called only once; a second call finds target already null and throws.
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

public class MyUploadHelpActivity_ViewBinding implements Unbinder {
    private MyUploadHelpActivity target;

    @UiThread
    public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target) {
        // The whole window's decor view is the search root, so every id must exist somewhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target, View source) {
        this.target = target;

        // Butterknife's findRequiredView methods throw if an id is missing, naming the field in
        // the message, so an incomplete layout fails here at bind time.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyUploadHelpActivity target = this.target;
        // Clearing target before nulling the fields is what makes any later unbind call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.top_view = null;
        target.titleview = null;
        target.myhelp_upload = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
