package com.smart.core.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * Butter Knife binding for Smallvideo: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class Smallvideo_ViewBinding implements Unbinder {
    private Smallvideo target;

    @UiThread
    public Smallvideo_ViewBinding(Smallvideo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Smallvideo_ViewBinding(Smallvideo target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mVideoView'", NativePlayerView.class);
        target.smallvideo_close = Utils.findRequiredViewAsType(source, R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Smallvideo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.smallvideo_close = null;
    }
}
