/*
 * Glide bitmap transformation that centre-crops the image to the requested size. It then draws the
 * crop through a BitmapShader as a rounded rectangle onto a pooled ARGB_8888 bitmap, and repaints
 * the chosen corners square. cornerFlags packs the four flags from setExceptCorner into one bit
 * mask. equals, hashCode and updateDiskCacheKey all use that mask together with radius, so
 * transforms with the same radius but different square corners are cached apart. Call
 * setExceptCorner before handing the transform to Glide, because the cache key is read from the
 * flags as they stand at that time.
 */
package com.smart.core.creditshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture to the target size and rounds its corners with
 * the given radius (pixels). setExceptCorner names the corners that stay square, e.g.
 * (false, false, true, true) rounds only the top corners of a goods card.
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk-cache key, so changing it stops images cached earlier with
     * this transform from matching.
     */
    private static final String ID = "com.smart.core.creditshop.CornerTransform";

    private final float radius;
    private boolean exceptLeftTop = false;
    private boolean exceptRightTop = false;
    private boolean exceptLeftBottom = false;
    private boolean exceptRightBottom = false;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * true leaves that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The pool clears the bitmap it hands back to transparent, and setHasAlpha keeps a reused
        // bitmap from being treated as opaque. Areas outside the rounded rectangle therefore stay
        // see-through.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP is enough because the shader bitmap is exactly the canvas size, so no edge pixel
        // is ever stretched.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // square corners are painted over the rounded ones
        float r = Math.min(radius, Math.min(width, height) / 2f);
        // r is capped at half the shorter side, because the drawn curve can be no larger than
        // that. For example, radius 40 on a 200x60 bitmap gives r = 30, so each square patch
        // covers exactly the curve it replaces.
        if (exceptLeftTop) {
            // The patch uses the same shader paint, so it repeats the source's own pixels there
            // rather than filling with a colour.
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        // centerCrop can return its input unchanged when it already has the target size, so only a
        // fresh copy goes back to the pool.
        if (source != toTransform) {
            // the centre-cropped copy is only an intermediate; Glide recycles toTransform itself
            pool.put(source);
        }
        return result;
    }

    /**
     * Packs the flags into bits 1, 2, 4 and 8, giving a value from 0 to 15. For example, keeping
     * both bottom corners square gives 4 | 8 = 12.
     */
    private int cornerFlags() {
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0) | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            // radius is compared with ==, so 8f and 8.0001f count as different transforms for
            // caching.
            return other.radius == radius && other.cornerFlags() == cornerFlags();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the class ID, the float bits of radius and the corner mask; equal transforms share
        // all three, so they always hash alike.
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 17 + cornerFlags();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Writes eight bytes: four for the float radius, then four for the mask. For example,
        // radius 10 with both top corners square writes the float bits of 10 followed by the int
        // 3.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerFlags()).array());
    }
}
