// Stand-in for the QQ Open SDK's Tencent (com.tencent.tauth, not served by the registry; no QQ app or server here): login completes at once for a stand-in QQ account (system properties qq.openid, qq.token; defaults below) so the app goes on to its own backend call, and shares report done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Results arrive straight through the listeners here, so there is nothing left to hand over. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Reports a login of the stand-in account: {access_token, expires_in, openid}. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("access_token", System.getProperty("qq.token", "standin-qq-access-token"));
            result.put("expires_in", "7776000");
            result.put("openid", System.getProperty("qq.openid", "STANDINQQOPENID0001"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, result);
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** Reports the share as done. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** Reports the share as done. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** Calls onComplete on the main thread, after the caller has returned, as the SDK does. */
    private static void complete(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
