/*
 * Loads one image URL into a bitmap through Glide on a background thread, at a 200 by 200 target
 * size, and keeps it for reading with getBmp. The field is null until onPostExecute runs on the
 * main thread.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * 后台下载分享缩略图
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // A missing, null or empty URL skips Glide and yields null.
        if (params == null || params.length == 0 || params[0] == null || params[0].length() == 0) {
            return null;
        }
        try {
            // get blocks the worker thread; any exception gives null.
            return Glide.with(context).asBitmap().load(params[0]).submit(200, 200).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        bmp = result;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
