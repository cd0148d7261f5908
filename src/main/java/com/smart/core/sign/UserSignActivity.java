/*
 * Shows a month calendar of the current user's sign-ins and lets the user sign in for today,
 * talking to the sign API through RetrofitHelper. When the calendar moves to a month, its change
 * callback requests that month's records through GetSign. The response fills mlist, and
 * finishLoadData turns it into the date-keyed signRecords map that is pushed into the calendar.
 * The sign button runs StartSign, which on success adds today's key to the same map and disables
 * the button. Both requests are bound to the activity lifecycle and deliver their results on the
 * main thread.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserSignList;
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

public class UserSignActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.sign_bt)
    public Button sign_bt;

    @BindView(R.id.calendarView)
    public ZWCalendarView calendarView;
    @BindView(R.id.tv_calendar_show)
    public TextView show;

    /**
     * Holds the last records received for the shown month; it is replaced only when a response has
     * status 1 and non-null data, and finishLoadData reads it.
     */
    private List<UserSignList.UserSign> mlist=new ArrayList<>();



    //记录
    public HashMap<String,Boolean> signRecords=new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Requests the sign records for one month. The apitoken is the MD5 of the timestamp string
     * followed by the app's token, so the same time value must be sent alongside it. The month
     * goes under the key "moth". A current user is required, since its sid is read without a
     * check.
     */
    private void GetSign(int year,int month){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap=new HashMap<>();
        hashMap.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        hashMap.put("time",time);
        hashMap.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        hashMap.put("year",year);
        hashMap.put("moth",month);
        RetrofitHelper.getSignAPI().usersignlist(hashMap)
                .compose(this.<UserSignList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSignList>() {
                    @Override
                    public void accept(UserSignList userSignList) throws Exception {
                        // A response whose status is not 1, or whose data is null, leaves mlist as
                        // it was, yet finishLoadData still runs and redraws from the old list.
                        if (userSignList != null) {
                            if (userSignList.getStatus() == 1) {
                                if (userSignList.getData()!=null) {
                                    mlist.clear();
                                    mlist.addAll(userSignList.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error nothing is redrawn, so the calendar keeps its previous records.
                        ToastHelper.showToastShort("加载签到记录失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Signs the user in for today, using the same token scheme as GetSign but sending no year or
     * month.
     */
    private void StartSign(){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap=new HashMap<>();
        hashMap.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        hashMap.put("time",time);
        hashMap.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getSignAPI().usersign(hashMap)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo != null) {
                            // On success the button is locked in its signed state and today's
                            // getDateTime key is added, so the calendar shows the new sign-in
                            // without fetching the month again.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("签到成功");
                                sign_bt.setEnabled(false);
                                sign_bt.setText("已签到");
                                sign_bt.setSelected(true);
                                signRecords.put(DateUtil.getDateTime(), true);
                                calendarView.setSignRecords(signRecords);
                            } else {
                                // Prefixing "" makes the message a String, so an absent message is
                                // shown as the text "null".
                                ToastHelper.showToastShort("" + baseInfo.getMessage());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("签到失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("签到活动");

        // change receives the newly shown year and month, updates the header and loads that
        // month's records. select is left empty, so tapping a day does nothing here.
        calendarView.setSelectListener(new ZWCalendarView.SelectListener() {
            @Override
            public void select(int year, int month, int clickYear, int clickMonth) {

            }

            @Override
            public void change(int year, int month) {
                show.setText(String.format("%s 年 %s 月", year, month));
                requestSignList(UserSignActivity.this,year,month);
            }
        });
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the month header sends the calendar back to the current day.
                calendarView.backToday();
            }
        });
        findViewById(R.id.calendar_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showPreviousMonth();
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showNextMonth();
            }
        });
        sign_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSign(UserSignActivity.this);
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Rebuilds signRecords from mlist. With an empty list it does nothing, so the records and
     * button state from an earlier month remain.
     */
    @Override
    public void finishLoadData(){
        if (mlist.size()>0){
            signRecords.clear();
            for ( int i=0;i<mlist.size();i++){
                // signtime is multiplied by 1000L, so the product is a long and cannot overflow
                // int, and the formatter receives milliseconds.
                signRecords.put(DateUtil.getDateThree(mlist.get(i).getSigntime() * 1000L), true);
                // If any record's formatted date equals today's getDateTime string, the button is
                // set to signed. Nothing in this method enables it again, so it stays disabled
                // when other months are shown.
                if (DateUtil.getDateTime().equals(DateUtil.getDateThree( mlist.get(i).getSigntime() * 1000L))){
                    sign_bt.setEnabled(false);
                    sign_bt.setText("已签到");
                    sign_bt.setSelected(true);
                }
            }
            calendarView.setSignRecords(signRecords);
        }
    }

    /**
     * 触发加载数据
     * @param activity
     */
    public static void requestSignList(UserSignActivity activity,int year,int month ) {
        // Forwards to the private GetSign of the given activity.
        activity.GetSign(year,month);
    }

    /**
     * 触发签到
     * @param activity
     */
    public static void triggerSign(UserSignActivity activity) {
        // Forwards to the private StartSign of the given activity.
        activity.StartSign();
    }

    /**
     * 签到记录列表
     * @param activity
     * @return
     */
    public static List getSignList(UserSignActivity activity) {
        // Returns the activity's live list rather than a copy, so any change a caller makes alters
        // what finishLoadData reads.
        return activity.mlist;
    }
}
