/*
 * Binds the four view fields of LivingVideoFragment2 (the grid, the spinner, the refresh layout
 * and the upload button) to views found by id in the inflated layout. unbind clears them, so the
 * fragment holds no views once unbound.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class LivingVideoFragment2_ViewBinding implements Unbinder {
    private LivingVideoFragment2 target;

    @UiThread
    public LivingVideoFragment2_ViewBinding(LivingVideoFragment2 target, View source) {
        this.target = target;

        // Each field is looked up by id and cast to its declared class. A missing id throws at
        // bind time, with the field named in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LivingVideoFragment2 target = this.target;
        // A second unbind throws because target is already null. Clearing it before the fields
        // means the clearing runs only on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so a call such as showProgressBar or
        // finishLoadData made after unbinding would throw a NullPointerException.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.circle_upload = null;
    }
}
