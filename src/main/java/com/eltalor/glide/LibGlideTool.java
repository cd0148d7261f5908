/*
 * Static wrappers around Glide that load an image from a URL string or a resource id into an
 * ImageView. The image can be plain, circle-cropped, center-cropped with rounded corners, or
 * grayscale. Other methods fetch a Bitmap or Drawable, either by blocking or through a caller's
 * CustomTarget. Each call starts a new request through Glide.with on the given context. The
 * ImageView and target forms return at once and deliver the image later.
 */
package com.eltalor.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class LibGlideTool {
    public static void loadImage(Context mContext, String url, ImageView imageView, int error_pic) {
        // error_pic is applied as the placeholder shown while the request loads.
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(error_pic)).into(imageView);
    }

    public static void loadImage(Context mContext, int url, ImageView imageView) {
        Glide.with(mContext).load(url).apply(new RequestOptions()).into(imageView);
    }

    public static void loadCircle(Context mContext, String url, ImageView imageView, int error_pic) {
        // Circle crop and placeholder are set on the same options object.
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(error_pic).circleCrop()).into(imageView);
    }

    public static void loadCircle(Context mContext, int url, ImageView imageView) {
        Glide.with(mContext).load(url).apply(new RequestOptions().circleCrop()).into(imageView);
    }
    /**
     * 多重变换
     */
    public static void loadMulti(Context context, int url, ImageView imageView) {
        // Center crop runs before the 10-pixel rounded corners, so the corners are cut from the
        // final cropped rectangle.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new CenterCrop(), new RoundedCorners(10));
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    /**
     * 多重变换
     */
    public static void loadMulti(Context context, String url, ImageView imageView) {
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new CenterCrop(), new RoundedCorners(10));
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    /**
     * 多重变换
     */
    public static void loadMulti(Context context, String url, ImageView imageView, int error_pic) {
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new CenterCrop(), new RoundedCorners(10));
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(multi).placeholder(error_pic))
                .into(imageView);
    }


    /**
     * 灰色调
     */

    public static void chan(Context context, String url, ImageView imageView) {
        // Applies the grayscale transformation as the request's bitmap transform.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new GrayscaleTransformation())).into(imageView);
    }

    // procedure bitmap


    public static Bitmap getBitmapGlide(Context context, String url) {
        try {
            // submit().get() blocks until the image is decoded, so this must run off the main
            // thread, where Glide rejects the call. On failure or interruption, the stack trace is
            // printed and null is returned.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    //procedure Drawable


    public static Drawable getDrawableGlide(Context context, String url) {
        try {
            // Same blocking pattern for a Drawable, loaded as Glide's default resource type.
            return Glide.with(context).load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    //procedure customtarget
    public static void getBitmapGlide(Context context, String url, CustomTarget<Bitmap> target) {
        // Asynchronous form: the bitmap arrives in the target's callbacks, so nothing is returned
        // here.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public static void getDrawableGlide(Context context, String url, CustomTarget<Drawable> target) {
        Glide.with(context).load(url).into(target);
    }


}
