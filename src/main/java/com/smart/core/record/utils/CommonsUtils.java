/*
 * Computes voice message bar widths from the screen width.
 */
package com.smart.core.record.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 录音相关工具
 */
public class CommonsUtils {

    /**
     * 语音条宽度：屏宽 15% 起，按秒数增加，60 秒及以上为屏宽 70%
     */
    public static int getVoiceLineWight(Context context, int seconds) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxWidth = (int) (dm.widthPixels * 0.7f);
        int minWidth = (int) (dm.widthPixels * 0.15f);
        // Seconds are clamped to 0..60. On a 1080-pixel screen the minimum is 162 and the maximum
        // 756, so 30 seconds gives 162 + 594 / 60 * 30 = 459.
        int s = Math.max(0, Math.min(seconds, 60));
        return (int) (minWidth + (maxWidth - minWidth) / 60f * s);
    }
}
