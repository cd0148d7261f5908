/*
 * Shows one recruitment activity's details and lets a logged-in user sign up for it. initViews
 * reads a record id and a display type from the intent, wires the back, navigation and sign-up
 * buttons, sizes the top image and calls loadData. loadData fetches the record into mRecruit, and
 * finishLoadData renders whatever mRecruit holds. StartSignUp needs both a current user and a
 * loaded record, and on success it runs loadData again so the shown counts are refreshed.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RecruitInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.live_share)
    public ImageView liveShare;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    /**
     * Null until a detail response with status 1 and data arrives. The buttons that use it check
     * for null, and a later failed load keeps the previous record on screen.
     */
    private RecruitDetail.Recruit mRecruit;

    @BindView(R.id.recruit_title)
    public TextView recruit_title;

    @BindView(R.id.recruit_topimg)
    public ImageView recruit_topimg;

    @BindView(R.id.recruit_endtime)
    public TextView recruit_endtime;

    @BindView(R.id.recruit_starttime)
    public TextView recruit_starttime;

    @BindView(R.id.recruit_addr)
    public TextView recruit_addr;

    @BindView(R.id.recruit_organization)
    public TextView recruit_organization;

    @BindView(R.id.recruit_contact)
    public TextView recruit_contact;

    @BindView(R.id.recruit_contactphone)
    public TextView recruit_contactphone;

    @BindView(R.id.recruit_type)
    public TextView recruit_type;

    @BindView(R.id.recruit_des)
    public TextView recruit_des;

    @BindView(R.id.recruit_signups)
    public TextView recruit_signups;

    @BindView(R.id.recruit_gets)
    public TextView recruit_gets;

    @BindView(R.id.recruit_up)
    public View recruit_up;

    @BindView(butterknife.R.id.title)
    public TextView titleview;


    /**
     * Record id taken from the send_int extra and sent as id in the detail request.
     */
    private int id = 0;
    /**
     * Taken from the type extra: 1 hides the bottom bar, and any other value, including the
     * default 0, shows it.
     */
    private int type = 0;

    /**
     * Returns without a request, showing a toast, when no user is logged in. It also returns when
     * the record has not loaded yet, because the sid and infoid come from these two.
     */
    private void StartSignUp() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才能报名");
            return;
        }
        if (mRecruit == null) {
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("infoid", mRecruit.getId() + "");
        RetrofitHelper.getXWMAPI().signup(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            // On status 1 the record is reloaded so its counts change. Other
                            // statuses show the server's message, where + "" turns a null message
                            // into the text "null".
                            if (baseInfo.getStatus() == 1) {
                                //需要刷新！
                                ToastHelper.showToastShort("报名成功");
                                loadData();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                        // Re-renders the current record at once; the reload started above renders
                        // again when it completes.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recruit_info;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
        if (mRecruit != null) {
            // A null or empty image URL skips Glide and shows the default picture as the
            // background instead.
            if (mRecruit.getImg() != null && mRecruit.getImg().length() > 0) {
                GlideApp.with(this)
                        .load(mRecruit.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut640_360)
                        .dontAnimate()
                        .into(recruit_topimg);
            } else {
                recruit_topimg.setBackgroundResource(R.drawable.xwmdefaut640_360);
            }
            recruit_title.setText(mRecruit.getTitle());
            // Times are scaled by 1000 into milliseconds after a cast to long. In int arithmetic a
            // value such as 2,000,000,000 times 1000 would overflow past 2,147,483,647.
            recruit_endtime.setText("招募截止：" + DateUtil.getDateThree1((long) mRecruit.getRecruittime() * 1000));
            recruit_starttime.setText("活动时间：" + DateUtil.getDateThree1((long) mRecruit.getStarttime() * 1000)
                    + "至\n                    " + DateUtil.getDateThree1((long) mRecruit.getEndtime() * 1000));
            recruit_addr.setText("服务地点：" + mRecruit.getAddress());
            recruit_organization.setText("发起组织：" + mRecruit.getOrgname());
            recruit_contact.setText("联系人    ：" + mRecruit.getLinker());
            recruit_contactphone.setText("联系电话：" + mRecruit.getLinkphone());
            recruit_type.setText("服务类型：" + mRecruit.getServicetype());
            recruit_des.setText("服务内容：" + mRecruit.getDes());
            recruit_signups.setText("已报名:" + mRecruit.getSignups() + "人");
            // Shows the hired count against the needed count, so 3 of 10 reads 3/10.
            recruit_gets.setText("已录用:" + mRecruit.getGets() + "/" + mRecruit.getNeeds());
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle state) {
        // getInt returns the given default when a key is absent, so id and type fall back to 0.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("type", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        liveShare.setVisibility(View.VISIBLE);
        liveShare.setBackground(getResources().getDrawable(R.drawable.icon_daohang));
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are sent only once the record has loaded. Before that a toast is
                // shown and no activity starts.
                Intent intent = new Intent(RecruitInfoActivity.this, BDNaviGuideActivity.class);
                if (mRecruit != null) {
                    intent.putExtra("longitude", mRecruit.getLongitude());
                    intent.putExtra("latitude", mRecruit.getLatitude());
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }
            }

        });

        if (type == 1) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }

        titleview.setText("活动详情");
        //设置填满屏幕宽度
        int width = DisplayUtil.getScreenWidth(this);
        // Integer division truncates before the scaling. A 1080-pixel width gives 1080 / 16 = 67,
        // times 9 = 603 pixels high, just under the exact 16:9 height of 607.5.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, 9 * (width / 16));
        recruit_topimg.setLayoutParams(linearParams);
        loadData();

        // Taps that arrive before the detail has loaded are ignored by StartSignUp's null check on
        // mRecruit.
        recruit_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSignUp();
            }
        });

    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> data = new HashMap<>();
        data.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        data.put("time", time);
        data.put("id", id);
        RetrofitHelper.getXWMAPI().getzmacdetail(data).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object obj) {
                        if (obj != null) {
                            RecruitDetail war = (RecruitDetail) obj;
                            if (war.getStatus() == 1 && war.getData() != null) {
                                mRecruit = war.getData();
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
                    public void run() throws Exception {

                    }
                });
    }
}
