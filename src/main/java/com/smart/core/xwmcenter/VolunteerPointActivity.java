/*
 * Shows the current user's name, number, monthly and yearly hour totals, and points. initViews
 * wires the back button, sets the title and calls loadData. loadData sends a signed getmylovetime
 * request with the user's sid, and on status 1 stores the reply in mVolunteerInfo. Whatever the
 * outcome, it then calls finishLoadData, which copies the stored values into the text views.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VolunteerPointActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_number)
    public TextView tv_number;
    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.tv_year)
    public TextView tv_year;
    @BindView(R.id.tv_point)
    public TextView tv_point;
    /**
     * Stays null until a status-1 reply arrives. While it is null, finishLoadData leaves the text
     * views as the layout set them.
     */
    private MyPointInfo.MyPointData mVolunteerInfo = null;


    @Override
    public void finishLoadData() {
        if (mVolunteerInfo != null) {
            // Appending "" turns each value into text; a null value shows as "null".
            tvName.setText(mVolunteerInfo.getVusername() + "");
            tv_number.setText(mVolunteerInfo.getVnumber() + "");
            // The month and year totals are divided by 3600 and cast to int, so the fraction is
            // dropped. For example, 9000 shows as 2时.
            tv_month.setText((int)(mVolunteerInfo.getMonth() / 3600) + "时");
            tv_year.setText((int)(mVolunteerInfo.getYeartotal() / 3600) + "时");
            tv_point.setText(mVolunteerInfo.getTimetointegral() + "分");
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_point;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle state) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("个人积分");
        loadData();
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap m = new HashMap<>();
        m.put("apitoken", StringUtil.md5(tempDate +
                MyApplication.getInstance().getApitoken()));
        m.put("time", tempDate);
        // The request needs a current user, because its sid is read here without a null check.
        m.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().getmylovetime(m)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyPointInfo mvolunteerInfo = (MyPointInfo) o;
                            if (mvolunteerInfo.getStatus() == 1) {
                                mVolunteerInfo = mvolunteerInfo.getData();
                            }
                        }
                        // Runs for every reply that arrives, so a reply with a status other than 1
                        // redraws whatever was stored before.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }
}
