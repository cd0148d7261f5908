/*
 * A message form with name, phone, address, id number, email and message fields, plus a locate
 * button that opens a map screen whose result fills the address and coordinates. Pressing send
 * validates the fields in order and stops at the first failure with a toast. After validation it
 * sends the form to an external platform endpoint through Startplatform, then posts it to the main
 * API through postSay, signed with a time string, the md5 of that time plus the app token, and the
 * current user's sid. A successful post clears only the message text, and toasts report each
 * outcome. loadData and finishLoadData are empty.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.leave_message.bean.RequestInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.xwmcenter.BDMapActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LeaveMessageFragment extends RxLazyFragment {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_address)
    public EditText etAddress;
    @BindView(R.id.et_id)
    public EditText etId;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_message)
    public EditText etMessage;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.locate)
    public ImageView locate;

    /**
     * Matches the map screen's result back to this fragment in onActivityResult.
     */
    private final static int REQUESTCODE = 0x01;
    /**
     * Stay 0.0 until a map result arrives, and are sent as-is if the user types the address
     * instead.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    public void loadData() {

    }

    public void finishLoadData() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        //定位
        locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BDMapActivity.class);
                startActivityForResult(intent, REQUESTCODE);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the map request is used; any other result leaves the address and
        // coordinates as they were, and missing coordinate extras read as 0.0.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            //获取地址经纬度
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            //获取地址
            String address = data.getStringExtra("address");
            etAddress.setText(address);
        }
    }

    private void sendMessage() {

        // Checks run in this order and the first failure returns; email is the only field not
        // checked.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }

        // The trimmed phone must be exactly 11 characters; e.g. a 10-character entry is rejected.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }

        if (TextUtils.isEmpty(etId.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(etMessage.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入您的留言内容");
            return;
        }

        // The address can come from the map result or be typed, but it must not be empty.
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastHelper.showToastShort("请先定位");
            return;
        }

        // The external request is started first and runs on its own; its outcome does not stop or
        // change the main post.
        Startplatform();//对接对外平台
        String token = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(token + MyApplication.getInstance().getApitoken()));

        map.put("time", token);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        map.put("name", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("address", etAddress.getText().toString().trim());
        // Coordinates go as strings; e.g. never locating sends "0.0".
        map.put("longitude", "" + longitude);
        map.put("latitude", "" + latitude);
        map.put("idcard", etId.getText().toString().trim());
        map.put("email", etEmail.getText().toString().trim());
        map.put("content", etMessage.getText().toString().trim());

        RetrofitHelper.getIndexAPI().postSay(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo info = (BaseInfo) object;
                            // Status 1 clears only the message, keeping the personal fields for
                            // another message; other statuses toast the server's message.
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("提交成功");
                                etMessage.setText("");
                            } else {
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_leave_message_layout;
    }

    /**
     * 对外平台接口
     */
    private void Startplatform(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("checkkey", "YOUR_CHECK_KEY");
        map.put("actionid", 1);
        map.put("xm", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("address", etAddress.getText().toString().trim());
        map.put("content", etMessage.getText().toString().trim());
        map.put("title","");
        RetrofitHelper.getIndexAPI("https://203.0.113.6:8081/").platform1(map)
                .compose(this.<RequestInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            RequestInfo info = (RequestInfo) object;
                            // A state of 0 is taken as accepted; any other state shows an error
                            // toast.
                            if (info.getState() != 0) {
                                ToastHelper.showToastShort("验证码错误");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
