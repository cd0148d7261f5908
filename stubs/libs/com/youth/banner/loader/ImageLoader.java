// Stand-in for youth Banner 1.x's ImageLoader (the registry serves only Banner 2.x, whose API differs): the app's subclass loads one banner image into the ImageView the banner makes for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the picture named by path (a URL, file or resource, as the subclass reads it) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one page shows; a full-size ImageView unless the subclass makes another. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
