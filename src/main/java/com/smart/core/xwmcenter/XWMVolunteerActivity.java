/*
 * Runs a volunteer sign-up form that fetches the organization list and the town list in two
 * independent requests when it starts. The organizations are kept as pick options, and the towns
 * become a one-province address tree for the address picker. Tapping the political status,
 * education, job or organization labels opens a choice dialog whose answer is written back into
 * that label, and the organization choice also records its id. Sign-up validates the fields in a
 * fixed order, stopping with a toast at the first failure, then posts all values with a time-based
 * token and closes the screen when the server reports status 1.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWMVolunteerActivity extends RxBaseActivity implements View.OnClickListener {
/**
 * The fields whose names end in 1 are labels that only receive the required-field star in
 * initViews.
 */
@BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_addr)
    public TextView volunteer_addr;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;
    @BindView(R.id.volunteer_exaddr)
    public TextView volunteer_exaddr;
    @BindView(R.id.volunteer_job)
    public TextView volunteer_job;
    @BindView(R.id.volunteer_job1)
    public TextView volunteer_job1;

    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_organization)
    public TextView volunteer_organization;
    @BindView(R.id.volunteer_organization1)
    public TextView volunteer_organization1;
    @BindView(R.id.volunteer_peopleid)
    public EditText volunteer_peopleid;
    @BindView(R.id.volunteer_peopleid1)
    public TextView volunteer_peopleid1;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_political)
    public TextView volunteer_political;
    @BindView(R.id.volunteer_political1)
    public TextView volunteer_political1;
    @BindView(R.id.volunteer_qualifications)
    public TextView volunteer_qualifications;
    @BindView(R.id.volunteer_qualifications1)
    public TextView volunteer_qualifications1;
    @BindView(R.id.volunteer_sex)
    public RadioGroup volunteer_sex;
    @BindView(R.id.volunteer_sex1)
    public TextView volunteer_sex1;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;

    /**
     * Filled by changeData from the town list; it stays empty until that request succeeds, and
     * until then addressPicker does nothing.
     */
    private ArrayList<Province> provinceArrayList =new ArrayList<>();
    /**
     * Organizations from getorglist; the organization dialog lists their names in this order, so a
     * picked position indexes straight back into this list.
     */
    private List<XWMServicetype.Servicetype> orgtypes = new ArrayList<>();
    /**
     * Stays -1 until an organization is picked, and is sent as text, for example "-1" or "7".
     */
    private int orgid = -1;

    /**
     * Checks each field in order and returns after a toast at the first failure, so only one
     * message shows per tap; if all checks pass, it builds the request map and submits it.
     */
    private void StartSignUp(){
        if(TextUtils.isEmpty(volunteer_name.getText().toString().trim())){
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        String Sex;
        // initViews set the radio buttons' ids to their child indexes, so id 0 means the first
        // button; any other id, including -1 when none is checked, gives the second value.
        if(volunteer_sex.getCheckedRadioButtonId()==0){
            Sex="男";
        }else{
            Sex="女";
        }
        // Only the trimmed length is checked, so any 18-character entry passes this step.
        if(TextUtils.isEmpty(volunteer_peopleid.getText().toString().trim()) || volunteer_peopleid.getText().toString().trim().length()!=18){
            ToastHelper.showToastShort("请输入真实的身份证号");
            return;
        }
        // Likewise, the phone number must be exactly 11 characters after trimming.
        if(TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().trim().length()!=11){
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        if(TextUtils.isEmpty(volunteer_addr.getText().toString().trim())){
            ToastHelper.showToastShort("请输入地址");
            return;
        }
        if(TextUtils.isEmpty(volunteer_political.getText().toString().trim())){
            ToastHelper.showToastShort("请选择政治面貌");
            return;
        }
        if(TextUtils.isEmpty(volunteer_qualifications.getText().toString().trim())){
            ToastHelper.showToastShort("请选择学历");
            return;
        }
        if(TextUtils.isEmpty(volunteer_job.getText().toString().trim())){
            ToastHelper.showToastShort("请选择职业");
            return;
        }
        if(TextUtils.isEmpty(volunteer_organization.getText().toString().trim())){
            ToastHelper.showToastShort("请选择组织");
            return;
        }
        // The token is the MD5 of the timestamp joined to the app's API token, so the time and
        // apitoken entries must both come from this same time value.
        String time = DateUtil.getTempDate();
        Map items = new HashMap<>();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        items.put("apitoken", apitoken);
        items.put("time", time);
        items.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        items.put("name", volunteer_name.getText().toString().trim());
        items.put("sex", Sex);
        items.put("certcode", volunteer_peopleid.getText().toString().trim());
        items.put("phone",volunteer_phone.getText().toString().trim());
        // The picked town-and-village text and the typed detail address are joined with no
        // separator into one address value.
        items.put("address", volunteer_addr.getText().toString().trim() + volunteer_exaddr.getText().toString().trim());
        items.put("zzmm", volunteer_political.getText().toString().trim());
        items.put("xl",volunteer_qualifications.getText().toString().trim());
        items.put("cyzk",volunteer_job.getText().toString().trim());
        items.put("orgid",orgid +"");
        RetrofitHelper.getXWMAPI()
                .register(items)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // Status 1 means success and closes the form; otherwise the server's
                            // message is shown, and the + "" turns a null message into the text
                            // "null" rather than passing null.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                finish();
                            }else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        // Any network or parsing error shows a generic failure toast and leaves
                        // the form open for another try.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * Builds one fixed province whose cities are the towns and whose counties are each town's
     * villages; every id is "0" because only the names are used. A town with no village list gets
     * a single placeholder county, so the picker's third column always has an entry. Nothing is
     * added when the list is empty.
     */
    private void changeData(XWMGettownlist gettownlist){
        if(gettownlist.getData().size()>0) {
            ArrayList<City> cityArrayList = new ArrayList();
            Province province = new Province();
            province.setAreaId("0");
            province.setAreaName("四川省");
            for(int i=0;i<gettownlist.getData().size();i++){
                ArrayList<County> countyArrayList = new ArrayList();
                City city = new City();
                city.setProvinceId("0");
                city.setAreaId("0");
                // A town with a null name keeps whatever name a new City starts with.
                if(gettownlist.getData().get(i).getName()!=null){
                    city.setAreaName(gettownlist.getData().get(i).getName());
                }
                if(gettownlist.getData().get(i).getVillage()!=null) {
                    for(int j =0;j<gettownlist.getData().get(i).getVillage().size();j++){
                        County county = new County();
                        county.setAreaName(gettownlist.getData().get(i).getVillage().get(j));
                        county.setCityId("0");
                        county.setAreaId("0");
                        countyArrayList.add(county);
                    }
                }else{
                    County county = new County();
                    county.setAreaName("暂无");
                    county.setCityId("0");
                    county.setAreaId("0");
                    countyArrayList.add(county);
                }
                city.setCounties(countyArrayList);
                cityArrayList.add(city);
            }
            province.setCities(cityArrayList);
            provinceArrayList.add(province);
        }
    }

    // 选择地址
    public void addressPicker() {
        // Returns silently while the town list has not loaded, so taps before then do nothing.
        if (provinceArrayList == null || provinceArrayList.size() <= 0) {
            return;
        }
        AddressPicker picker = new AddressPicker(this, provinceArrayList);
        picker.setCanLoop(false);
        // The province column is hidden because there is only one province; the address written
        // back is the town name followed directly by the village name.
        picker.setHideProvince(true);
        picker.setWheelModeEnable(false);
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                volunteer_addr.setText(city.getAreaName() + county.getAreaName());
            }
        });
        picker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XWMVolunteerActivity.this.finish();
            }
        });
        titleview.setText("志愿者报名");
        loadData();
        volunteer_political.setOnClickListener(this);
        volunteer_qualifications.setOnClickListener(this);
        volunteer_job.setOnClickListener(this);
        volunteer_organization.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);
        // The address field opens the cascading picker rather than going through this class's
        // shared onClick.
        volunteer_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPicker();
            }
        });
        // Replaces each radio button's id with its index so that StartSignUp can compare against
        // 0; check(0) then selects the first button as the default.
        for (int i = 0; i < volunteer_sex.getChildCount(); i++) {
            volunteer_sex.getChildAt(i).setId(i);
        }
        volunteer_sex.check(0);
        //设置⭐
        Drawable drawable= getResources().getDrawable(R.drawable.xwm_star);;
        // setCompoundDrawables needs the bounds set beforehand. Scaling to 60% with truncation
        // turns a 25×25 image into 15×15 (25×0.6 = 15) and a 24×24 image into 14×14 (14.4
        // truncated).
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.6), (int) (drawable.getIntrinsicHeight()*0.6));
        // One drawable instance with these bounds is shared by all nine required-field labels.
        volunteer_name1.setCompoundDrawables(drawable,null,null,null);
        volunteer_phone1.setCompoundDrawables(drawable,null,null,null);
        volunteer_addr1.setCompoundDrawables(drawable,null,null,null);
        volunteer_political1.setCompoundDrawables(drawable,null,null,null);
        volunteer_qualifications1.setCompoundDrawables(drawable,null,null,null);
        volunteer_job1.setCompoundDrawables(drawable,null,null,null);
        volunteer_organization1.setCompoundDrawables(drawable,null,null,null);
        volunteer_peopleid1.setCompoundDrawables(drawable,null,null,null);
        volunteer_sex1.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void loadData() {
        // Both requests share this timestamp and so compute the same token; they run
        // independently, and either may finish first.
        String time = DateUtil.getTempDate();
        Map<String, String> items = new HashMap<String, String>();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        items.put("apitoken", apitoken);
        items.put("time", time);
        RetrofitHelper.getXWMAPI()
                .getorglist(items)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        if (o != null) {
                            XWMServicetype servicetypes = (XWMServicetype) o;
                            if (servicetypes.getStatus() == 1) {
                                if(servicetypes.getData() !=null){
                                    // The list is replaced only on status 1 with non-null data;
                                    // otherwise the previous list, empty at first, stays, and with
                                    // an empty list the organization picker does nothing.
                                    orgtypes.clear();
                                    orgtypes.addAll(servicetypes.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {

                    }
                });
        Map<String, String> items2 = new HashMap<String, String>();
        String apitoken2 = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        items2.put("apitoken", apitoken2);
        items2.put("time", time);
        RetrofitHelper.getXWMAPI()
                .gettownlist(items2)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        if (o != null) {
                            XWMGettownlist gettownlists = (XWMGettownlist) o;
                            if (gettownlists.getStatus() == 1) {
                                if(gettownlists.getData() !=null){
                                    changeData(gettownlists);
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error nothing is shown and the address list stays empty, so
                        // tapping the address field does nothing.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {

                    }
                });
    }

    /**
     * Called after each request, whether it succeeded or failed; it does nothing here.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    @Override
    public void onClick(View v) {
        // Political status, education and job share one dialog fed by a string array, while the
        // organization uses a second dialog built from the loaded list; sign-up submits the form,
        // and the cancel button closes the screen.
        switch (v.getId()){
            // 政治面貌
            case R.id.volunteer_political:
                onOptionPicker(R.array.volunteer_political);
                break;
            // 学历
            case R.id.volunteer_qualifications:
                onOptionPicker(R.array.volunteer_qualifications);
                break;
            //职业
            case R.id.volunteer_job:
                onOptionPicker(R.array.volunteer_job);
                break;
            //组织
            case R.id.volunteer_organization:
                onOptionPicker();
                break;
                //提交
            case R.id.volunteer_signup:
                StartSignUp();
                break;
            case R.id.volunteer_cancer:
                finish();
                break;
        }
    }

    // 选择学历，职业，政治面貌
    public void onOptionPicker(final int arrayId) {
        // The listener switches on the same array id that opened the dialog to decide which label
        // receives the chosen text; an id outside these three cases writes nothing.
        XWMDialogFragment.newInstance(
                arrayId,
                new XWMDialogFragment.SelectListener() {
                    @Override
                    public void Select(String item) {
                        switch (arrayId){
                            case R.array.volunteer_political:
                                volunteer_political.setText(item);
                                break;
                            case R.array.volunteer_qualifications:
                                volunteer_qualifications.setText(item);
                                break;
                            case R.array.volunteer_job:
                                volunteer_job.setText(item);
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "XWMDialogFragment");
    }

    // 选择组织
    public void onOptionPicker() {
        // No dialog opens while no organizations are loaded.
        if(orgtypes.size()>0) {
            List<String> roles = new ArrayList<>();
            for (int i = 0; i < orgtypes.size(); i++) {
                roles.add(orgtypes.get(i).getName());
            }
            XWMDialog1Fragment.newInstance(
                    roles,
                    new XWMDialog1Fragment.Select1Listener() {
                        @Override
                        public void Select(String item, int position) {
                            volunteer_organization.setText(item);
                            // position is the index in roles, which mirrors orgtypes; for example,
                            // picking the third name stores orgtypes.get(2).getId().
                            orgid = orgtypes.get(position).getId();
                        }
                    }).show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }
    }
}
