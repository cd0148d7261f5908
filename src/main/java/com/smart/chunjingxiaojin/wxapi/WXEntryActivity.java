/*
 * Handles the result of a WeChat sign-in request. The SDK hands the response to onResp, and its
 * code is exchanged for an access token and openid, then for the user's profile. The nickname,
 * openid and avatar url are then broadcast within this app under SmartContent.BC_WEIXING_LOGIN.
 * Both network calls run on the io scheduler and deliver their results on the main thread, where
 * the next request or finish happens. Each outcome of onReq and onResp ends in finish, so the
 * activity does not stay on screen.
 */
package com.smart.chunjingxiaojin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WeiXinToken;
import com.smart.core.cmsdata.model.v1_1.WeiXinUser;
import com.smart.core.tools.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调：授权登录返回的code换取openid和用户信息，再广播给登录界面（UserLoginActivity）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent returns false, the intent had nothing the SDK could handle, and the
        // activity closes at once; otherwise the SDK calls onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it
        // again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries a code to exchange. Any other type or error
        // code closes the activity, and only a denial shows a toast first.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastHelper.showToastShort("用户拒绝授权");
            }
            finish();
        }
    }

    /**
     * Exchanges the one-time code through the fields appid, secret, code and
     * grant_type=authorization_code. A reply without an openid is treated the same as a network
     * error.
     */
    private void getAccessToken(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        RetrofitHelper.getWeiXinTokenAPI().getaccesstoken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiXinToken>() {
                    @Override
                    public void accept(WeiXinToken token) throws Exception {
                        if (token.getOpenid() != null) {
                            getUserInfo(token.getAccess_token(), token.getOpenid());
                        } else {
                            ToastHelper.showToastShort("微信授权失败");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("微信授权失败");
                        finish();
                    }
                });
    }

    /**
     * openId is final because the subscriber closure puts it into the broadcast as "send_string".
     */
    private void getUserInfo(String accessToken, final String openId) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("openid", openId);
        RetrofitHelper.getWeiXinUserAPI().getuserinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiXinUser>() {
                    @Override
                    public void accept(WeiXinUser user) throws Exception {
                        Intent intent = new Intent(SmartContent.BC_WEIXING_LOGIN);
                        // setPackage limits the broadcast to receivers in this app's own package.
                        intent.setPackage(getPackageName());
                        intent.putExtra("truename", user.getNickname());
                        intent.putExtra("send_string", openId);
                        intent.putExtra("icon", user.getHeadimgurl());
                        sendBroadcast(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("微信授权失败");
                        finish();
                    }
                });
    }
}
