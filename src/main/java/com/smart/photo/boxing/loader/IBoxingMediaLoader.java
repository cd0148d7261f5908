package com.smart.photo.boxing.loader;

import android.widget.ImageView;

/**
 * 选图页缩略图加载接口，由应用提供实现
 */
public interface IBoxingMediaLoader {

    void displayThumbnail(ImageView img, String absPath, int width, int height);
}
