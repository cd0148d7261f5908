/*
 * Page transition where the next page sits still under the current one and grows into view. A page
 * at a position in (0, 1] is pushed back by its own offset, so it stays in place as the current
 * page slides away left, and it fades and scales toward full size as it nears 0.
 */
package com.smart.core.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 看图翻页动画：后一页叠在下面，随滑动放大显出
 */
public class StackTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Cancels the pager's own shift, so the page stays put under the current one.
            view.setTranslationX(pageWidth * -position);
            // At position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0f);
        }
    }
}
