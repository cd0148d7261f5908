package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.MyActivity;
import com.smart.chunjingxiaojin.activity.MyCollectActivity;
import com.smart.chunjingxiaojin.activity.PersionalActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UploadAllActivity;
import com.smart.chunjingxiaojin.activity.VolunteerInfoActivity;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.sign.ZWCalendarView;
import com.smart.core.tools.StringUtil;
import com.smart.core.zxing.android.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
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
        host.useStoredToken();
        // Every test starts signed out; tests that need a user either log in through the screen or
        // call loginAs.
        MyApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Runs the login screen through its lifecycle and one second of app time, then returns it as
     * the current activity.
     */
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
        // Polls at most 50 times with 200 ms of app time each, stopping as soon as the condition
        // holds. It never fails on its own, so each caller asserts after it.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            host.settle(200);
        }
    }

    private Dialog dialog() {
        // Only a dialog that is still showing counts, so waiting for a non-null result waits for a
        // dialog to be on screen, not just created.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The check number the stand-in sent to the phone last. */
    private String smsCode(String phone) {
        // Takes the last row because one phone can receive several codes. With no row, get(-1)
        // throws, so callers first wait for a row to exist.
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
        // Clearing the current user and starting MainActivity shows that the user is restored from
        // preferences, not kept in memory.
        MyApplication.getInstance().setCurrentUser(null);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("张伟", MyApplication.getInstance().getCurrentUser().getNick());
    }

    @Test
    public void loginRefusesEmptyFieldsUnreadAgreementAndWrongPassword() throws Exception {
        Activity login = startLogin();
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        host.tap("登录");
        // With valid fields but the agreement box unchecked, the agreement toast comes first, so
        // that check runs before the field checks.
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "");
        host.tap("登录");
        // The empty-field toasts are read without waiting, which shows these checks run on the
        // device before any request is sent.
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
        // After every refusal the screen stays open and no user is set.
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
        // Once the code is sent, the button counts down and stays disabled so that no second code
        // can be requested at once.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("秒后重新获取"));
        assertTrue(!countdown.isEnabled());

        type(bind, R.id.updatepassword_dialog_edittext2, "");
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one sent: when the sent code is 000000 it
        // types 111111, otherwise 000000.
        type(bind, R.id.updatepassword_dialog_edittext2, "000000".equals(smsCode("13900000002")) ? "111111" : "000000");
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());

        type(bind, R.id.updatepassword_dialog_edittext2, smsCode("13900000002"));
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The QQ row was fetched before the binding; the same object is read again here for the
        // sid, the new phone and the verified flag.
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
        // Weibo ends the same way as QQ, with a bind dialog; cancelling it clears the way for the
        // WeChat login on the same screen.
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
        // The entry activity finishes once it has handed over the code; the new WeChat account
        // then gets the bind dialog too.
        assertTrue(entry.isFinishing());
        waitFor(() -> dialog() != null);
        assertNotNull(dialog());
    }

    @Test
    public void unverifiedUserIsAskedToBindAndTheAgreementsOpen() throws Exception {
        AppCompatActivity login = (AppCompatActivity) startLogin();
        TextView read = login.findViewById(R.id.tv_read);
        Spanned text = (Spanned) read.getText();
        // The span covering offset 8 of the read-agreement text opens the user agreement, as the
        // assertion after the wait shows.
        text.getSpans(8, 9, ClickableSpan.class)[0].onClick(read);
        waitFor(() -> webData(login) != null);
        assertTrue(webData(login), webData(login).contains("用户服务协议"));
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).dismiss();
        // Lets the dismissal finish, so the fragment found next under the same tag belongs to the
        // second link.
        host.settle(300);
        text.getSpans(17, 18, ClickableSpan.class)[0].onClick(read);
        // Waits on the content, not only on a dialog, so an old dialog still holding the user
        // agreement cannot satisfy the wait.
        waitFor(() -> webData(login) != null && webData(login).contains("隐私政策"));
        assertTrue(webData(login), webData(login).contains("隐私政策"));
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).dismiss();
        host.settle(300);

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "lina");
        type(login, R.id.login_password, "qingshan2024");
        host.tap("登录");
        waitFor(() -> dialog() != null);
        // The password is right, but an account without a verified phone gets the bind dialog and
        // is not signed in.
        assertNotNull("lina has no verified phone", dialog());
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    /**
     * Returns null until the protocol fragment has a view and its WebView has been handed HTML;
     * otherwise returns that HTML.
     */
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
        // Ten digits are refused on the device before any code is requested; the eleven-digit
        // number below is accepted.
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
        // Registration success closes the screen, so the test waits for that before reading the
        // toast and the new row.
        waitFor(reg::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", user("zhoujie").get("mobile").getAsString());

        // Logging in with the new name and password proves the account works through the ordinary
        // login path.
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
        // The recovery dialog is replaced by a new-password dialog once the code matches, so the
        // test waits for a showing dialog different from the first.
        waitFor(() -> dialog() != null && dialog() != back);
        Dialog pwd = dialog();
        assertTrue(!back.isShowing());
        type(pwd, R.id.updatepassword_dialog_edittext, "newpass1");
        type(pwd, R.id.updatepassword_dialog_edittext2, "newpass2");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        // The mismatch between the two entries is caught on the device, without a request.
        assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.updatepassword_dialog_edittext2, "newpass1");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pwd.isShowing());

        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        host.tap("登录");
        // The old password is refused after the change, and only the new one signs in.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "newpass1");
        host.tap("登录");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("张伟", MyApplication.getInstance().getCurrentUser().getNick());
    }

    /** Logs the stand-in's user in as the login screen leaves it (sid and typed password kept). */
    private void loginAs(String name, String password) {
        JsonObject row = user(name).deepCopy();
        row.addProperty("userface", row.get("userface").getAsString().replace("{base}", host.backend.baseUrl()));
        User.UserInfo info = new Gson().fromJson(row, User.UserInfo.class);
        info.setPwd(password);
        MyApplication.getInstance().setCurrentUser(info);
    }

    /**
     * A negative sendInt adds no send_int extra; MyCollectActivity reads 0 to 3 from it to choose
     * which list to show.
     */
    private Activity open(Class<? extends Activity> type, int sendInt) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (sendInt >= 0) {
            intent.putExtra("send_int", sendInt);
        }
        return host.start(intent);
    }

    /**
     * Reads the value of a laid-out child row, so the position matches the adapter position only
     * while the list is unscrolled.
     */
    private static String rowValue(Activity a, int position) {
        ListView list = a.findViewById(R.id.persional_listview);
        return ((TextView) list.getChildAt(position).findViewById(R.id.persional_list_value)).getText().toString();
    }

    private Dialog clickRow(Activity a, int position) {
        ListView list = a.findViewById(R.id.persional_listview);
        // The position is passed as the row id too; the settle lets the click's dialog open before
        // the latest showing dialog is returned.
        list.performItemClick(list.getChildAt(position), position, position);
        host.settle(300);
        return dialog();
    }

    @Test
    public void personalInformationIsStoredAndShownAfterReopening() throws Exception {
        loginAs("zhangwei", "123456");
        Activity p = open(PersionalActivity.class, -1);
        waitFor(() -> "张伟".equals(rowValue(p, 1)));
        assertEquals("13800000001", rowValue(p, 5));
        Dialog nick = clickRow(p, 1);
        type(nick, R.id.inputdialog_edittext, "");
        nick.findViewById(R.id.inputdialog_ok).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.inputdialog_edittext, "老张");
        nick.findViewById(R.id.inputdialog_ok).performClick();
        waitFor(() -> "老张".equals(user("zhangwei").get("nick").getAsString()));
        host.settle(300);
        assertEquals("老张", rowValue(p, 1));

        // Row 2 is the sex chooser; its second choice stores the value the assertion reads back.
        clickRow(p, 2).findViewById(R.id.choose_dialog_two).performClick();
        waitFor(() -> "女".equals(user("zhangwei").get("sex").getAsString()));
        host.settle(300);
        assertEquals("女", rowValue(p, 2));

        Dialog agent = clickRow(p, 7);
        type(agent, R.id.inputdialog_edittext, "nobody");
        agent.findViewById(R.id.inputdialog_ok).performClick();
        waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        agent = clickRow(p, 7);
        type(agent, R.id.inputdialog_edittext, "lina");
        agent.findViewById(R.id.inputdialog_ok).performClick();
        waitFor(() -> "填写成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lina", user("zhangwei").get("agent").getAsString());

        p.finish();
        Activity again = open(PersionalActivity.class, -1);
        waitFor(() -> "老张".equals(rowValue(again, 1)));
        assertEquals("女", rowValue(again, 2));
        // the referrer row is offered only while none is set
        assertEquals(7, ((ListView) again.findViewById(R.id.persional_listview)).getCount());
    }

    /**
     * The head image from the gallery, cropped, uploaded and stored on the user. The app reads the
     * cropped picture with BitmapFactory.decodeFile, which Robolectric can only run on Java 17 with
     * java.io opened to it (surefire argLine --add-opens java.base/java.io=ALL-UNNAMED).
     */
    @Test
    public void headImageFromTheGalleryIsUploadedAndShown() throws Exception {
        loginAs("zhangwei", "123456");
        Activity p = open(PersionalActivity.class, -1);
        waitFor(() -> "张伟".equals(rowValue(p, 1)));
        // Grants the camera and storage permissions so that picking an image is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        p.findViewById(R.id.persion_user_head_image).performClick();
        host.settle(300);
        // The second choice of the head-image dialog starts a gallery pick for a result, as the
        // following ACTION_PICK check shows.
        dialog().findViewById(R.id.choose_dialog_two).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        writePng(photo);
        // Plays the gallery's part by returning a real PNG file, which then makes the app ask for
        // a crop.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Plays the crop's part by writing a PNG at the output path the app gave, then returning
        // OK.
        writePng(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> user("zhangwei").get("userface").getAsString().contains("upload-face"));
        assertTrue(host.backend.table("uploads").get(0).getAsJsonObject().get("size").getAsInt() > 0);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        p.finish();
        open(PersionalActivity.class, -1);
        waitFor(() -> MyApplication.getInstance().getCurrentUser().getUserface().contains("upload-face"));
        assertEquals(user("zhangwei").get("userface").getAsString(), MyApplication.getInstance().getCurrentUser().getUserface());
    }

    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void phonePasswordCancellationAndLogout() throws Exception {
        loginAs("lina", "qingshan2024");
        Activity p = open(PersionalActivity.class, -1);
        waitFor(() -> "李娜".equals(rowValue(p, 1)));
        // Row 5 shows the phone; this account starts without one, so the same row opens the bind
        // dialog.
        assertEquals("未绑定", rowValue(p, 5));
        Dialog bind = clickRow(p, 5);
        type(bind, R.id.updatepassword_dialog_edittext, "13900000005");
        bind.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> host.backend.where("smscodes", "phone", "13900000005").size() > 0);
        type(bind, R.id.updatepassword_dialog_edittext2, smsCode("13900000005"));
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000005", user("lina").get("mobile").getAsString());

        Dialog pwd = clickRow(p, 3);
        type(pwd, R.id.updatepassword_dialog_edittext, "wrong-pass");
        type(pwd, R.id.updatepassword_dialog_edittext2, "lina2025");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        // The toast is read without waiting, so the wrong old password is caught before any
        // request.
        assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.updatepassword_dialog_edittext, "qingshan2024");
        pwd.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(p::isFinishing);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(StringUtil.md5("lina2025"), user("lina").get("pwd").getAsString());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        loginAs("lina", "lina2025");
        Activity out = open(PersionalActivity.class, -1);
        waitFor(() -> "李娜".equals(rowValue(out, 1)));
        // Logout clears the user on the spot and closes the screen, with no wait.
        out.findViewById(R.id.persional_exit_login).performClick();
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertTrue(out.isFinishing());

        loginAs("zhangwei", "123456");
        Activity cancel = open(PersionalActivity.class, -1);
        waitFor(() -> "张伟".equals(rowValue(cancel, 1)));
        clickRow(cancel, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(user("zhangwei"));
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycle);
    }

    private static String rowTitle(Activity a, int i) {
        return ((TextView) list(a).getChildAt(i).findViewById(R.id.collect_title)).getText().toString();
    }

    @Test
    public void myFavouritesOpenLikeAndDeleteInEditMode() throws Exception {
        loginAs("zhangwei", "123456");
        Activity c = open(MyCollectActivity.class, 0);
        waitFor(() -> list(c) != null && list(c).getChildCount() == 3);
        assertEquals("我的收藏", ((TextView) c.findViewById(R.id.title)).getText().toString());
        String[] titles = {title(110), title(104), title(102)};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], rowTitle(c, i));
        }
        // like toggle on the first row
        TextView zan = list(c).getChildAt(0).findViewById(R.id.zan);
        // Each tap on the like count toggles: the first adds a digg row and shows 1, the second
        // removes it again.
        zan.performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", zan.getText().toString());
        assertEquals(1, host.backend.where("diggs", "newsid", "110").size());
        zan.performClick();
        waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, host.backend.where("diggs", "newsid", "110").size());
        // open an item
        list(c).getChildAt(1).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);

        host.tap("编辑");
        host.tap("删除");
        // Deleting with nothing selected only shows a toast.
        assertEquals("没选择任何项", ShadowToast.getTextOfLatestToast());
        list(c).getChildAt(0).performClick();
        list(c).getChildAt(2).performClick();
        host.settle(200);
        // Selecting rows 0 and 2 changes the delete button's text to show the count, so the tap
        // uses that text.
        host.tap("删除(2)");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(c).getChildCount() == 1);
        assertEquals(titles[1], rowTitle(c, 0));
        assertEquals(1, host.backend.where("favorites", "sid", user("zhangwei").get("sid").getAsString()).size());
        host.tap("全部删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(c).getChildCount() == 0);
        assertEquals(0, host.backend.where("favorites", "sid", user("zhangwei").get("sid").getAsString()).size());
    }

    private String title(int newsId) {
        return host.backend.byId("news", String.valueOf(newsId)).get("title").getAsString();
    }

    @Test
    public void myCommentsLikesAndHistoryListWhatTheUserDid() throws Exception {
        loginAs("zhangwei", "123456");
        // send_int 1 shows the user's comments, 2 the liked items and 3 the history; each is
        // finished before the next opens.
        Activity comments = open(MyCollectActivity.class, 1);
        waitFor(() -> host.texts().contains("道路修好了，出行方便多了！"));
        assertTrue(host.texts().toString(), host.texts().contains("会议精神要落到实处。"));
        assertEquals("我的评论", ((TextView) comments.findViewById(R.id.title)).getText().toString());
        comments.finish();

        Activity likes = open(MyCollectActivity.class, 2);
        waitFor(() -> list(likes) != null && list(likes).getChildCount() == 2);
        assertEquals(title(101), rowTitle(likes, 0));
        assertEquals(title(105), rowTitle(likes, 1));
        likes.finish();

        Activity history = open(MyCollectActivity.class, 3);
        waitFor(() -> list(history) != null && list(history).getChildCount() == 2);
        assertEquals(title(101), rowTitle(history, 0));
        host.tap("编辑");
        host.tap("全部删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(history).getChildCount() == 0);
        assertEquals(0, host.backend.where("views", "sid", user("zhangwei").get("sid").getAsString()).size());
    }

    @Test
    public void dailySignInMarksTheMonthAndIsStoredOnce() throws Exception {
        loginAs("zhangwei", "123456");
        Activity sign = open(UserSignActivity.class, -1);
        ZWCalendarView calendar = sign.findViewById(R.id.calendarView);
        waitFor(() -> records(calendar) != null && !records(calendar).isEmpty());
        assertEquals(records(calendar).toString(), 3, records(calendar).size());
        Button bt = sign.findViewById(R.id.sign_bt);
        assertTrue(bt.isEnabled());
        bt.performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", bt.getText().toString());
        assertEquals(5, host.backend.where("signs", "sid", user("zhangwei").get("sid").getAsString()).size());
        sign.finish();

        Activity again = open(UserSignActivity.class, -1);
        ZWCalendarView calendar2 = again.findViewById(R.id.calendarView);
        waitFor(() -> records(calendar2) != null && records(calendar2).size() == 4);
        assertEquals("已签到", ((Button) again.findViewById(R.id.sign_bt)).getText().toString());
        // A reopened screen already shows today as signed and keeps the button disabled, so the
        // sign-in is stored once.
        assertTrue(!again.findViewById(R.id.sign_bt).isEnabled());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> records(ZWCalendarView view) {
        // Reads the calendar's private map of sign-in records through reflection.
        return (Map<String, Boolean>) ReflectionHelpers.getField(view, "mSignRecords");
    }

    @Test
    public void volunteerProfileShowsAndEditsPhoneAddressAndOrganisation() throws Exception {
        loginAs("wangfang", "zhiyuan88");
        Activity v = open(VolunteerInfoActivity.class, -1);
        waitFor(() -> "王芳".equals(text(v, R.id.tv_name)));
        assertEquals("城关镇志愿服务队", text(v, R.id.tv_organizationname));
        assertEquals("青山乡石桥村", text(v, R.id.tv_address));

        v.findViewById(R.id.volunteer_phone).performClick();
        host.settle(300);
        // A phone number that is too short is refused on the device, with no wait.
        type(dialog(), R.id.inputdialog_edittext, "1391111");
        dialog().findViewById(R.id.inputdialog_ok).performClick();
        assertEquals("请输入真实手机号码", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.volunteer_phone).performClick();
        host.settle(300);
        type(dialog(), R.id.inputdialog_edittext, "13911112222");
        dialog().findViewById(R.id.inputdialog_ok).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the volunteer row once; later checks read this same object after each edit.
        JsonObject row = host.backend.table("volunteers").get(0).getAsJsonObject();
        assertEquals("13911112222", row.get("mobile").getAsString());

        v.findViewById(R.id.volunteer_address).performClick();
        // Keeps trying until the address picker is shown and its confirm text can be tapped; each
        // tap settles 500 ms.
        waitFor(() -> dialog() != null && host.tap("确定"));
        waitFor(() -> "城关镇东街社区".equals(row.get("address").getAsString()));
        assertEquals("城关镇东街社区", text(v, R.id.tv_address));

        v.findViewById(R.id.volunteer_organizationname).performClick();
        host.settle(500);
        DialogFragment org = (DialogFragment) ((AppCompatActivity) v).getSupportFragmentManager().findFragmentByTag("XWMDialog1Fragment");
        org.getDialog().findViewById(R.id.url_ok).performClick();
        waitFor(() -> row.get("orgid").getAsInt() == 1);
        assertEquals("县文明实践中心", text(v, R.id.tv_organizationname));

        v.finish();
        Activity again = open(VolunteerInfoActivity.class, -1);
        waitFor(() -> "王芳".equals(text(again, R.id.tv_name)));
        assertEquals("13911112222", text(again, R.id.tv_phone));
        assertEquals("城关镇东街社区", text(again, R.id.tv_address));
        assertEquals("县文明实践中心", text(again, R.id.tv_organizationname));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String routed(Activity menu, int row) {
        // Clicks the row and returns the class of the activity it started, or null when the click
        // started none.
        menu.findViewById(row).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalMenuRoutesEveryRowAndQrScanReturns() throws Exception {
        Activity menu = open(MyActivity.class, -1);
        // Without a signed-in user, every row in this list routes to the login screen instead of
        // its own page.
        assertEquals("请登录", text(menu, R.id.my_user_name));
        int[] needLogin = {R.id.my_user_head_image, R.id.my_collect, R.id.my_comment, R.id.my_zan, R.id.my_history,
                R.id.my_sign, R.id.my_credit, R.id.my_baoliao, R.id.my_uploadhelp, R.id.my_followhelp, R.id.my_join, R.id.my_apply};
        for (int row : needLogin) {
            assertEquals(menu.getResources().getResourceEntryName(row), UserLoginActivity.class.getName(), routed(menu, row));
        }
        // The volunteer row is hidden while signed out.
        assertEquals(View.GONE, menu.findViewById(R.id.my_volunteer).getVisibility());
        menu.finish();

        loginAs("wangfang", "zhiyuan88");
        Activity my = open(MyActivity.class, -1);
        assertEquals("王芳", text(my, R.id.my_user_name));
        assertEquals(PersionalActivity.class.getName(), routed(my, R.id.my_user_head_image));
        int[] lists = {R.id.my_collect, R.id.my_comment, R.id.my_zan, R.id.my_history};
        // Favourites, comments, likes and history all open MyCollectActivity, told apart only by
        // send_int 0 to 3.
        int[] types = {0, 1, 2, 3};
        for (int i = 0; i < lists.length; i++) {
            my.findViewById(lists[i]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MyCollectActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("send_int", -1));
        }
        assertEquals(UserSignActivity.class.getName(), routed(my, R.id.my_sign));
        assertEquals(VolunteerInfoActivity.class.getName(), routed(my, R.id.my_volunteer));
        assertEquals(UploadAllActivity.class.getName(), routed(my, R.id.my_baoliao));
        assertEquals(CreditActivity.class.getName(), routed(my, R.id.my_credit));
        assertEquals(TypeinforActivity.class.getName(), routed(my, R.id.my_secret));
        // These rows must open some page, and not the login page, once a user is signed in.
        for (int row : new int[]{R.id.my_help, R.id.my_uploadhelp, R.id.my_followhelp, R.id.my_join, R.id.my_service, R.id.my_apply}) {
            String target = routed(my, row);
            assertNotNull(my.getResources().getResourceEntryName(row), target);
            assertTrue(target, !target.equals(UserLoginActivity.class.getName()));
        }

        // QR scan: the scanner opens over the camera and hands the code it reads back
        my.findViewById(R.id.my_sao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(MyActivity.REQUEST_CODE_CAPTURE, scan.requestCode);
        // Started through the host so that the scanner runs its lifecycle and its texts can be
        // read.
        Activity capture = host.start(scan.intent);
        assertTrue(host.texts().contains("将二维码放入框内，即可自动扫描"));
        // the system's part: the user allows the camera, the preview surface is created
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SurfaceView surface = (SurfaceView) ((FrameLayout) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calling each surface callback plays the system's part of creating the preview surface,
        // which makes the scanner open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        assertNotNull("camera opened", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((CaptureActivity) capture).onPreviewFrame(qrFrame("https://www.example.com/s/1001", size.width, size.height), camera);
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://www.example.com/s/1001", shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.CODED_CONTENT));
        // Hands the scanner's result back to the menu as the system would; the menu stays open
        // afterwards.
        shadowOf(my).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertTrue(!my.isFinishing());
    }

    /** A camera preview frame (NV21: the luminance plane first) showing a QR code. */
    private static byte[] qrFrame(String content, int width, int height) throws Exception {
        // Encodes the text into a QR matrix of exactly the frame size, so each pixel maps to one
        // matrix cell.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full-size luminance plane followed by quarter-size chroma data, so 640 by
        // 480 takes 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour and only the luminance written
        // below matters.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become black and light ones white in the luminance plane.
                frame[y * width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
