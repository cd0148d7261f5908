/*
 * Lets a user look up one leave-message event by its event code and query password, then opens the
 * detail screen for it. initViews wires the back and search buttons. A search click runs
 * checkdata, and only when both fields hold text does loadData send the trimmed values to
 * platform2 on an io thread. The reply comes back on the main thread and is stored in mDetailBean.
 * finishLoadData then either shows a not-found toast or starts LeaveMessageDetailActivity_, while
 * a network error only shows a toast and never reaches finishLoadData.
 */
package com.smart.core.leave_message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.leave_message.bean.RequestListInfo;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LeaveMessageSearchActivity_ extends RxBaseActivity  {

    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.search_dataid)
    public EditText search_dataid;
    @BindView(R.id.search_docpass)
    public EditText search_docpass;
    @BindView(R.id.search)
    public Button search;

    private int ID = 0;
    private String password = "";

    /**
     * Holds the reply from the last search; it is read only by finishLoadData and stays null until
     * a non-null reply arrives.
     */
    private RequestListInfo.RequestDetial mDetailBean;

    @Override
    public void loadData() {
        // Both inputs are trimmed here the same way checkdata tested them, so a value that passed
        // validation is sent without surrounding spaces.
        HashMap<String, Object> param = new HashMap<>();

        param.put("checkkey", "YOUR_CHECK_KEY");
        param.put("actionid", 2);
        param.put("docpass", search_docpass.getText().toString().trim());
        param.put("dataid", search_dataid.getText().toString().trim());

        // subscribeOn moves the network call off the UI thread and observeOn brings the result
        // back to it, which finishLoadData needs because it shows toasts and starts an activity.
        RetrofitHelper
                .getIndexAPI("https://203.0.113.6:8081/")
                .platform2(param).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object detail) throws Exception {
                        // The reply arrives typed as Object and is cast to the detail type; a null
                        // reply leaves mDetailBean as it was before finishLoadData runs.
                        if (detail != null) {
                            mDetailBean = (RequestListInfo.RequestDetial) detail;
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error path: shows "query failed, check the network" and skips
                        // finishLoadData, so no navigation happens.
                        ToastHelper.showToastShort("查询失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        if (mDetailBean != null) {
            // A state of 0 means a normal return; any other value, for example -1, is reported as
            // not found. On success the event's dataid goes in the "id" extra and its cxpass in
            // "send_title".
            if (mDetailBean.getState() != 0) {
                ToastHelper.showToastShort("未查询到事件信息");
            } else {
                Intent intent = new Intent(this, LeaveMessageDetailActivity_.class);
                intent.putExtra("id", mDetailBean.getDataid());
                intent.putExtra("send_title", mDetailBean.getCxpass());
                startActivity(intent);
            }
        } else {
            ToastHelper.showToastShort("未查询到事件信息");
        }
    }

    @Override
    public void finishLoadMoreData() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_message_search_;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {



          title.setText("查询");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Validation runs before loadData, so a request is sent only when both fields hold text.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkdata()) {
                    loadData();
                }
            }
        });

    }

    @Override
    public void initToolBar() {

    }

    /**
     * Checks the event code first, so when both fields are empty only the code prompt appears. It
     * returns true only when both trimmed fields are non-empty; input made only of spaces counts
     * as empty.
     */
    private boolean checkdata() {
        if (TextUtils.isEmpty(search_dataid.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入事件编码");
            return false;
        }
        if (TextUtils.isEmpty(search_docpass.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入查询密码");
            return false;
        }
        return true;
    }
}
