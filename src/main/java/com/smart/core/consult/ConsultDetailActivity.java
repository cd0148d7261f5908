/*
 * Shows the question and answer of one consultation, found by the id passed in the launching
 * intent. initViews stores the id and calls loadData. loadData sends the id with a time-based
 * token to the consult API's getasksys call and fills the two text views when the response status
 * is 1. The load-more and finish hooks are unused here.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.AsksysBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultDetailActivity extends RxBaseActivity{
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.consult_ques)
    public TextView consult_ques;
    @BindView(R.id.consult_details)
    public TextView consult_details;
    /**
     * The id comes from the intent extra "id", with 0 when the extra is absent, and is sent
     * unchanged in the request.
     */
    private int id=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The id is read before loadData runs, because loadData puts it into the request map.
        id=getIntent().getIntExtra("id",0);
        loadData();
    }

    @Override
    public void loadData() {
        String tempDate= DateUtil.getTempDate();
        HashMap map=new HashMap();
        // The token is the MD5 of the timestamp joined with the application's api token, and the
        // same timestamp is sent as "time".
        map.put("apitoken", StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("id",id);
        RetrofitHelper.getConsultApIService().getasksys(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            AsksysBean asksysBean = (AsksysBean)o;
                            // Only status 1 updates the views; any other status leaves them as
                            // they were, and the progress bar is hidden either way.
                            if(asksysBean.getStatus()==1){
                                consult_ques.setText(asksysBean.getData().getConsult());
                                consult_details.setText(asksysBean.getData().getAnswer());
                            }
                        }
                        hideProgressBar();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initToolBar() {

    }
}
