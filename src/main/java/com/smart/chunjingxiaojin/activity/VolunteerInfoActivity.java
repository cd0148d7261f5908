/*
 * Shows the signed-in volunteer's profile and lets the user change the phone number, the address
 * and the organization. initViews sets up the row click handlers and calls loadData, which sends
 * two requests. The profile response goes to finishLoadData to fill the labels, and the
 * organization list is cached in orgtypes for the organization picker. Each request is signed with
 * an md5 of a timestamp joined to the app token, and the timestamp is sent with it. Every edit
 * goes through updateVolunteer with a type code: "1" for phone, "2" for address, "3" for
 * organization id. Tapping the address row fetches a town list, turns it into a picker tree and
 * then opens the picker.
 */
package com.smart.chunjingxiaojin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.smart.core.widget.InputDialog;
import com.smart.core.xwmcenter.XWMDialog1Fragment;
import com.smart.core.xwmcenter.XWMGettownlist;
import com.smart.core.xwmcenter.XWMServicetype;
import com.smart.core.xwmcenter.XWMVolunterInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerInfoActivity extends RxBaseActivity {

  @BindView(R.id.back) public LinearLayout back;
  @BindView(R.id.title) public TextView title;
  @BindView(R.id.live_share) public ImageView liveShare;
  @BindView(R.id.main_topimg) public ImageView mainTopimg;
  @BindView(R.id.volunteer_name) public LinearLayout volunteerName;
  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.volunteer_phone) public LinearLayout volunteerPhone;
  @BindView(R.id.tv_phone) public TextView tvPhone;
  @BindView(R.id.volunteer_address) public LinearLayout volunteerAddress;
  @BindView(R.id.tv_address) public TextView tvAddress;
  @BindView(R.id.volunteer_organizationname) public LinearLayout volunteerOrganizationname;
  @BindView(R.id.tv_organizationname) public TextView tvOrganizationname;
  @BindView(R.id.volunteer_sex) public LinearLayout volunteerSex;
  @BindView(R.id.tv_sex) public TextView tvSex;
  @BindView(R.id.volunteer_cyqk) public LinearLayout volunteerCyqk;
  @BindView(R.id.tv_cyqk) public TextView tvCyqk;
  @BindView(R.id.volunteer_education) public LinearLayout volunteerEducation;
  @BindView(R.id.volunteer_type) public LinearLayout volunteerType;
  @BindView(R.id.tv_type) public TextView tvType;
  @BindView(R.id.volunteer_zzmm) public LinearLayout volunteerZzmm;
  @BindView(R.id.tv_zzmm) public TextView tvZzmm;
  @BindView(R.id.tv_education) public TextView tvEducation;
  @BindView(R.id.volunteer_certcode) public TextView volunteer_certcode;

  /**
   * Null until a profile request returns status 1; finishLoadData shows nothing while it is null.
   */
  private XWMVolunterInfoBean.VolunteerInfo mVolunteerInfo;

  /**
   * Organization list from getorglist, in server order. The picker shows names in this same order,
   * so a picked position indexes straight back into this list to get the id.
   */
  private List<XWMServicetype.Servicetype> orgtypes = new ArrayList<>();

  @Override public void finishLoadMoreData() {

  }

  @Override public int getLayoutId() {
    return R.layout.activity_volunteer_info;
  }

  @Override public void initToolBar() {

  }


  /**
   * Holds at most one province, built by changeData and read by addressPicker.
   */
  private ArrayList<Province> provinceArrayList = new ArrayList<>();

  /**
   * Builds a three-level tree from the town list: one fixed province, each town as a City and each
   * of its villages as a County. A town with a null village list gets a single placeholder county,
   * so the third wheel is never empty. For example, town A with villages [a, b] and town B with
   * null give two cities with two counties and one county. All ids are "0", so the picker result
   * is used only by name. An empty list changes nothing and opens no picker.
   */
  private void changeData(XWMGettownlist mgettownlist) {

    if(mgettownlist.getData().size()>0){




      ArrayList<City> cityArrayList = new ArrayList<>();
      Province mProvince = new Province();
      mProvince.setAreaId("0");
      mProvince.setAreaName("四川省");

      for(int i =0;i<mgettownlist.getData().size();i++) {
        ArrayList<County> countyArrayList = new ArrayList<>();

        City city = new City();
        city.setProvinceId("0");
        city.setAreaId("0");
        // A null town name leaves the city's area name unset.
        if(mgettownlist.getData().get(i).getName()!=null) {
          city.setAreaName(mgettownlist.getData().get(i).getName());
        }


        if(mgettownlist.getData().get(i).getVillage()!=null) {

          for(int j=0;j<mgettownlist.getData().get(i).getVillage().size();j++) {
            County county1 = new County();
            county1.setAreaName(mgettownlist.getData().get(i).getVillage().get(j));
            county1.setCityId("0");
            county1.setAreaId("0");
            countyArrayList.add(county1);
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
      mProvince.setCities(cityArrayList);
      // The list is cleared before adding, so repeated taps on the address row do not pile up
      // provinces.
      provinceArrayList.clear();
      provinceArrayList.add(mProvince);


      // The picker opens straight from the response, so each tap on the address row makes a
      // network call first.
      addressPicker();
    }
  }

  private void loadAddress(){
    String time = DateUtil.getTempDate();
    Map<String, String> params = new HashMap<>();
    // The server can recompute this md5 because the same timestamp is sent as "time".
    params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
    params.put("time", time);
    // bindToLifecycle ties the request to the activity's lifecycle. The call runs on the io
    // scheduler, and results arrive on the main thread, where changeData touches views. The error
    // and completion callbacks do nothing, so a failed fetch shows no picker and no message.
    RetrofitHelper.getXWMAPI().gettownlist(params)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override public void accept(Object baseInfo) throws Exception {

                if (baseInfo != null) {
                  XWMGettownlist info = (XWMGettownlist) baseInfo;
                  if (info.getStatus() == 1) {
                    if (info.getData() != null) {
                      changeData(info);
                    }
                  }
                }
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {
              }
            }, new Action() {
              @Override public void run() throws Exception {
              }
            });


  }

  private void showInputUserNameDialog(){

    // The current user's mobile is passed as the second of the four strings given to InputDialog.
    String string[] = {"修改电话",MyApplication.getInstance().getCurrentUser().getMobile(),"请输入电话","电话不能为空"};
    InputDialog dialog = new InputDialog(VolunteerInfoActivity.this, string,
            new InputDialog.OnInputDialogCallBackListener() {
              @Override public void onOk(String s) {

                // The value must be non-blank and exactly 11 characters long. The length is
                // counted on the untrimmed input, so spaces count: "13800000000" passes, while a
                // 10-digit entry only shows a toast.
                if (!TextUtils.isEmpty(s.trim())&&s.length()==11) {

                  // The label is updated straight away, whatever the server later returns.
                  updateVolunteer("1",s);

                  tvPhone.setText(s);
                } else {
                  ToastHelper.showToastShort("请输入真实手机号码");
                }
              }

              @Override public void onCancel() {

              }
            });
    dialog.show();

  }

  /**
   * Sends one field change for the current user's sid. type selects the field ("1" phone, "2"
   * address, "3" organization id) and value is its new text. Only status 1 gives feedback, a
   * success toast; errors are ignored.
   */
  private void updateVolunteer(final String type,final String value){
    String time = DateUtil.getTempDate();
    Map<String, String> params = new HashMap<>();
    params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
    params.put("time", time);
    params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
    params.put("type", type);
    params.put("value", value);




    RetrofitHelper.getXWMAPI().updatevolunteer(params)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override public void accept(Object baseInfo) throws Exception {

                if (baseInfo != null) {
                  BaseInfo info = (BaseInfo) baseInfo;
                  if (info.getStatus() == 1) {
                    ToastHelper.showToastShort("修改成功");
                  }
                }
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {
              }
            }, new Action() {
              @Override public void run() throws Exception {
              }
            });
  }

  public void addressPicker() {
    // With no town data loaded yet, nothing is shown.
    if(null != provinceArrayList && provinceArrayList.size()>0) {
      AddressPicker picker = new AddressPicker(this,provinceArrayList);
      picker.setCanLoop(true);//不禁用循环
      // The province level is hidden because changeData always builds a single province, so the
      // user picks only the town and the village.
      picker.setHideProvince(true);//隐藏省级
      picker.setWheelModeEnable(false);
      picker.setOnLinkageListener(new OnLinkageListener() {
        @Override
        public void onAddressPicked(Province province, City city, County county) {

          // Town and village names are joined with no separator (town "A" and village "B" give
          // "AB"). That text is both shown and sent as the type "2" value.
          tvAddress.setText(city.getAreaName() + county.getAreaName());
          updateVolunteer("2",city.getAreaName() + county.getAreaName());
        }
      });
      picker.show();
    }

  }

  @Override public void finishLoadData() {
    // A failed or unsuccessful profile request leaves the labels as the layout defines them.
    if (mVolunteerInfo == null) {
      return;
    }


    // Joining with "" turns each value into text, so a null shows as the word null. The address,
    // cyzk and zzmm values are passed to setText as they are.
    tvName.setText("" + mVolunteerInfo.getName());
    tvAddress.setText(mVolunteerInfo.getAddress());
    tvPhone.setText("" + mVolunteerInfo.getMobile());
    tvOrganizationname.setText("" + mVolunteerInfo.getOrgname());
    tvSex.setText("" + mVolunteerInfo.getSex());
    tvCyqk.setText(mVolunteerInfo.getCyzk());
    tvZzmm.setText(mVolunteerInfo.getZzmm());
    tvEducation.setText("" + mVolunteerInfo.getXl());
    volunteer_certcode.setText("" + mVolunteerInfo.getCertcode());

  }

  @Override public void initViews(Bundle savedInstanceState) {

    back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    title.setText("志愿者信息");

    // loadData runs before the row handlers are attached. The organization list may still be
    // loading when the row is tapped, and onOptionPicker handles that case with a toast.
    loadData();


    volunteerPhone.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showInputUserNameDialog();
      }
    });

    volunteerAddress.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadAddress();
      }
    });

    volunteerOrganizationname.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onOptionPicker();
      }
    });

  }

  @Override public void loadData() {
    // The two requests in this method are independent, and each computes its own timestamp and
    // token.
    String time = DateUtil.getTempDate();
    Map<String, String> params = new HashMap<>();
    params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
    params.put("time", time);
    params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

    RetrofitHelper.getXWMAPI().getvolunteerinfo(params)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override public void accept(Object baseInfo) throws Exception {

                if (baseInfo != null) {
                  XWMVolunterInfoBean info = (XWMVolunterInfoBean) baseInfo;
                  if (info.getStatus() == 1) {
                    mVolunteerInfo = info.getData();
                  }
                }
                // Runs whether or not the response succeeded; finishLoadData itself skips
                // rendering when no profile was stored.
                finishLoadData();
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {
                finishLoadData();
                // The error path also hides the progress bar.
                hideProgressBar();
              }
            }, new Action() {
              @Override public void run() throws Exception {
              }
            });

    // A fresh timestamp and a new parameter map are built for the organization-list request.
    time = DateUtil.getTempDate();
    params = new HashMap<>();
    params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
    params.put("time", time);

    RetrofitHelper.getXWMAPI().getorglist(params)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override public void accept(Object o) throws Exception {
                if(o!=null){

                  XWMServicetype servicetype = (XWMServicetype)o;

                  if(servicetype.getStatus()==1) {

                    if(servicetype.getData()!=null){
                      // Replaces the cached list only when data is present, so a failed refresh
                      // keeps the previous entries.
                      orgtypes.clear();
                      orgtypes.addAll(servicetype.getData());
                    }
                  }
                }
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {

              }
            }, new Action() {
              @Override public void run() throws Exception {

              }
            });

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields from the activity's content view after the base class has created
    // it.
    ButterKnife.bind(this);
  }


  /**
   * Names are added in orgtypes order, so the position returned by the dialog maps back to the
   * matching organization.
   */
  public void onOptionPicker() {

    if(orgtypes.size()>0) {

      List<String> list = new ArrayList<String>();

      for (int i = 0; i < orgtypes.size(); i++) {
        list.add(orgtypes.get(i).getName());
      }
      XWMDialog1Fragment
              .newInstance(list, new XWMDialog1Fragment.Select1Listener() {
                @Override public void Select(String name, int position) {
                  tvOrganizationname.setText(name);

                  int id = orgtypes.get(position).getId();

                  // Sends the organization's numeric id as text, so id 12 is sent as "12" with
                  // type "3".
                  updateVolunteer("3",""+id);

                }
              }).show(getSupportFragmentManager(), "XWMDialog1Fragment");
    }else{
      ToastHelper.showToastShort("暂未获取到组织信息，请稍后再试");
    }
  }

}
