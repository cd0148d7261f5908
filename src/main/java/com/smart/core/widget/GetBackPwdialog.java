/*
 * Shows a centered password-recovery dialog that collects a phone number, a verification code and
 * a login name, checks them, and passes them to a listener supplied by the caller. The code button
 * checks the phone and name first, then sends a signed request on an IO thread and handles the
 * reply on the main thread. If the reply's status is 1, it starts the timer that was built around
 * that button. The view fields are assigned in onCreate, so onClick only works once onCreate has
 * run. Cancel closes the dialog before it tells the listener.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GetBackPwdialog extends Dialog implements
        android.view.View.OnClickListener {

    private GetBackCallBackListener onBackCallBackListener;
    private TextView mCancel, mOk, get_verification_code;
    private EditText phone_number, code_text,user_name;
    private CountDownTimerUtils mCountDownTimerUtils;

    public GetBackPwdialog(Activity context,
                             GetBackCallBackListener l
    ) {
        super(context, R.style.dialog);
        this.onBackCallBackListener = l;
        // Sets the dialog width to 70% of the display width, e.g. 1080 × 0.7 = 756, and lets the
        // height wrap the content.
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.7);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // If no listener is set, every button does nothing, including cancel and the code request.
        if (onBackCallBackListener == null)
            return;
        switch (view.getId()) {
            case R.id.updatepassword_dialog_ok:
                String phone = phone_number.getText().toString();
                String code = code_text.getText().toString();
                String username = user_name.getText().toString();
                // Checks run in the order phone, code, name. The phone must be exactly 11
                // characters. The first failure shows a toast and stops.
                if (StringUtil.isEmpty(phone) || phone.length()!=11) {
                    ToastHelper.showToastShort("手机号码不正确");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.showToastShort("验证码不能为空");
                    return;
                }
                if (StringUtil.isEmpty(username)) {
                    ToastHelper.showToastShort("用户名不能为空");
                    return;
                }
                // The dialog is left open after onOk, so the listener decides whether to dismiss
                // it.
                onBackCallBackListener.onOk(phone, code, username);
                break;
            case R.id.updatepassword_dialog_cancel:
                dismiss();
                onBackCallBackListener.onCancel();
                break;
            case R.id.get_verification_code:
                // The phone is checked before the name here, so an empty name is only reported
                // once the number has 11 characters.
                if (!StringUtil.isEmpty(phone_number.getText().toString()) && phone_number.getText().toString().length()==11) {
                    if (StringUtil.isEmpty(user_name.getText().toString())) {
                        ToastHelper.showToastShort("请输入用户名");
                        return;
                    }
                    get_verification_code(phone_number.getText().toString(), user_name.getText().toString());
                }else{
                    ToastHelper.showToastShort("手机号码不正确");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.getbackphone_layout);
        TextView title = (TextView) findViewById(R.id.updatepassword_dialog_title);
        title.setText("找回密码");
        phone_number = (EditText) findViewById(R.id.updatepassword_dialog_edittext);
        phone_number.setHint("手机号码");

        code_text = (EditText) findViewById(R.id.updatepassword_dialog_edittext2);
        code_text.setHint("验证码");

        user_name = (EditText) findViewById(R.id.updatepassword_dialog_username);
        user_name.setHint("用户名");

        mCancel = (TextView) findViewById(R.id.updatepassword_dialog_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) findViewById(R.id.updatepassword_dialog_ok);
        mOk.setOnClickListener(this);
        get_verification_code=(TextView)findViewById(R.id.get_verification_code);
        // The timer is created on each onCreate and is started only after the server accepts a
        // code request, not when the button is tapped.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
        get_verification_code.setOnClickListener(this);
    }

    // Requests an SMS verification code for the given phone number and login name
    private void get_verification_code(String phone, String username){
        // The time is read once, so the apitoken hash and the time field come from the same value.
        String time = DateUtil.getTempDate();
        Map<String, String> paramsMap = new HashMap<>();
        // The token is the MD5 of the time string joined with the application's API token.
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramsMap.put("time", time);
        paramsMap.put("loginname", username);
        paramsMap.put("mobile", phone);
        RetrofitHelper.LoginAPI().forgetpwd(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The reply is cast to BaseInfo. Any status other than 1 shows the
                        // server's own message, and the timer is not started.
                        BaseInfo baseInfo = (BaseInfo) o;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDownTimerUtils.start();
                        }else{
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error delivered to this consumer shows a generic retry toast and
                        // leaves the code button as it was.
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * onOk receives only values that passed the checks in onClick. onCancel is called after the
     * dialog has been dismissed.
     */
    public interface GetBackCallBackListener {
        void onCancel();
        void onOk(String phone, String code, String username);
    }

}
