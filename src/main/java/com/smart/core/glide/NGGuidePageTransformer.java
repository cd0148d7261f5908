/*
 * ViewPager page transformer that shrinks and fades pages as they move off centre.
 */
package com.smart.core.glide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页切换动画：滑出的一页渐隐并缩小
 */
public class NGGuidePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Pages more than one page width away are hidden.
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
        } else {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Alpha follows scale linearly: scale 0.85 gives 0.5 and scale 1 gives 1. For example,
            // position 0.1 gives scale 0.9 and alpha about 0.67, and from position 0.15 onward
            // both stay at their minimums.
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
