// Stand-in for the Sina Weibo SDK 4.x WbShareHandler (com.sina.weibo.sdk.share, not served by the registry; no Weibo app here): a share is logged as sent; the app registers no share callback, so there is nothing to report to.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String TAG = "WbShareHandler";

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i(TAG, "shared to Weibo: " + (message.textObject == null ? "" : message.textObject.text));
    }
}
