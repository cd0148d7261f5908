// Stand-in for the QQ Open SDK's UserInfo (com.tencent.connect, not served by the registry): reports the profile of the stand-in QQ account (system properties qq.nickname, qq.figureurl).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** Reports {ret, nickname, figureurl, figureurl_qq_1, figureurl_qq_2}. */
    public void getUserInfo(IUiListener listener) {
        JSONObject info = new JSONObject();
        String figure = System.getProperty("qq.figureurl", "");
        try {
            info.put("ret", 0);
            info.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
            info.put("figureurl", figure);
            info.put("figureurl_qq_1", figure);
            info.put("figureurl_qq_2", figure);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final JSONObject response = info;
        final IUiListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(response);
            }
        });
    }
}
