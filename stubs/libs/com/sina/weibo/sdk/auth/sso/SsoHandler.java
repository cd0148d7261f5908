// Stand-in for the Sina Weibo SDK 4.x SsoHandler (com.sina.weibo.sdk.auth.sso, not served by the registry; no Weibo app or server here): authorize() succeeds at once with a stand-in access token (system property weibo.token) so the app goes on to its own user-info calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /** Reports success on the main thread after the caller returns. */
    public void authorize(final WbAuthListener listener) {
        final Oauth2AccessToken token = new Oauth2AccessToken(System.getProperty("weibo.token", "standin-weibo-access-token"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** The result has already been reported by authorize(); nothing to hand over. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
