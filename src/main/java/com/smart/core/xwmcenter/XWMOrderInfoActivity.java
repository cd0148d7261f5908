/*
 * Loads one service order by the id from the send_int extra, fills the request and progress views
 * from it, and lets a signed-in user take an untaken order. initViews hides the take button and
 * calls loadData. A successful reply stores mOrderDetail, and finishLoadData renders it, including
 * whether the button is visible. Taking the order sends provideservice with the stored detail's
 * id, and on success it calls loadData again. mOrderDetail is the state shared by loading,
 * rendering and taking.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

import java.util.HashMap;
import java.util.Map;

/**
 * 服务单信息：上半部分是请求内容（发布时间、地址、联系人、电话、类型、描述），下半部分是处理进度
 * （状态、志愿者、志愿者电话、接单时间、完成时间），每一步前的小图标已完成时为勾选。
 * 未接单（status 0）时显示“接单”按钮。单号由 send_int 传入。
 */
public class XWMOrderInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.recruit_starttime)
    public TextView recruit_starttime;
    @BindView(R.id.recruit_addr)
    public TextView recruit_addr;
    @BindView(R.id.recruit_contact)
    public TextView recruit_contact;
    @BindView(R.id.recruit_contactphone)
    public TextView recruit_contactphone;
    @BindView(R.id.recruit_type)
    public TextView recruit_type;
    @BindView(R.id.recruit_des)
    public TextView recruit_des;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.recruit_status)
    public TextView recruit_status;
    @BindView(R.id.recruit_status1)
    public ImageView recruit_status1;
    @BindView(R.id.recruit_volunteer)
    public TextView recruit_volunteer;
    @BindView(R.id.recruit_volunteer1)
    public ImageView recruit_volunteer1;
    @BindView(R.id.recruit_linkphone)
    public TextView recruit_linkphone;
    @BindView(R.id.recruit_linkphone1)
    public ImageView recruit_linkphone1;
    @BindView(R.id.recruit_gettime)
    public TextView recruit_gettime;
    @BindView(R.id.recruit_gettime1)
    public ImageView recruit_gettime1;
    @BindView(R.id.recruit_finishtime)
    public TextView recruit_finishtime;
    @BindView(R.id.recruit_finishtime1)
    public ImageView recruit_finishtime1;

    /**
     * Stays null until a reply with status 1 and data arrives. Both rendering and taking return
     * early while it is null.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;
    /**
     * This is 0 when the extra is missing, and the request is still sent with that value.
     */
    private int id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmorder_info;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
        titleview.setText("详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until a loaded detail shows status 0, so the button cannot be pressed before
        // there is an order to take.
        volunteer_signup.setVisibility(View.GONE);
        volunteer_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSignUp();
            }
        });
        // Called last, after the button and listeners are set up, because the reply renders into
        // them.
        loadData();
    }

    @Override
    public void loadData() {
        String temp = DateUtil.getTempDate();
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        arg.put("time", temp);
        // id is sent as an int here, but StartSignUp sends it as a string.
        arg.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            arg.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getXWMAPI().getservicedetail(arg)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            XWMOrderDetail result = (XWMOrderDetail) response;
                            // A failed status or missing data keeps the previous detail, which is
                            // then rendered again.
                            if (result.getStatus() == 1 && result.getData() != null) {
                                mOrderDetail = result.getData();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only show a toast, and the views keep whatever they showed
                        // before.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 接单：只有登录用户、且详情已载入时才发送
     */
    private void StartSignUp() {
        if (mOrderDetail == null) {
            return;
        }
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能接单");
            return;
        }
        String temp = DateUtil.getTempDate();
        Map<String, String> arg = new HashMap<>();
        arg.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        arg.put("time", temp);
        arg.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The id comes from the loaded detail rather than the intent extra, so it matches the
        // order on screen.
        arg.put("id", mOrderDetail.getId() + "");
        RetrofitHelper.getXWMAPI().provideservice(arg)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null reply does nothing and shows no toast.
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("接单成功");
                                // Reloading renders the order again with the server's new status.
                                loadData();
                            } else {
                                // Any other status shows the server's message text as a toast.
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("接单失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Without a loaded detail nothing is drawn, so the layout keeps its own text.
        if (mOrderDetail == null) {
            return;
        }
        // Times arrive in seconds and are scaled to milliseconds before formatting, so an addtime
        // of 120 becomes 120000.
        recruit_starttime.setText("发布时间：" + DateUtil.getDateThree2(mOrderDetail.getAddtime() * 1000L));
        recruit_addr.setText("地    址：" + mOrderDetail.getAddress());
        recruit_contact.setText("联 系 人：" + mOrderDetail.getName());
        recruit_contactphone.setText("联系电话：" + mOrderDetail.getPhone());
        recruit_type.setText("服务类型：" + (mOrderDetail.getType() == null ? "" : mOrderDetail.getType()));
        recruit_des.setText("服务内容：" + mOrderDetail.getRemark());

        int status = mOrderDetail.getStatus();
        // Values outside 0 to 3 set no label, so the view keeps its previous text.
        switch (status) {
            case 0:
                recruit_status.setText("未接单");
                break;
            case 1:
                recruit_status.setText("已接单");
                break;
            case 2:
                recruit_status.setText("已完成");
                break;
            case 3:
                recruit_status.setText("已评价");
                break;
        }
        // This is recomputed on every render, so a reload that returns status 1 hides the button
        // that status 0 showed.
        volunteer_signup.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        // Null and empty both show the placeholder, because TextUtils.isEmpty treats them alike.
        recruit_volunteer.setText(TextUtils.isEmpty(mOrderDetail.getVolunteer()) ? "暂无" : mOrderDetail.getVolunteer());
        recruit_linkphone.setText(TextUtils.isEmpty(mOrderDetail.getLinkphone()) ? "暂无" : mOrderDetail.getLinkphone());
        // 与 XWMRequestDetailActivity 一致，接单时间读 addtime
        recruit_gettime.setText(status >= 1 ? DateUtil.getDateThree2(mOrderDetail.getAddtime() * 1000L) : "未接单");
        // A finishtime of 0 means there is no finish time, so it shows as not finished.
        recruit_finishtime.setText(mOrderDetail.getFinishtime() != 0 ? DateUtil.getDateThree2(mOrderDetail.getFinishtime() * 1000L) : "未完成");

        // The status step is always checked, and the others follow the status. For example, status
        // 1 checks the volunteer, phone and take-time steps but not the finish time, while status
        // 2 or 3 checks all five.
        setStep(recruit_status1, true);
        setStep(recruit_volunteer1, status >= 1);
        setStep(recruit_linkphone1, status >= 1);
        setStep(recruit_gettime1, status >= 1);
        setStep(recruit_finishtime1, status >= 2);
    }

    private void setStep(ImageView step, boolean done) {
        // The checked or unchecked drawable is chosen from done alone.
        step.setImageResource(done ? R.drawable.ic_checked : R.drawable.ic_uncheck);
    }

    @Override
    public void finishLoadMoreData() {
    }
}
