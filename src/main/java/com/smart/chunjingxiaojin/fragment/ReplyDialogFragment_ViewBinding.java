/*
 * ButterKnife binder for ReplyDialogFragment: the constructor finds five views by id and stores
 * them in the fragment's fields, failing if one is missing or has the wrong type. unbind clears
 * the reference to the fragment and sets each of those fields to null, and a second unbind throws.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.PowerfulRecyclerView;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  @UiThread
  public ReplyDialogFragment_ViewBinding(ReplyDialogFragment target, View source) {
    this.target = target;

    // The field mFlContent is bound to the view with id rv_content and must be a FrameLayout.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mFlContent'", FrameLayout.class);
    // The reply list must be a PowerfulRecyclerView, because findRequiredViewAsType checks the
    // type against that class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.icon_close = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'icon_close'", ImageView.class);
    target.reply_digg = Utils.findRequiredViewAsType(source, R.id.reply_digg, "field 'reply_digg'", ImageView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRecyclerView = null;
    target.icon_close = null;
    target.reply_digg = null;
    target.tv_comment = null;
  }
}
