/*
 * Fills Circle3ReplyFragment's list, progress, refresh and comment-input fields from a given view,
 * and nulls them on unbind so the fragment stops holding those views. Unlike the activity
 * bindings, there is no window-based constructor: the caller must pass the root to search.
 */
package com.smart.core.circle2;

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

public class Circle3ReplyFragment_ViewBinding implements Unbinder {
  private Circle3ReplyFragment target;

  @UiThread
  public Circle3ReplyFragment_ViewBinding(Circle3ReplyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing under source or, for typed lookups, if the
    // view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", EditText.class);
    // Bound as a plain View, with no type check.
    target.comment_bar = Utils.findRequiredView(source, R.id.comment_bar, "field 'comment_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle3ReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call throws instead of nulling again.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.comment_send = null;
    target.commentContent = null;
    target.comment_bar = null;
  }
}
