/*
 * Shows a small centred dialog that reuses a password layout for phone binding: the username row
 * is hidden and the two inputs become phone and code. Tapping the code link sends the phone to a
 * login API and, on status 1, starts a 60-second countdown on that link. OK passes phone and code
 * to the listener and leaves dismissal to the caller. Cancel closes the dialog and notifies the
 * listener. The only phone check made is a non-empty value of exactly 11 characters.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机：输入手机号，获取短信验证码（60 秒倒计时），确定后把手机号和验证码交给监听者
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener {

    private final BindCallBackListener onCallBackListener;
    private EditText phone_number, code_text;
    private TextView get_verification_code;
    private CountDownTimerUtils mCountDownTimerUtils;

    public BindPhoneDialog(Activity context, BindCallBackListener l) {
        super(context, R.style.dialog);
        this.onCallBackListener = l;
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The width is 70% of the display width, e.g. 756 px on a 1080 px display.
        p.width = (int) (d.getWidth() * 0.7);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // A touch outside closes the dialog without calling onCancel, which only the cancel button
        // triggers.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.getbackphone_layout);
        TextView title = (TextView) findViewById(R.id.updatepassword_dialog_title);
        title.setText("绑定手机");
        phone_number = (EditText) findViewById(R.id.updatepassword_dialog_edittext);
        phone_number.setHint("手机号码");
        code_text = (EditText) findViewById(R.id.updatepassword_dialog_edittext2);
        code_text.setHint("验证码");
        findViewById(R.id.updatepassword_dialog_username).setVisibility(View.GONE);
        findViewById(R.id.updatepassword_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.updatepassword_dialog_ok).setOnClickListener(this);
        get_verification_code = (TextView) findViewById(R.id.get_verification_code);
        // Built once per onCreate for 60000 ms in 1000 ms steps on the code link. Its start runs
        // only after the server accepts the request.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
        get_verification_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone text is read on every click, cancel included, because two of the three
        // branches check it.
        String phone = phone_number.getText().toString();
        switch (view.getId()) {
            case R.id.updatepassword_dialog_ok:
                // A phone passes when it is non-empty and exactly 11 characters long; the
                // characters themselves are not checked.
                if (StringUtil.isEmpty(phone) || phone.length() != 11) {
                    ToastHelper.showToastShort("手机号码不正确");
                    return;
                }
                if (StringUtil.isEmpty(code_text.getText().toString())) {
                    ToastHelper.showToastShort("验证码不能为空");
                    return;
                }
                if (onCallBackListener != null) {
                    onCallBackListener.onOk(phone, code_text.getText().toString());
                }
                break;
            case R.id.updatepassword_dialog_cancel:
                // Dismiss comes before onCancel, so the listener sees a dialog that is already
                // closed.
                dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.onCancel();
                }
                break;
            case R.id.get_verification_code:
                if (!StringUtil.isEmpty(phone) && phone.length() == 11) {
                    getVerificationCode(phone);
                } else {
                    ToastHelper.showToastShort("手机号码不正确");
                }
                break;
            default:
                break;
        }
    }

    private void getVerificationCode(String phone) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The token field is StringUtil.md5 of the time followed by the app's api token. The same
        // time is also sent as its own field.
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramsMap.put("time", time);
        paramsMap.put("phone", phone);
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where toasts and the countdown touch views.
        RetrofitHelper.LoginAPI().getphonechecknum(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // Status 1 is the only success. Any other status shows the server's
                        // message and does not start the countdown.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDownTimerUtils.start();
                        } else {
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures end here with a generic retry toast, and the
                        // countdown is not started.
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                });
    }

    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }
}
