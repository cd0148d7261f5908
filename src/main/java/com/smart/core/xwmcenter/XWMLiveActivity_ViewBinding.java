/*
 * Assigns the four bound fields of XWMLiveActivity and clears them again. The one-argument
 * constructor searches the window's decor view, and unbind() nulls the fields and the stored
 * target reference.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * Binds the back button, player, title and comment entry of XWMLiveActivity. Each lookup throws if
 * the id is missing from the window or the view has the wrong type.
 */
public class XWMLiveActivity_ViewBinding implements Unbinder {
  private XWMLiveActivity target;

  @UiThread
  public XWMLiveActivity_ViewBinding(XWMLiveActivity target) {
    // Searching the decor view needs the content layout to be in place already, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMLiveActivity_ViewBinding(XWMLiveActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMLiveActivity target = this.target;
    // A second unbind() throws rather than doing nothing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.back = null;
    target.mPlayerView = null;
    target.live_title = null;
    target.live_comment_edittext = null;
  }
}
