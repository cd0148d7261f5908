/*
 * Shows a volunteer registration form, optionally prefilled from a record passed in the intent,
 * and submits it to a registration API. initViews reads that record, wires the click handlers,
 * renumbers the sex radio buttons and calls loadData. loadData fetches the organization list into
 * orgtypes, and the town list that changeData turns into provinceArrayList for the address picker.
 * The pickers write their choices back into the form's text views, and choosing an organization
 * also sets orgid. StartSignUp checks the form top to bottom, stopping with a toast at the first
 * bad field, then sends the trimmed values and closes the screen when the server reports status 1.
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

/**
 * 描述：文明实践中心志愿者信息登记
 */
public class XWMVolunteerEditActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Views injected by ButterKnife from the layout ids below; the title id comes from the
     * library's R class rather than the app's.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    /**
     * Input controls: name, ID number and phone are typed in, while political status, education,
     * job, organization and address are text views filled by their pickers or by the prefill.
     */
    @BindView(R.id.volunteer_political)
    public TextView volunteer_political;
    @BindView(R.id.volunteer_qualifications)
    public TextView volunteer_qualifications;
    @BindView(R.id.volunteer_job)
    public TextView volunteer_job;
    @BindView(R.id.volunteer_organization)
    public TextView volunteer_organization;
    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_peopleid)
    public EditText volunteer_peopleid;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_addr)
    public TextView volunteer_addr;
    @BindView(R.id.volunteer_sex)
    public RadioGroup volunteer_sex;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;

    /**
     * Label views ending in 1 each get the same scaled star icon in initViews; volunteer_exaddr is
     * read on submit as extra text appended to the picked address.
     */
    @BindView(R.id.volunteer_political1)
    public TextView volunteer_political1;
    @BindView(R.id.volunteer_qualifications1)
    public TextView volunteer_qualifications1;
    @BindView(R.id.volunteer_job1)
    public TextView volunteer_job1;
    @BindView(R.id.volunteer_organization1)
    public TextView volunteer_organization1;
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_peopleid1)
    public TextView volunteer_peopleid1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_sex1)
    public TextView volunteer_sex1;
    @BindView(R.id.volunteer_exaddr)
    public TextView volunteer_exaddr;

    /**
     * Address tree for the picker: changeData appends one province per successful town-list
     * response, and addressPicker does nothing while the list is empty.
     */
    private ArrayList<Province> provinceArrayList = new ArrayList<>();
    /**
     * Organization choices from the server, kept in the order they are offered in the picker, so a
     * picker position indexes straight into this list.
     */
    private List<XWMServicetype.Servicetype> orgtypes = new ArrayList<>();
    /**
     * Id of the chosen organization, sent as a string on submit; stays -1 until a record is
     * prefilled or an organization is picked.
     */
    private int orgid = -1;
    /**
     * Record passed in under the "send_object" extra; null means the form starts blank.
     */
    private VuserDetali.VuserDetaliData data;

    /**
     * Returns the list field itself, not a copy, so a caller that clears or adds to it changes
     * what the organization picker shows.
     */
    public static List<XWMServicetype.Servicetype> getOrgtypes(XWMVolunteerEditActivity activity) {
        return activity.orgtypes;
    }

    public static void applyTownList(XWMVolunteerEditActivity activity, XWMGettownlist gettownlist) {
        activity.changeData(gettownlist);
    }

    /**
     * Stores the id on the activity and returns the same value unchanged.
     */
    public static int setOrgid(XWMVolunteerEditActivity activity, int orgid) {
        activity.orgid = orgid;
        return orgid;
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
        // Read before loadData and the prefill below; the cast expects the extra to have been put
        // as this record type.
        data = (VuserDetali.VuserDetaliData) getIntent().getExtras().get("send_object");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        volunteer_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPicker();
            }
        });

        // Gives each radio child its index as its id, so id 0 is the first button and 1 the
        // second. check() and getCheckedRadioButtonId() in this class rely on these ids, not the
        // layout ids.
        for (int i = 0; i < volunteer_sex.getChildCount(); i++) {
            volunteer_sex.getChildAt(i).setId(i);
        }
        volunteer_sex.check(0);

        // setCompoundDrawables uses the drawable's own bounds, so they are set first at 60% of the
        // intrinsic size; for example a 40×40 icon is drawn at 24×24 after the int cast.
        Drawable drawable = getResources().getDrawable(R.drawable.xwm_star);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        volunteer_political1.setCompoundDrawables(drawable, null, null, null);
        volunteer_qualifications1.setCompoundDrawables(drawable, null, null, null);
        volunteer_job1.setCompoundDrawables(drawable, null, null, null);
        volunteer_organization1.setCompoundDrawables(drawable, null, null, null);
        volunteer_peopleid1.setCompoundDrawables(drawable, null, null, null);
        volunteer_sex1.setCompoundDrawables(drawable, null, null, null);

        // Prefill from the record. Any sex other than the exact male string selects the second
        // button, and orgid is taken from the record, so submitting without reopening the
        // organization picker still sends the record's organization.
        if(data != null){
            volunteer_name.setText(""+data.getName());
            if("男".equals(data.getSex())){
                volunteer_sex.check(0);
            }else{
                volunteer_sex.check(1);
            }
            volunteer_peopleid.setText(""+data.getCertcode());
            volunteer_phone.setText(""+data.getMobile());
            volunteer_addr.setText(""+data.getAddress());
            volunteer_political.setText(""+data.getZzmm());
            volunteer_qualifications.setText(""+data.getXl());
            volunteer_job.setText(""+data.getCyzk());
            volunteer_organization.setText(""+data.getOrgname());
            orgid = data.getOrgid();
        }

    }

    @Override
    public void loadData() {
        // One timestamp serves both requests: each sends it as "time" and hashes it together with
        // the app's API token into "apitoken".
        String date = DateUtil.getTempDate();
        Map<String, String> getorgtypes = new HashMap<>();
        getorgtypes.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        getorgtypes.put("time", date);

        // The two requests run in parallel on the IO scheduler and deliver on the main thread,
        // tied to this activity by bindToLifecycle. Failures and completion are ignored, so the
        // lists stay as they were.
        RetrofitHelper.getXWMAPI()
                .getorglist(getorgtypes)
                .compose(this.<XWMServicetype>bindToLifecycle())
                .subscribeOn(Schedulers.io())               //在子线程当中执行请求操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XWMServicetype>() {
                    @Override
                    public void accept(XWMServicetype data) throws Exception {
                        // Only status 1 with data replaces the organization list; clearing first
                        // means calling loadData again replaces entries rather than duplicating
                        // them.
                        if (data != null && data.getStatus() == 1 && data.getData() != null) {
                            getOrgtypes(XWMVolunteerEditActivity.this).clear();
                            getOrgtypes(XWMVolunteerEditActivity.this).addAll(data.getData());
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

        Map<String, String> gettownlist = new HashMap<>();
        gettownlist.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        gettownlist.put("time", date);

        RetrofitHelper.getXWMAPI()
                .gettownlist(gettownlist)
                .compose(this.<XWMGettownlist>bindToLifecycle())
                .subscribeOn(Schedulers.io())               //在子线程当中执行请求操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XWMGettownlist>() {
                    @Override
                    public void accept(XWMGettownlist data) throws Exception {
                        // Each successful response adds another province to provinceArrayList
                        // through changeData.
                        if (data != null && data.getStatus() == 1 && data.getData() != null) {
                            XWMVolunteerEditActivity.applyTownList(XWMVolunteerEditActivity.this, data);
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

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View v) {
        // The three fixed-list fields share one dialog fed by a string-array resource, the
        // organization field uses the list loaded from the server, and cancel just closes the
        // screen.
        switch (v.getId()) {
            case R.id.volunteer_political:
                onOptionPicker(R.array.volunteer_political);
                break;
            case R.id.volunteer_qualifications:
                onOptionPicker(R.array.volunteer_qualifications);
                break;
            case R.id.volunteer_job:
                onOptionPicker(R.array.volunteer_job);
                break;
            case R.id.volunteer_organization:
                onOptionPicker();
                break;
            case R.id.volunteer_signup:
                StartSignUp();
                break;
            case R.id.volunteer_cancer:
                finish();
                break;
        }
    }

    /**
     * Opens the list dialog for the given array resource. The same resource id is checked in the
     * callback to pick which text view receives the chosen text, so an id not listed there shows
     * the dialog but changes nothing.
     */
    public void onOptionPicker(final int arrayRes) {
        XWMDialogFragment newInstance = XWMDialogFragment.newInstance(arrayRes, new XWMDialogFragment.SelectListener() {
            @Override
            public void Select(String txt) {
                switch (arrayRes) {
                    case R.array.volunteer_political:
                        volunteer_political.setText(txt);
                        break;
                    case R.array.volunteer_qualifications:
                        volunteer_qualifications.setText(txt);
                        break;
                    case R.array.volunteer_job:
                        volunteer_job.setText(txt);
                        break;
                }
            }
        });
        newInstance.show(getSupportFragmentManager(), "XWMDialogFragment");
    }

    /**
     * Does nothing until the organization list has loaded with at least one entry.
     */
    public void onOptionPicker() {
        if (orgtypes.size() > 0) {
            // Names are copied in list order, so the position the dialog reports lines up with the
            // same index in orgtypes.
            List<String> orgs = new ArrayList<>();
            for (int i = 0; i < orgtypes.size(); i++) {
                orgs.add(orgtypes.get(i).getName());
            }
            XWMDialog1Fragment XWMDialog1Fragment = com.smart.core.xwmcenter.XWMDialog1Fragment.newInstance(orgs, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String txt, int position) {
                    volunteer_organization.setText(txt);
                    // The position is looked up in orgtypes when the choice is made, so the id
                    // comes from the list as it stands at that moment.
                    setOrgid(XWMVolunteerEditActivity.this, getOrgtypes(XWMVolunteerEditActivity.this).get(position).getId());
                }
            });

            XWMDialog1Fragment.show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }
    }

    /**
     * Validates fields in display order and stops at the first failure, so only one problem is
     * reported per tap.
     */
    private void StartSignUp() {
        if (TextUtils.isEmpty(volunteer_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        // Relies on the ids set in initViews: id 0 is the first button, and any other checked id,
        // including -1 for none, maps to the female value.
        String sex = "男";
        if (volunteer_sex.getCheckedRadioButtonId() == 0) {
            sex = "男";
        } else {
            sex = "女";
        }

        // Emptiness and the 18-character rule are both tested on the trimmed text, as it is sent.
        // Only character count is checked, not content.
        if (TextUtils.isEmpty(volunteer_peopleid.getText().toString().trim()) || volunteer_peopleid.getText().toString().trim().length() != 18) {
            ToastHelper.showToastShort("请输入真实的身份证号");
            return;
        }
        // Same rule for the phone: exactly 11 trimmed characters.
        if (TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        // These four fields are filled only by their pickers or the prefill, so the checks test
        // whether a choice was made.
        if (TextUtils.isEmpty(volunteer_addr.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(volunteer_political.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择政治面貌");
            return;
        }
        if (TextUtils.isEmpty(volunteer_qualifications.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(volunteer_job.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择职业");
            return;
        }
        if (TextUtils.isEmpty(volunteer_organization.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择组织");
            return;
        }
        // A fresh timestamp and token are computed for the submit rather than reusing the ones
        // from loadData.
        String date = DateUtil.getTempDate();
        Map<String, String> register = new HashMap<>();
        register.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        register.put("time", date);
        // The session id comes from the current user held by the application object.
        register.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        register.put("name", volunteer_name.getText().toString().trim());
        register.put("sex", sex);
        register.put("certcode", volunteer_peopleid.getText().toString().trim());
        register.put("phone", volunteer_phone.getText().toString().trim());
        // The sent address is the picked text followed by the extra address view's text with no
        // separator; for example "XY" picked plus "Z" gives "XYZ".
        register.put("address", volunteer_addr.getText().toString().trim()+volunteer_exaddr.getText().toString().trim());
        register.put("zzmm", volunteer_political.getText().toString().trim());
        register.put("xl", volunteer_qualifications.getText().toString().trim());
        register.put("cyzk", volunteer_job.getText().toString().trim());
        // orgid is sent as its decimal string, so 12 becomes "12".
        register.put("orgid", orgid + "");

        RetrofitHelper.getXWMAPI()
                .register(register)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())               //在子线程当中执行请求操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        // Status 1 closes the form after the success toast; any other status shows
                        // the server's message and leaves the form open for another try.
                        if (data != null) {
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }

                        // Runs for every response, a null one included; it has an empty body in
                        // this class.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors show a generic retry toast and keep the form
                        // open.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Builds one fixed province from a town list: each town becomes a city and each of its
     * villages a county, and an empty list adds nothing. All area ids are "0", so entries differ
     * only by name.
     */
    private void changeData(XWMGettownlist data) {
        if (data.getData().size() > 0) {
            ArrayList<City> cities = new ArrayList<>();
            Province province = new Province();
            province.setAreaId("0");
            province.setAreaName("四川省");

            for (int j = 0; j < data.getData().size(); j++) {
                // A fresh county list per town keeps villages from piling up across towns.
                ArrayList<County> counties = new ArrayList<>();
                City city = new City();
                city.setProvinceId("0");
                city.setAreaId("0");

                // A null town name leaves the city's name unset.
                if (data.getData().get(j).getName() != null) {
                    city.setAreaName(data.getData().get(j).getName());
                }

                if (data.getData().get(j).getVillage() != null) {
                    for (int i = 0; i < data.getData().get(j).getVillage().size(); i++) {
                        County county = new County();
                        county.setAreaName(data.getData().get(j).getVillage().get(i));
                        county.setCityId("0");
                        county.setAreaId("0");
                        counties.add(county);
                    }
                } else {
                    // A town without a village list still gets one placeholder county, so the
                    // picker's second column is never empty for it.
                    County county = new County();
                    county.setAreaName("暂无");
                    county.setCityId("0");
                    county.setAreaId("0");
                    counties.add(county);
                }

                city.setCounties(counties);
                cities.add(city);
            }

            province.setCities(cities);
            // Appended, not replaced, so a second successful response adds a second province.
            provinceArrayList.add(province);
        }
    }

    /**
     * Shows the address picker only once changeData has added a province; otherwise the tap does
     * nothing.
     */
    public void addressPicker() {
        if (provinceArrayList != null && provinceArrayList.size() > 0) {
            AddressPicker picker = new AddressPicker(this, provinceArrayList);
            picker.setCanLoop(false);
            // The single province is hidden, so the user picks only a town and then a village.
            picker.setHideProvince(true);
            picker.setWheelModeEnable(false);
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The two names are joined with no separator, so town "X" with village "Y"
                    // gives "XY".
                    volunteer_addr.setText(city.getAreaName() + county.getAreaName());
                }
            });
            picker.show();
        }
    }
}
