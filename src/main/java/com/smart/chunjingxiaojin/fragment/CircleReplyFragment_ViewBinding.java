/*
 * Fills six view fields of CircleReplyFragment from its inflated view when constructed, and sets
 * them back to null in unbind so the fragment holds no views after that. No listeners are attached
 * here; only the fields are set.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

/**
 * Binds the comment list, its spinner and the comment input bar of CircleReplyFragment by id.
 */
public class CircleReplyFragment_ViewBinding implements Unbinder {
  private CircleReplyFragment target;

  @UiThread
  public CircleReplyFragment_ViewBinding(CircleReplyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or, for the typed lookups,
    // if the view has a different class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", EditText.class);
    // comment_bar is looked up as a plain View, so any view class is accepted for that id.
    target.comment_bar = Utils.findRequiredView(source, R.id.comment_bar, "field 'comment_bar'");
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyFragment target = this.target;
    // unbind may run only once: target is set to null before the fields are cleared, so a repeat
    // call stops here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.commentContent = null;
    target.comment_bar = null;
    target.comment_send = null;
  }
}
