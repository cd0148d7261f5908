// Stand-in for the Sina Weibo SDK 4.x WbSdk (com.sina.weibo.sdk, not served by the registry; no Weibo app or server here): records the app's Weibo registration.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
