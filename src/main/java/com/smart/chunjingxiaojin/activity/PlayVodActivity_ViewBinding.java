/*
 * Butter Knife view binding for PlayVodActivity. The constructor finds the IJKPlayerView and the
 * close AppCompatImageView under the root, which is the decor view by default, and assigns them to
 * the activity. unbind nulls both fields and the target, and it throws IllegalStateException if it
 * is called again.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class PlayVodActivity_ViewBinding implements Unbinder {
  private PlayVodActivity target;

  @UiThread
  public PlayVodActivity_ViewBinding(PlayVodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVodActivity_ViewBinding(PlayVodActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or is of another class.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.smallvideo_close = Utils.findRequiredViewAsType(source, R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.smallvideo_close = null;
  }
}
