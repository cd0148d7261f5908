/*
 * Provides the form screen for submitting a wish with name, phone, ID card number, address and a
 * remark. The locate button first checks GPS permission, then opens BDMapActivity for a result
 * that fills the address and coordinates. The submit button runs isCanUp's checks, shows a
 * progress dialog and posts the fields to needwish through Retrofit and RxJava bound to the
 * activity lifecycle. On status 1 the screen closes. ButterKnife's binding class fills the view
 * fields.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>des：心愿许下页面
 **/
@SuppressLint("NonConstantResourceId")
public class AddWishActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_addr)
    public EditText volunteer_addr;
    @BindView(R.id.volunteer_codeid)
    public EditText volunteer_codeid;
    @BindView(R.id.speak_context)
    public EditText speak_context;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;
    @BindView(R.id.locate)
    public ImageView locate;

    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_idcode)
    public TextView volunteer_idcode;

    private ProgressDialog mProgressDialog;// 更新进度条
    /**
     * These stay 0.00 until the map picker returns. In that case StartSignUp sends them as the
     * string "0.0", because ""+0.00 gives "0.0".
     */
    private double latitude = 0.00, longitude = 0.00;

    /**
     * The same code is used in startActivityForResult and checked in onActivityResult, which is
     * how the map picker's result is recognised.
     */
    private static final int REQUESTCODE = 1;

    private int type = 0;

    /**
     * Checks run in order (name, phone, ID, remark, address). The first failure shows its toast
     * and returns, so the user sees one message at a time and nothing is sent. For the phone only
     * the trimmed length is tested: " 13800000000 " passes and a 10-character entry fails.
     */
    private void isCanUp(){
        if(TextUtils.isEmpty(volunteer_name.getText().toString().trim())){
            ToastHelper.showToastShort("请输入姓名");
            return;
        }

        if(TextUtils.isEmpty(volunteer_phone.getText().toString().trim())||volunteer_phone.getText().toString().trim().length()!=11){
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        if(!IDUtils.isIDNumber(volunteer_codeid.getText().toString().trim())){
            ToastHelper.showToastShort("请输入真实身份证号码");
            return;
        }
        if(TextUtils.isEmpty(speak_context.getText().toString().trim())){
            ToastHelper.showToastShort("请输入您的需求");
            return;
        }
        if(TextUtils.isEmpty(volunteer_addr.getText().toString().trim())){
            ToastHelper.showToastShort("请先定位");
            return;
        }

        // The progress dialog has to exist before StartSignUp, because both response callbacks
        // call hideProgressBar, which uses mProgressDialog without a null check.
        showProgressBar();
        StartSignUp();



    }

    //开始上传资料
    private void StartSignUp(){
        // One gtime value is sent as "time" and also hashed with the app's apitoken into
        // "apitoken", so both fields come from the same timestamp.
        String gtime= DateUtil.getTempDate();
        Map<String, Object> map=new HashMap<>();;
        map.put("apitoken", StringUtil.md5(gtime+ MyApplication.getInstance().getApitoken()));
        map.put("time", gtime);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("name", volunteer_name.getText().toString().trim());
        map.put("phone", volunteer_phone.getText().toString().trim());
        map.put("address", volunteer_addr.getText().toString().trim());
        map.put("idcard", volunteer_codeid.getText().toString().trim());
        map.put("longitude",""+longitude);
        map.put("latitude",""+latitude);
        map.put("remark",speak_context.getText().toString().trim());


        // The request runs on the io scheduler and its results are delivered on the main thread,
        // and bindToLifecycle ties the subscription to this activity.
        RetrofitHelper.getXWMAPI().needwish(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override public void accept(Object o) throws Exception {
                        if(o!=null){
                            hideProgressBar();
                            // The response is cast to BaseInfo. Status 1 shows a success toast and
                            // closes the screen. Any other status shows the server's message and
                            // leaves the form open so it can be corrected.
                            BaseInfo info=(BaseInfo)o;
                            if(info.getStatus()==1){//提交成功
                                ToastHelper.showToastShort("提交成功");
                                finish();
                            }else {
                                ToastHelper.showToastShort(""+info.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A network or parsing error closes the progress dialog and keeps the form, so
                    // the user can submit again.
                    @Override public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override public void run() throws Exception {

                    }
                });

    }

    private void deleteRecord(){

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wish;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("微心愿");
        volunteer_signup.setOnClickListener(this);
        locate.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);
        //设置小红星
        Drawable drawable= getResources().getDrawable(R.drawable.xwm_star);
        // setCompoundDrawables draws nothing unless bounds are set. Here the star is scaled to 60%
        // of its intrinsic size, so a 20x20 image gets bounds 12x12. The single drawable instance
        // is shared by all four labels.
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
        volunteer_name1.setCompoundDrawables(drawable,null,null,null);
        volunteer_phone1.setCompoundDrawables(drawable,null,null,null);
        volunteer_addr1.setCompoundDrawables(drawable,null,null,null);
        volunteer_idcode.setCompoundDrawables(drawable,null,null,null);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * This is set to the activity itself when the object is constructed, and PermissionCan
     * receives it in both permission paths.
     */
    public Activity mActivity = AddWishActivity.this;
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iea_iv_delete:
                deleteRecord();
                break;
            case R.id.volunteer_signup:
                isCanUp();
                break;
            case R.id.locate:
                // The picker opens right away only when requestGPSPermission returns true.
                // Otherwise onRequestPermissionsResult opens it for request code 10005 once
                // savePermissionPass and isCheckGPS both return true.
                if (PermissionCan.getInstance().requestGPSPermission(mActivity)) {//申请GPS权限
                    Intent intent = new Intent(AddWishActivity.this, BDMapActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                }
                break;
            case R.id.volunteer_cancer:
                finish();
                break;
        }
    }
    /**
     * 申请权限成功回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10005) {
            if (PermissionCan.getInstance().savePermissionPass(mActivity, requestCode) &&
                    PermissionCan.getInstance().isCheckGPS(mActivity)) {
                Intent intent = new Intent(AddWishActivity.this, BDMapActivity.class);
                startActivityForResult(intent, REQUESTCODE);

            }

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 2 from the picker is accepted, and data is then read without a null
        // check. A missing coordinate extra falls back to 0.00.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            latitude = data.getDoubleExtra("latitude", 0.00);
            longitude = data.getDoubleExtra("longitude", 0.00);
            volunteer_addr.setText(data.getStringExtra("address"));
        }

    }

    @Override
    public void showProgressBar() {
        // The dialog is created once and reused on later submits. The back key can cancel it, but
        // a tap outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }
}
