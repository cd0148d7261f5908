package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.activity.UserRegisteActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.smart.core.tools.PreferencesHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Login: by name and password, by QQ and Weibo, phone binding, the agreements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        MyApplication.getInstance().setApitoken(host.backend.values.get("app").get("apitoken").getAsString());
        MyApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity startLogin() throws Exception {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private JsonObject user(String name) {
        JsonArray rows = host.backend.where("users", "name", name);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** Lets the app go on until the condition holds, at most 10 s of its time. */
    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            host.settle(200);
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The check number the stand-in sent to the phone last. */
    private String smsCode(String phone) {
        JsonArray codes = host.backend.where("smscodes", "phone", phone);
        return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void loginByNameAndPasswordIsKeptWhenRemembered() throws Exception {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.remember_password)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        host.tap("登录");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟", MyApplication.getInstance().getCurrentUser().getNick());
        assertTrue(login.isFinishing());
        // the next start finds the user where the login screen kept it
        assertEquals(user("zhangwei").get("sid").getAsString(), PreferencesHelper.getInstance().getUser()[4]);
    }

    @Test
    public void loginRefusesEmptyFieldsUnreadAgreementAndWrongPassword() throws Exception {
        Activity login = startLogin();
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        host.tap("登录");
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "");
        host.tap("登录");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "");
        host.tap("登录");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "654321");
        host.tap("登录");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "nobody");
        host.tap("登录");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void qqLoginOfANewAccountEndsInQqloginAndPhoneBinding() throws Exception {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        login.findViewById(R.id.menu_qq).performClick();
        waitFor(() -> dialog() != null);
        // the app's own qqlogin stored a new account, not yet phone-verified, so it asks for a phone
        JsonObject qq = host.backend.where("users", "qqopenid", "STANDINQQOPENID0001").get(0).getAsJsonObject();
        assertEquals("QQ用户", qq.get("nick").getAsString());
        Dialog bind = dialog();
        assertNotNull(bind);
        type(bind, R.id.updatepassword_dialog_edittext, "13900000002");
        bind.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> host.backend.where("smscodes", "phone", "13900000002").size() > 0);
        host.settle(1000);
        TextView countdown = bind.findViewById(R.id.get_verification_code);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("秒后重新获取"));
        assertTrue(!countdown.isEnabled());

        type(bind, R.id.updatepassword_dialog_edittext2, "");
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.updatepassword_dialog_edittext2, "000000".equals(smsCode("13900000002")) ? "111111" : "000000");
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());

        type(bind, R.id.updatepassword_dialog_edittext2, smsCode("13900000002"));
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(qq.get("sid").getAsString(), MyApplication.getInstance().getCurrentUser().getSid());
        assertEquals("13900000002", qq.get("mobile").getAsString());
        assertEquals(1, qq.get("ismobilerz").getAsInt());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weiboAndWeChatLoginEndInSinaloginAndWxlogin() throws Exception {
        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        login.findViewById(R.id.menu_xinlang).performClick();
        waitFor(() -> dialog() != null);
        JsonObject wb = host.backend.where("users", "sinaid", "5821437790").get(0).getAsJsonObject();
        assertEquals("青山微博", wb.get("nick").getAsString());
        assertNotNull("a new account is asked to bind a phone", dialog());
        dialog().findViewById(R.id.updatepassword_dialog_cancel).performClick();

        login.findViewById(R.id.menu_weixin).performClick();
        // what the WeChat app hands back after the user agrees: the auth code, to the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "standin-weixin-code";
        resp.state = "wechat_sdk_demo_test";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(login, args));
        Activity entry = host.runUntil(WXEntryActivity.class, 3000);
        assertTrue(entry instanceof WXEntryActivity);
        waitFor(() -> host.backend.where("users", "wxopenid", "oSTANDINWX0001").size() > 0);
        JsonObject wx = host.backend.where("users", "wxopenid", "oSTANDINWX0001").get(0).getAsJsonObject();
        assertEquals("微信用户小周", wx.get("nick").getAsString());
        assertTrue(entry.isFinishing());
        waitFor(() -> dialog() != null);
        assertNotNull(dialog());
    }

    @Test
    public void unverifiedUserIsAskedToBindAndTheAgreementsOpen() throws Exception {
        AppCompatActivity login = (AppCompatActivity) startLogin();
        TextView read = login.findViewById(R.id.tv_read);
        Spanned text = (Spanned) read.getText();
        text.getSpans(8, 9, ClickableSpan.class)[0].onClick(read);
        waitFor(() -> webData(login) != null);
        assertTrue(webData(login), webData(login).contains("用户服务协议"));
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).dismiss();
        host.settle(300);
        text.getSpans(17, 18, ClickableSpan.class)[0].onClick(read);
        waitFor(() -> webData(login) != null && webData(login).contains("隐私政策"));
        assertTrue(webData(login), webData(login).contains("隐私政策"));
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).dismiss();
        host.settle(300);

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "lina");
        type(login, R.id.login_password, "qingshan2024");
        host.tap("登录");
        waitFor(() -> dialog() != null);
        assertNotNull("lina has no verified phone", dialog());
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    private static String webData(AppCompatActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("ProtocolDialog");
        if (f == null || f.getView() == null) {
            return null;
        }
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) f.getView().findViewById(R.id.protocol_content)).getLastLoadDataWithBaseURL();
        return load == null ? null : load.data;
    }

    @Test
    public void registerByPhoneWithTheSmsCodeThenLogIn() throws Exception {
        Activity reg = host.start(new Intent(RuntimeEnvironment.getApplication(), UserRegisteActivity.class));
        ((CheckBox) reg.findViewById(R.id.ck_login)).setChecked(true);
        type(reg, R.id.registe_username, "zhoujie");
        type(reg, R.id.registe_password, "abc12345");
        type(reg, R.id.registe_password_again, "abc12345");
        type(reg, R.id.registe_phone, "1390000000");
        host.tap("获取验证码");
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.registe_phone, "13900000009");
        host.tap("获取验证码");
        waitFor(() -> host.backend.where("smscodes", "phone", "13900000009").size() > 0);
        host.settle(1000);
        assertTrue(((TextView) reg.findViewById(R.id.get_verification_code)).getText().toString().endsWith("秒后重新获取"));
        String code = smsCode("13900000009");
        type(reg, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        host.tap("立即注册");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user("zhoujie"));
        type(reg, R.id.verification_code, code);
        host.tap("立即注册");
        waitFor(reg::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", user("zhoujie").get("mobile").getAsString());

        Activity login = startLogin();
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "zhoujie");
        type(login, R.id.login_password, "abc12345");
        host.tap("登录");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("zhoujie", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
        Activity login = startLogin();
        host.tap("忘记密码？");
        Dialog back = dialog();
        type(back, R.id.updatepassword_dialog_username, "zhangwei");
        type(back, R.id.updatepassword_dialog_edittext, "13800000009");
        back.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "手机号与账号不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号与账号不匹配", ShadowToast.getTextOfLatestToast());
        type(back, R.id.updatepassword_dialog_edittext, "13800000001");
        back.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> host.backend.where("smscodes", "phone", "13800000001").size() > 0);
        String code = smsCode("13800000001");
        type(back, R.id.updatepassword_dialog_edittext2, code.equals("000000") ? "111111" : "000000");
        back.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(back, R.id.updatepassword_dialog_edittext2, code);
        back.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> dialog() != null && dialog() != back);
        Dialog pwd = dialog();
        assertTrue(!back.isShowing());
        type(pwd, R.id.updatepassword_dialog_edittext, "newpass1");
        type(pwd, R.id.updatepassword_dialog_edittext2, "newpass2");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.updatepassword_dialog_edittext2, "newpass1");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pwd.isShowing());

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        host.tap("登录");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "newpass1");
        host.tap("登录");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("张伟", MyApplication.getInstance().getCurrentUser().getNick());
    }
}
