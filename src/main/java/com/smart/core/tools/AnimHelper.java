/*
 * Starts or stops a blinking alpha animation on an image view.
 */
package com.smart.core.tools;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 动画工具
 */
public class AnimHelper {

    /**
     * 闪烁：start 为 true 时开始，false 时停止；repeat 为重复次数，0 表示一直重复
     */
    public static void startFlashing(ImageView view, boolean start, int repeat) {
        if (view == null) {
            return;
        }
        if (!start) {
            view.clearAnimation();
            return;
        }
        // Fades from full to 20% opacity over 600 ms. REVERSE makes each repeat run the other way,
        // so repeat 2 gives fade out, fade in, fade out.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
        anim.setDuration(600);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(repeat <= 0 ? Animation.INFINITE : repeat);
        view.startAnimation(anim);
    }
}
