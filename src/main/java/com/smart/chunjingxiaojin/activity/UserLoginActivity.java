/*
 * Drives the login screen: password sign-in, sign-in through QQ, WeChat or Weibo, phone binding
 * and password recovery by SMS code. Every route ends in the same chain: a server login call
 * returns a session id, GetUserinfor fetches the profile and stores it in curUser, then either
 * loginOk finishes the activity or a bind-phone dialog appears first. Each server request signs
 * itself with the current time and an md5 of that time joined to the application's API token.
 * Anonymous callbacks reach private members through the static forwarding helpers at the bottom.
 * Login buttons only act while the agreement checkbox's saved flag is true.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherLogin;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_1.WeiboUser;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.GetBackPwdialog;
import com.smart.core.widget.ProtocolDialog;
import com.smart.core.widget.UpdatePwdPhoneDialog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches every clickable view through onClick's switch on view ids; the views are injected by
 * the BindView annotations before initViews runs.
 */
@SuppressLint("NonConstantResourceId")
public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {

    /**
     * Saved credentials read from preferences; initView uses index 0 as the user name and index 1
     * as the password.
     */
    private String[] Userinfor;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Agreement checkbox; its state is mirrored into the preference flag that onClick checks
     * before any login.
     */
    @BindView(R.id.ck_login)
    public CheckBox ckLogin;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.remember_password)
    public CheckBox remember_password;
    /**
     * Loaded from preferences in initViews and updated by the remember checkbox; loginOk only
     * persists credentials while it is true.
     */
    private boolean isRemember = false;
    @BindView(R.id.tv_read)
    public TextView tvRead;

    /**
     * Clickable span over the first bracketed agreement title; opens ProtocolDialog with argument
     * "data" set to 1.
     */
    public class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle b = new Bundle();
            b.putSerializable("data", 1);
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the link text without an underline; the colour comes from the separate
            // ForegroundColorSpan set in initView.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as MyClickableSpan, but opens ProtocolDialog with "data" set to 0 for the second title.
     */
    public class MyClickableSpan2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle b = new Bundle();
            b.putSerializable("data", 0);
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }
    /**
     * Guards the QQ path against repeated delivery. Each social button resets it to 0, the QQ
     * handler increments it before each login, and StartOtherLogin drops the call once it reaches
     * 2. Trace: click sets 0, first result makes 1 and proceeds, a second result makes 2, is
     * dropped, and resets to 0.
     */
    private int clickcount = 0;

    private ProtocolDialog protocolDialog;
    /**
     * 接收微信传过来的参数
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//取得参数
            // Receives the WeChat sign-in result as a broadcast and routes it into the shared
            // third-party login with type "wx"; startToWenxingin only sends the request, so this
            // is the only place that result reaches the activity.
            if (intent.getAction().equals("com.smatrt.motuo.bc.wiexin_login")) {
                String truename = intent.getExtras().getString("truename", "");
                String openId = intent.getExtras().getString("send_string", "");
                String icon = intent.getExtras().getString("icon", "");
                runOtherLogin(UserLoginActivity.this, truename, openId, icon, "wx");
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The receiver is registered as not exported, through the platform call on Android 13 and
        // later and through ContextCompat below that, so only broadcasts from inside the app reach
        // it; onDestroy unregisters it.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.smatrt.motuo.bc.wiexin_login");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Must be read before initView runs, because initView uses it to decide whether to prefill
        // the fields.
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_weixin.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);
        // Both watchers hand every edit to StringUtil.checkEditLength so the length rule is
        // applied as the user types.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mPassword,s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mUserName,s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        find_password.setOnClickListener(this);
        // Runs last, after listeners and the remember flag are set up.
        initView();
    }
    private void inittv() {
    }

    /**
     * Created lazily on the first Weibo login and kept, so onActivityResult can forward results to
     * the same handler.
     */
    private SsoHandler mSsoHandler;
    private AuthInfo authInfo;
    /**
     * Set by storeAccessToken when Weibo authorization succeeds; both Weibo API calls return
     * without doing anything while it is null.
     */
    private Oauth2AccessToken mAccessToken;

    @BindView(R.id.login_username)
    public EditText mUserName;
    @BindView(R.id.login_password)
    public EditText mPassword;
    @BindView(R.id.registe)
    public View registe;
    @BindView(R.id.login)
    public View login;
    @BindView(R.id.menu_qq)
    public ImageView menu_qq;
    @BindView(R.id.menu_weixin)
    public ImageView menu_weixin;
    @BindView(R.id.menu_xinlang)
    public ImageView menu_xinlang;
    @BindView(R.id.find_password)
    public TextView find_password;

    private GetBackPwdialog mGetBackPwdialog;
    private BindPhoneDialog mDialog;
    private UpdatePwdPhoneDialog mUpdatePwdPhoneDialog;
    /**
     * Prefills the saved credentials, wires the remember checkbox, resets the agreement state and
     * builds the agreement text with two clickable titles.
     */
    public void initView() {
        //初始化密码
        if (isRemember) {
            // The saved user array is only read when remembering is on and preferences hold a
            // saved user; empty entries leave the fields as they are.
            if (PreferencesHelper.getInstance().getUser() != null) {
                Userinfor = PreferencesHelper.getInstance().getUser();
                if (!StringUtil.isEmpty(Userinfor[0])) {
                    mUserName.setText(Userinfor[0]);
                }
                if (!StringUtil.isEmpty(Userinfor[1])) {
                    mPassword.setText(Userinfor[1]);
                }
            }
        }
        // Setting the checked state before attaching the listener means this initial value does
        // not write the preference back.
        remember_password.setChecked(isRemember);
        remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Ticking or unticking saves the choice at once, so it also applies to the next
                // launch of the screen.
                isRemember = arg1;
                PreferencesHelper.getInstance().saveRememberPassword(isRemember);
                remember_password.setSelected(isRemember);
            }
        });
        //协议
        ckLogin.setChecked(false);
        // The agreement starts unaccepted on every creation, so each visit needs a fresh tick; the
        // listener is attached after setChecked(false) and stays silent here, hence the explicit
        // save.
        PreferencesHelper.getInstance().saveProtocol(false);
        ckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                PreferencesHelper.getInstance().saveProtocol(arg1);
            }
        });
        // The text is 22 characters: 7 of leading text, then an 8-character bracketed title at 7
        // to 15, then a 7-character separator and bracketed title at 15 to 22. The spans below
        // depend on these offsets, so changing the wording means changing the numbers.
        SpannableString spanString2 = new SpannableString("我已阅读并同意《用户服务协议》、《隐私政策》");
        // Colours everything from index 7 to the end, covering both titles and the separator
        // between them.
        spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),7, spanString2.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan span = new MyClickableSpan();
        spanString2.setSpan(span, 7, 15,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan2 span2 = new MyClickableSpan2();
        // The second link starts at index 15, so the separator character before its title is also
        // clickable.
        spanString2.setSpan(span2, 15, spanString2.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(spanString2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 11101 and 10102 go to the QQ SDK with qqListener; every other result is
        // offered to the Weibo SSO handler if a Weibo login has created one.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录的请求码
        if (requestCode == 11101 ||
                requestCode == 10102)  {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else {
            // SSO 授权回调
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_password: //密码查找
                startToFindPassword();
                break;
            case R.id.back: //返回
                finish();
                break;
            case R.id.login: //登录
                // Every login route except register and find-password checks the stored agreement
                // flag rather than the checkbox view; the flag is kept in step by the checkbox
                // listener.
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToLogin();
                }else{
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.registe: //注册
                // 打开注册界面
                startToRegiste();
                break;
            case R.id.menu_qq: //qq登录
                // Resets the duplicate-delivery counter for the new social login attempt; the
                // reset happens even when the agreement check then blocks the login.
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToQQLogin();
                }else{
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.menu_weixin: //微信登录
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToWenxingin();
                }else{
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.menu_xinlang: //新浪登录
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToSinaLogin();
                }else{
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            default:
                break;
        }
    }

    private void startToRegiste() {
        Intent b = new Intent(this, UserRegisteActivity.class);
        startActivity(b);
    }

    private void startToFindPassword() {
        // Starts recovery: the dialog returns phone, SMS code and login name, and checkcode
        // verifies them before the new-password dialog opens.
        mGetBackPwdialog = new GetBackPwdialog(this, new GetBackPwdialog.GetBackCallBackListener() {
            @Override
            public void onOk(String Phone, String PhoneCode,String loginName) {
                runCheckCode(UserLoginActivity.this,Phone, PhoneCode,loginName);
            }

            @Override
            public void onCancel() {

            }
        });
        mGetBackPwdialog.show();
    }

    /**
     * Verifies the recovery code with the server; on status 1 it closes the recovery dialog and
     * opens the new-password dialog, passing the code and login name on.
     */
    private void checkcode(String Phone, String PhoneCode,String loginName) {
        final String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<String, Object>();
        // Request signature: md5 of the time string followed by the app's API token, sent together
        // with that same time.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("loginname", loginName);
        map.put("mobile", Phone);
        map.put("code", PhoneCode);
        RetrofitHelper.LoginAPI().checkcode(map).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo response) throws Exception {
                        if (response.getStatus() == 1) {
                            mGetBackPwdialog.dismiss();
                            openUpdatePasswordDialog(UserLoginActivity.this,PhoneCode,loginName);
                        } else {
                            ToastHelper.showToastShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("验证失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Collects the new password; the code and login name captured here are sent along with it by
     * executeUpdate.
     */
    private void showUpdatePasswordDialog(final String PhoneCode, final String loginName) {
        mUpdatePwdPhoneDialog = new UpdatePwdPhoneDialog(this, new UpdatePwdPhoneDialog.UpdatePwdPhoneCallBackListener() {
            @Override
            public void onOk(String pwd) {
                runUpdatePassword(UserLoginActivity.this, PhoneCode, loginName, pwd);
            }

            @Override
            public void onCancel() {

            }
        });
        mUpdatePwdPhoneDialog.show();
    }

    /**
     * Callers pass the login name as the second argument, and it is sent under the "loginname"
     * key; the password is sent as its md5 hash with an empty sid.
     */
    private void executeUpdate(String PhoneCode, String Phone,  String pwd) {
        Map<String, Object> map = new HashMap<String, Object>();
        final String time = DateUtil.getTempDate();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", "");
        map.put("pwd", StringUtil.md5(pwd));
        map.put("code", PhoneCode);
        map.put("loginname", Phone);
        RetrofitHelper.LoginAPI().updatepwdnew(map).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        if (data.getStatus() == 1) {
                            // Closes the new-password dialog through the static getter only on
                            // status 1; otherwise the dialog stays open and the server message is
                            // shown.
                            getUpdatePwdPhoneDialog(UserLoginActivity.this).dismiss();
                            ToastHelper.showToastShort("密码修改成功");
                        } else {
                            ToastHelper.showToastShort("" + data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("修改失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Password login: stops if a user is already signed in or either field fails validation, then
     * posts name and md5 password and passes the returned session to GetUserinfor.
     */
    private void startToLogin() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            return;
        }

        final String time = DateUtil.getTempDate();
        // The validators see the raw text, while the request below sends trimmed values.
        if (!StringUtil.isUsernameOk(mUserName.getText().toString()) || !StringUtil.isPaswordOk(mPassword.getText().toString())) {
            return;
        }

        // Shown only after validation passes; every failure and error branch below hides it again,
        // and on success GetUserinfor hides it.
        showProgressBar();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", mUserName.getText().toString().trim());
        map.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.LoginAPI().login(map).compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Register>() {
                    @Override
                    public void accept(Register loginData) throws Exception {
                        // Status 1 carries the session info that GetUserinfor needs; any other
                        // status shows the server's message.
                        if (loginData.getStatus() == 1) {
                            requestUserInfo(UserLoginActivity.this, loginData.getData());
                        } else {
                            hideProgressForLoginFailure(UserLoginActivity.this);
                            ToastHelper.showToastShort(loginData.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressForLoginError(UserLoginActivity.this);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 腾讯qq登录
     */
    public static Tencent mTencent;
    /**
     * Profile requester built from the QQ token in updateUserInfo.
     */
    private UserInfo mInfo;

    /**
     * Creates a fresh Tencent instance on each QQ click and stores it in the static field that
     * initOpenidAndToken and updateUserInfo read, so it must run before either.
     */
    private void startToQQLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", qqListener);

        String str_logout = "FirstLaunch_SDK:" + SystemClock.elapsedRealtime();
    }

    /**
     * Receives the QQ login result after BaseUiListener filters out null and empty responses, then
     * stores the token and openid before fetching the profile, which needs them.
     */
    public IUiListener qqListener = new BaseUiListener() {
        @Override
        public void onJsonResult(JSONObject jsonObject) {
            String str_logout = "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime();

            initOpenidAndToken(jsonObject);
            updateUserInfo();
        }
    };

    /**
     * Copies access token, expiry and openid into the shared Tencent instance. A missing key
     * throws and is swallowed, and any empty value skips the update; either way the token stays
     * unset.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the QQ profile and turns it into an OtherLogin on a background thread, then hands it
     * to qqLoginHandler so the server login starts on the main thread.
     */
    private void updateUserInfo() {
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    // This message uses what 0, which qqLoginHandler ignores; only the what 1
                    // message below starts a login.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    qqLoginHandler.sendMessage(msg);
                    new Thread(){
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;

                            OtherLogin mLogin = new OtherLogin();
                            // The presence of "figureurl" decides whether "figureurl_qq_2" is
                            // read; if that key is missing the JSONException leaves the icon
                            // empty.
                            if (json.has("figureurl")) {
                                try {
                                    mLogin.setIocn(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    mLogin.setIocn("");
                                }

                            }
                            if (json.has("nickname")) {
                                try {
                                    mLogin.setNickname(json.getString("nickname"));
                                } catch (JSONException e) {
                                    mLogin.setNickname("");
                                }

                            }
                            // The openid comes from the Tencent instance set in
                            // initOpenidAndToken, not from the profile response.
                            mLogin.setOpenid(mTencent.getOpenId());
                            mLogin.setType("qq");

                            Message msg = new Message();
                            msg.obj = mLogin;
                            msg.what = 1;
                            qqLoginHandler.sendMessage(msg);
                        }
                    }.start();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int arg0) {

                }
            };
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    /**
     * Sends a WeChat authorization request asking for user-info scope; no result comes back here,
     * and sign-in continues only when mReceiver gets its broadcast.
     */
    private void startToWenxingin() {
        api = WXAPIFactory.createWXAPI(UserLoginActivity.this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    /**
     * Base QQ callback that passes only non-null, non-empty JSON objects to onJsonResult; errors,
     * cancels and warnings are ignored.
     */
    public class BaseUiListener implements IUiListener {

        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            // A null response ends here; a non-null response is cast to JSONObject, so another
            // type would throw a ClassCastException.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onJsonResult(jsonResponse);
        }

        /**
         * Hook for subclasses; qqListener overrides it to store the token and fetch the profile.
         */
        public void onJsonResult(JSONObject response) {
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int arg0) {

        }
    }

    //登录成功的handler
    public Handler qqLoginHandler = new Handler() {
        // Runs on the thread that created the Handler, which lets the background profile thread
        // start network login and UI work safely; it raises clickcount before each login so
        // StartOtherLogin can drop a repeat.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                OtherLogin mLogin = (OtherLogin) msg.obj;
                clickcount++;
                runOtherLogin(UserLoginActivity.this, mLogin.getNickname(), mLogin.getOpenid(), mLogin.getIocn(), mLogin.getType());
            }
        }


    };

    /**
     * Builds Weibo auth info, reuses or creates the SSO handler, and starts authorization; the
     * result arrives through onActivityResult and SelfWbAuthListener.
     */
    private void startToSinaLogin() {
        authInfo = new AuthInfo(UserLoginActivity.this, "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        //新浪微博验证
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(UserLoginActivity.this);
        }
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 微博认证授权回调类。
     */
    public class SelfWbAuthListener implements WbAuthListener {

        private SelfWbAuthListener() {
        }

        /**
         * Stores the token before asking for the uid, because WeiboGetUserUid does nothing without
         * mAccessToken; both run on the UI thread.
         */
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    storeAccessToken(UserLoginActivity.this, token);
                    requestWeiboUid(UserLoginActivity.this);
                }
            });
        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {

        }
    }

    /**
     * Second Weibo step: fetches the profile for the uid and logs in with type "wb", using the
     * numeric id turned into a string as the openid. Errors are dropped without a message.
     */
    private void WeiboGetUserInfor(String uid) {
        if (mAccessToken == null) {
            return;
        }
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", mAccessToken.getToken());
        map.put("uid", uid);
        RetrofitHelper.getWeiBoUserAPI().getweiboinfor(map).compose(this.<WeiboUser>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiboUser>() {
                    @Override
                    public void accept(WeiboUser mWg) throws Exception {
                        if (mWg != null && null != mWg && null != mWg) {
                            runOtherLogin(UserLoginActivity.this, mWg.getName(), mWg.getId() + "", mWg.getProfile_image_url(), "wb");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * First Weibo step: exchanges the access token for the uid, then chains into
     * WeiboGetUserInfor.
     */
    private void WeiboGetUserUid() {

        if (mAccessToken == null) {
            return;
        }
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", mAccessToken.getToken());
        RetrofitHelper.getWeiBoUserAPI().getweiboUid(map).compose(this.<WeiboUser.Uid>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiboUser.Uid>() {
                    @Override
                    public void accept(WeiboUser.Uid str) throws Exception {
                        if (null != str && null != str) {
                            requestWeiboUserInfo(UserLoginActivity.this, str.getUid());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 获取用户信息,必须在登录之后
     */
    private void GetUserinfor(final Register.RegistInfo loginData) {
        // Needs the session id from a successful login; without it the profile request cannot
        // identify the user.
        final String time = DateUtil.getTempDate();

        Map<String, String> map = new HashMap<String, String>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", loginData.getSid());
        RetrofitHelper.LoginAPI().getInfo(map).compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User data) throws Exception {
                        // Progress is hidden before the result is examined, so every later branch
                        // starts with the spinner gone.
                        hideProgressAfterUserInfo(UserLoginActivity.this);
                        // Stores the whole response in curUser; executeBind later reads it back to
                        // finish login once a phone is bound, so this must happen first.
                        setCurUser(UserLoginActivity.this, data);
                        if (getCurUser(UserLoginActivity.this).getStatus() == 1) {
                            // Only accounts with ismobilerz equal to 1 finish at once; any other
                            // value opens the bind-phone dialog with the same session id.
                            if (getCurUser(UserLoginActivity.this).getData().getIsmobilerz() == 1) {
                                ToastHelper.showToastShort("登录成功");
                                completeLogin(UserLoginActivity.this, getCurUser(UserLoginActivity.this).getData(), loginData.getSid());
                            } else {
                                showBindPhone(UserLoginActivity.this, loginData.getSid());
                            }
                        } else {
                            ToastHelper.showToastShort(getCurUser(UserLoginActivity.this).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressAfterUserInfoError(UserLoginActivity.this);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Profile response from the latest GetUserinfor call, shared between that step and
     * executeBind.
     */
    private User curUser;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the agreement whenever the activity returns to the foreground, including after
        // the QQ or WeChat screens, so the next button press needs a new tick.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }


    /**
     * 登陆成功处理
     *
     * @param data
     * @param sid
     */
    private void loginOk(User.UserInfo data, String sid) {
        // Stores the text of the password field and the session id on the user object before
        // saving and publishing it.
        data.setPwd(mPassword.getText().toString());
        data.setSid(sid);
        // Credentials are saved only while remember is on; the session id goes into two of the
        // argument slots.
        if (isRemember) {
            PreferencesHelper.getInstance().saveUser("" + data.getName(), data.getPwd(), data.getSid(), "" + data.getUserface(), data.getSid());
        }
        // Publishes the signed-in user app-wide; startToLogin checks this value to block a second
        // login.
        MyApplication.getInstance().setCurrentUser(data);
        UserLoginActivity.this.finish();
    }

    /**
     * Sends the phone, SMS code and session id for binding; on success it completes login with the
     * curUser profile and closes the bind dialog.
     */
    private void executeBind(final String phoneNum, final String code, final String mSid) {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("code", code);
        map.put("sid", mSid);
        map.put("phone", phoneNum);
        RetrofitHelper.LoginAPI().validphone(map).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        if (data.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            completeLogin(UserLoginActivity.this, getCurUser(UserLoginActivity.this).getData(), mSid);
                            getBindPhoneDialog(UserLoginActivity.this).dismiss();
                        } else {
                            ToastHelper.showToastShort(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("绑定失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Shows the bind-phone dialog; its OK button hands phone, code and the captured session id to
     * executeBind.
     */
    private void BindPhone(final String mSid) {
        mDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String Phone, String PhoneCode) {
                runBindPhone(UserLoginActivity.this,Phone, PhoneCode,mSid);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

    /**
     * Reads the session id from the current user, so it must only run after a user is set; it
     * broadcasts the user-login action and finishes on both success and error.
     */
    private void GetUid() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<String, String>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.LoginAPI().get_userid(map).compose(this.<UserUid>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserUid>() {
                    @Override
                    public void accept(UserUid data) throws Exception {
                        // Copies the uid only on status 1 with data present; the broadcast and
                        // finish below happen either way.
                        if (data.getStatus() == 1 && data.getData() != null) {
                            MyApplication.getInstance().getCurrentUser().setUid(data.getData().getUid());
                        }
                        hideProgressAfterUid(UserLoginActivity.this);
                            sendBroadcast(new Intent("com.smatrt.motuo.bc.user_login"));
                            UserLoginActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressAfterUidError(UserLoginActivity.this);
                            sendBroadcast(new Intent("com.smatrt.motuo.bc.user_login"));
                            UserLoginActivity.this.finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Common server login for QQ, Weibo and WeChat: type picks the endpoint and the id key, and
     * each success goes through GetUserinfor like password login. Any other type does nothing.
     */
    private void StartOtherLogin(String truename, String send_string, String icon, String type) {

        // Only the QQ handler increments clickcount; WeChat and Weibo calls arrive with it at 0
        // after their button reset, so this check only stops repeated QQ deliveries.
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        if (type.equals("qq")) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<String, Object>();
            // The third-party id goes under a provider-specific key: qqopenid here, sinaid for
            // Weibo, wxopenid for WeChat; icon, nickname and the signature are the same.
            map.put("qqopenid", send_string);
            map.put("icon", icon);
            map.put("nickname", truename);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            RetrofitHelper.LoginAPI().qqlogin(map).compose(this.<Register>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Register>() {
                        @Override
                        public void accept(Register loginData) throws Exception {
                            if (loginData.getStatus() == 1) {
                                requestUserInfo(UserLoginActivity.this, loginData.getData());
                            } else {
                                hideProgressForQqFailure(UserLoginActivity.this);
                                ToastHelper.showToastShort(loginData.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressForQqError(UserLoginActivity.this);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (type.equals("wb")) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sinaid", send_string);
            map.put("icon", icon);
            map.put("nickname", truename);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            RetrofitHelper.LoginAPI().sinalogin(map).compose(this.<Register>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Register>() {
                        @Override
                        public void accept(Register loginData) throws Exception {
                            if (loginData.getStatus() == 1) {
                                requestUserInfo(UserLoginActivity.this, loginData.getData());
                            } else {
                                hideProgressForSinaFailure(UserLoginActivity.this);
                                ToastHelper.showToastShort(loginData.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressForSinaError(UserLoginActivity.this);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (type.equals("wx")) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("wxopenid", send_string);
            map.put("icon", icon);
            map.put("nickname", truename);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            RetrofitHelper.LoginAPI().wxlogin(map).compose(this.<Register>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Register>() {
                        @Override
                        public void accept(Register loginData) throws Exception {
                            if (loginData.getStatus() == 1) {
                                requestUserInfo(UserLoginActivity.this, loginData.getData());
                            } else {
                                hideProgressForWxFailure(UserLoginActivity.this);
                                ToastHelper.showToastShort(loginData.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressForWxError(UserLoginActivity.this);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Static forwarders from here on let the anonymous callbacks above reach this activity's
     * private fields and methods through an explicit instance.
     */
    public static Oauth2AccessToken storeAccessToken(UserLoginActivity activity, Oauth2AccessToken token) {
        activity.mAccessToken = token;
        return token;
    }

    public static void requestWeiboUid(UserLoginActivity activity) {
        activity.WeiboGetUserUid();
    }

    public static void requestWeiboUserInfo(UserLoginActivity activity, String uid) {
        activity.WeiboGetUserInfor(uid);
    }

    public static void requestQqUserInfo(UserLoginActivity activity) {
        activity.updateUserInfo();
    }

    public static void hideProgressForQqError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    /**
     * Post-increment: returns the count before the increment, so from 0 it returns 0 and leaves
     * the field at 1.
     */
    public static int incrementClickCount(UserLoginActivity activity) {
        return activity.clickcount++;
    }

    public static boolean isRememberEnabled(UserLoginActivity activity) {
        return activity.isRemember;
    }

    /**
     * Changes only the in-memory flag, not the saved preference, and returns the value it was
     * given.
     */
    public static boolean setRemember(UserLoginActivity activity, boolean remember) {
        activity.isRemember = remember;
        return remember;
    }

    public static void hideProgressForSinaFailure(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressForSinaError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressForWxFailure(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressForWxError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressAfterUid(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressAfterUidError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    /**
     * Entry point used by the WeChat receiver, the QQ handler and the Weibo profile callback.
     */
    public static void runOtherLogin(UserLoginActivity activity, String truename, String openId, String icon, String type) {
        activity.StartOtherLogin(truename, openId, icon, type);
    }

    /**
     * Shared by password and third-party login; passes the returned session info on to the profile
     * fetch.
     */
    public static void requestUserInfo(UserLoginActivity activity, Register.RegistInfo loginData) {
        activity.GetUserinfor(loginData);
    }

    public static void hideProgressForLoginFailure(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressForLoginError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressAfterUserInfo(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    /**
     * May return null before any profile has been fetched.
     */
    public static User getCurUser(UserLoginActivity activity) {
        return activity.curUser;
    }

    /**
     * Returns the user it stored, so a caller can chain on the result.
     */
    public static User setCurUser(UserLoginActivity activity, User user) {
        activity.curUser = user;
        return user;
    }

    /**
     * Finishes the activity through loginOk.
     */
    public static void completeLogin(UserLoginActivity activity, User.UserInfo data, String sid) {
        activity.loginOk(data, sid);
    }

    public static void showBindPhone(UserLoginActivity activity, String sid) {
        activity.BindPhone(sid);
    }

    public static void hideProgressAfterUserInfoError(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static void runBindPhone(UserLoginActivity activity, String phone, String code, String sid) {
        activity.executeBind(phone, code, sid);
    }

    /**
     * Returns the current recovery dialog, or null if recovery has never been opened.
     */
    public static GetBackPwdialog getGetBackPwdialog(UserLoginActivity activity) {
        return activity.mGetBackPwdialog;
    }

    /**
     * Called after checkcode succeeds; the code and login name go on to the password update.
     */
    public static void openUpdatePasswordDialog(UserLoginActivity activity, String code, String loginName) {
        activity.showUpdatePasswordDialog(code, loginName);
    }

    public static void hideProgressForQqFailure(UserLoginActivity activity) {
        activity.hideProgressBar();
    }

    public static UpdatePwdPhoneDialog getUpdatePwdPhoneDialog(UserLoginActivity activity) {
        return activity.mUpdatePwdPhoneDialog;
    }

    public static BindPhoneDialog getBindPhoneDialog(UserLoginActivity activity) {
        return activity.mDialog;
    }

    /**
     * The login name goes into executeUpdate's second parameter and is sent as "loginname".
     */
    public static void runUpdatePassword(UserLoginActivity activity, String code, String loginName, String pwd) {
        activity.executeUpdate(code, loginName, pwd);
    }

    /**
     * Called from the recovery dialog's OK button.
     */
    public static void runCheckCode(UserLoginActivity activity, String phone, String code, String loginName) {
        activity.checkcode(phone, code, loginName);
    }

}
