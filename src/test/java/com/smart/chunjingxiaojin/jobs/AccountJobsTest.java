package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.tools.PreferencesHelper;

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
        host.settle(2000);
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
        System.out.println("TAP " + host.tap("登录") + " " + host.texts());
        host.settle(1500);
        System.out.println("LOG " + host.backend.log);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "nobody");
        host.tap("登录");
        host.settle(1500);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(!login.isFinishing());
    }
}
