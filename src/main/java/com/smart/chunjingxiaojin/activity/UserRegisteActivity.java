/*
 * Registration screen: it collects a username, the password twice, a phone number and an SMS code,
 * limits field lengths while typing, requests a code and then submits the registration through
 * RetrofitHelper. Views come from @BindView fields. initViews collects the five inputs into
 * mListET and attaches the listeners. The agreement checkbox mirrors a flag kept in
 * PreferencesHelper, and the register button checks that flag rather than the checkbox itself.
 * Registration runs through startToRegiste (validation), then executeRegiste (network call), then
 * registeOk, which closes the screen.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.core.widget.ProtocolDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.registe_username)
    public EditText mUserName;
    @BindView(R.id.registe_password)
    public EditText mPassword;
    @BindView(R.id.registe_password_again)
    public EditText mPassword_again;
    @BindView(R.id.registe_phone)
    public EditText registe_phone;
    @BindView(R.id.verification_code)
    public EditText verification_code;
    @BindView(R.id.registe_now)
    public Button registe_now;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.get_verification_code)
    public TextView get_verification_code;
    /**
     * Holds the inputs in a fixed order: 0 username, 1 password, 2 repeated password, 3 phone, 4
     * verification code. getMaxLength, the text watchers and startToRegiste all address fields by
     * these indexes, so reordering or inserting entries shifts every rule.
     */
    private List<EditText> mListET = new ArrayList<>();
    /**
     * Created in initViews on the get-code button with 60000 ms total and 1000 ms ticks. It is
     * started only after the server accepts a code request.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("注册");
        // These adds must come before addEditTextEvent, which loops over mListET and would attach
        // no watchers to an empty list.
        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_phone);
        mListET.add(verification_code);
        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToRegiste();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
        addEditTextEvent();
        get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone check covers only emptiness and an exact length of 11 characters. For
                // example, a 10-digit entry shows the error and sends no request.
                if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || mListET.get(3).getText().toString().length() != 11) {
                    ToastHelper.showToastShort("手机号码不正确");
                } else {
                    get_verification_code(mListET.get(3).getText().toString());
                }
            }
        });

        inittv();
        initView();
    }

    private ProtocolDialog protocolDialog;

    @BindView(R.id.ck_login)
    public CheckBox ckLogin;
    @BindView(R.id.tv_read)
    public TextView tvRead;

    public void initView() {
        // The box starts unchecked and the stored flag is forced to false, so registering is
        // refused until the box is ticked on this screen.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
        ckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //用户同意协议、隐私政策
                PreferencesHelper.getInstance().saveProtocol(isChecked);
            }
        });

        // Offsets: 7 to 15 covers 《用户服务协议》, and 15 to the end (22) covers 、《隐私政策》. The color span
        // covers both. Changing the text means recomputing these offsets.
        SpannableString string = new SpannableString("我已阅读并同意《用户服务协议》、《隐私政策》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        string.setSpan(colorSpan, 7, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new MyClickableSpan(), 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new MyClickableSpan2(), 15, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod delivers touches to the ClickableSpans. Without it the links are
        // colored but do nothing.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(string);
    }

    /**
     * Shows ProtocolDialog with the "data" argument set to 1. The privacy span below differs only
     * in passing 0.
     */
    public class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            //用户服务协议
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public class MyClickableSpan2 extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            //隐私政策
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the reset each time the screen returns to the foreground. Agreement given before
        // switching away must therefore be given again.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Maps a mListET index to its maximum character count. For example, index 0 gives 11, index 2
     * gives 16 and index 4 gives 8. Index 3 also maps to 11, but its watcher returns before
     * asking.
     */
    private int getMaxLength(int index) {
        int length = 0;
        switch (index) {
            case 0:
            case 3:
                length = 11;
                break;
            case 1:
            case 2:
                length = 16;
                break;
            case 4:
                length = 8;
                break;
            default:
                length = 30;
                break;
        }
        return length;
    }

    private void addEditTextEvent() {
        for (int i = 0; i < mListET.size(); i++) {
            // Copied into an effectively final local so each anonymous watcher keeps its own
            // index.
            int index = i;
            mListET.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The phone field is never trimmed here. Its length is checked only when a
                    // code is requested and when registering.
                    if (index == 3) {
                        return;
                    }
                    int editStart = mListET.get(index).getSelectionStart();
                    int editEnd = mListET.get(index).getSelectionEnd();
                    // Trims by deleting the one character before the cursor. Example: a username
                    // of 11 characters with the cursor at the end. Typing a 12th gives length 12 >
                    // 11 and selection 12..12, so delete(11, 12) removes it.
                    boolean isOutOfLength = s.length() > getMaxLength(index);
                    if (isOutOfLength) {
                        s.delete(editStart - 1, editEnd);
                        // Writes the shortened text back while keeping the cursor state.
                        mListET.get(index).setTextKeepState(s);
                    }
                }
            });
            // Only the repeat-password field gets this focus check. It just warns when focus
            // leaves; startToRegiste compares the two passwords again before sending.
            if (i == 2) {//重复密码
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        //不获取焦点时
                        if (!hasFocus) {
                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString())) {
                                ToastHelper.showToastShort("两次密码输入不相同");
                            }
                        }
                    }
                });
            }
        }
    }

    private void inittv() {

    }

    /**
     * Checks run in a fixed order and stop at the first failure: username, password, repeated
     * password, equality, phone length, then non-empty code. No toast is shown in this method for
     * the first three checks.
     */
    private void startToRegiste() {
        if (!StringUtil.isUsernameOk(mListET.get(0).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(1).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(2).getText().toString())) {
            return;
        }
        if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
            ToastHelper.showToastShort("两次密码输入不一致");
            return;
        }
        if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || mListET.get(3).getText().toString().length() != 11) {
            ToastHelper.showToastShort("手机号码不正确");
            return;
        }
        if (StringUtil.isEmpty(mListET.get(4).getText().toString())) {
            ToastHelper.showToastShort("验证码不能为空");
            return;
        }
        executeRegiste();
    }

    private void executeRegiste() {
        showProgressBar();
        // The same time string is sent as time and hashed together with the application's token
        // into apitoken, so both values must come from this one call.
        String time = DateUtil.getTempDate();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", mUserName.getText().toString().trim());
        // The username and password are trimmed, and the password is then MD5-hashed. Phone and
        // code are sent as typed.
        paramMap.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        paramMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramMap.put("time", time);
        paramMap.put("phone", mListET.get(3).getText().toString());
        paramMap.put("code", mListET.get(4).getText().toString());
        // bindToLifecycle ties the request to this activity's lifecycle. The call runs on the io
        // scheduler and the callbacks run on the main thread.
        RetrofitHelper.LoginAPI().phoneregister(paramMap)
                .compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Register>() {
                    @Override
                    public void accept(Register register) throws Exception {
                        // Only status 1 counts as success and leads to registeOk. Any other status
                        // hides the progress bar and shows the server's message.
                        if (register.getStatus() == 1) {
                            registeOk(register.getData());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(register.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("注册失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //获取验证码
    private void get_verification_code(String phone) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Uses the same time-plus-token signature as executeRegiste, but shows no progress bar.
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramsMap.put("time", time);
        paramsMap.put("phone", phone);
        RetrofitHelper.LoginAPI().getphonechecknum(paramsMap)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo userInfoBaseData) throws Exception {
                        if (userInfoBaseData.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            // The countdown starts only on status 1, so a refused or failed
                            // request does not start it.
                            mCountDownTimerUtils.start();
                        } else {
                            ToastHelper.showToastShort(userInfoBaseData.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private User curUser;

    /**
     * The returned info is not read. The user is told to log in and this screen closes.
     */
    private void registeOk(Register.RegistInfo info) {
        ToastHelper.showToastShort("注册成功,请登录");
        finish();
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
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        // Every id bound by the fields above must exist in this layout, or the view lookup throws
        // when the screen is set up.
        return R.layout.activity_user_registe;
    }

}
