package com.smart.photo.boxing;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.smart.photo.boxing.loader.IBoxingMediaLoader;

/**
 * 缩略图加载器注册处
 */
public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.mLoader = loader;
    }

    /**
     * 没有注册加载器时直接解码小图
     */
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (mLoader != null) {
            mLoader.displayThumbnail(img, path, width, height);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            img.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
    }
}
