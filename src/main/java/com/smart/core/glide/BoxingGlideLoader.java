/*
 * Loads a local file's thumbnail into an ImageView through Glide, centre-cropped and sized to the
 * given width and height.
 */
package com.smart.core.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.photo.boxing.loader.IBoxingMediaLoader;

/**
 * 选图页的缩略图加载
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Glide.with(img.getContext())
                .load("file://" + absPath)
                .apply(new RequestOptions().centerCrop().override(width, height))
                .into(img);
    }
}
