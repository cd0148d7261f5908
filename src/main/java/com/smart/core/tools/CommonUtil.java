/*
 * Small shared helpers: a connectivity check, a global click throttle, and a rounded-corner image
 * load through Glide.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.smart.GlideApp;

/**
 * 通用工具
 */
public class CommonUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller of isFastClick, so a click anywhere within a second of any other
     * click is refused.
     */
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means there is no connection.
        return info != null && info.isConnected();
    }

    /**
     * 防重复点击：距上次点击超过一秒返回 true（可以执行）
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is updated even on a refused click, so steady taps every 600 ms all fail after
        // the first: 0 passes, 600 fails, and 1200 fails because only 600 ms passed since the last
        // tap.
        boolean pass = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return pass;
    }

    /**
     * 圆角加载图片
     */
    public static void loadImgByPicassoWithRound(Context context, String url, int radius, int placeholder, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // dontAnimate shows the result without a fade.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .dontAnimate()
                .into(imageView);
    }
}
