/*
 * Shows one leave-message record. initViews reads the record id from the launching Intent, then
 * loadData signs a request with the current time and the app's API token and fetches the detail on
 * an IO thread. The reply arrives on the main thread and is stored in mDetailBean, and
 * finishLoadData copies its fields into the bound views. The subscription is bound to the activity
 * lifecycle, so a reply that comes after teardown is not drawn.
 */
package com.smart.core.leave_message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.leave_message.bean.LeaveMessageDetailBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LeaveMessageDetailActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.main_topimg)
    public ImageView mainTopimg;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.live_share)
    public ImageView liveShare;

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.id)
    public TextView id;
    @BindView(R.id.tel)
    public TextView tel;
    @BindView(R.id.email)
    public TextView email;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(com.smart.photo.R.id.content)
    public TextView content;
    @BindView(R.id.ask_time)
    public TextView askTime;
    @BindView(R.id.replycontent)
    public TextView replycontent;
    @BindView(R.id.replytime)
    public TextView replytime;
    /**
     * Record id from the "id" extra; it stays 0 when the extra is missing, and that 0 is still
     * sent as the request's "id".
     */
    private int ID = 0;

    private LeaveMessageDetailBean mDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_message_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ID = getIntent().getIntExtra("id",0);

        // The request starts before the title is set, but its result is posted to the main thread
        // later, so this order does not change what is drawn.
        loadData();
        title.setText("留言详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String,Object> params = new HashMap<>();
        // The signature is the MD5 of the timestamp string joined with the app token. "time" must
        // carry that same timestamp, so both keys are built from one value.
        params.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",ID);
        // "sid" is added only when a user is signed in; otherwise the key is left out entirely.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getIndexAPI().getdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            // The cast assumes getdetail emits a LeaveMessageDetailBean; any other
                            // type throws ClassCastException here.
                            mDetailBean = (LeaveMessageDetailBean) o;
                        }
                        // Rendering is driven from here, so finishLoadData always sees the
                        // freshest stored bean.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown; the views keep whatever the layout or
                        // an earlier load gave them.
                        Toast.makeText(LeaveMessageDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
        // Both the bean and its data must be present; otherwise nothing is written and the views
        // stay as they were.
        if(mDetailBean!=null&&mDetailBean.getData()!=null){
            name.setText("姓名: "+mDetailBean.getData().getName());
            tel.setText("电话: "+mDetailBean.getData().getPhone());
            email.setText("邮箱: "+mDetailBean.getData().getEmail());
            address.setText("地址: "+mDetailBean.getData().getAddress());
            id.setText("身份证号: "+mDetailBean.getData().getIdcard());
            content.setText(mDetailBean.getData().getContent());
            replycontent.setText(mDetailBean.getData().getReplycontent());
            // Server times are seconds, and multiplying by 1000L turns them into milliseconds in
            // long arithmetic. For example, 1500000000 becomes 1500000000000 without int overflow.
            askTime.setText(DateUtil.getDateThree1(mDetailBean.getData().getTime()*1000L));
            replytime.setText(DateUtil.getDateThree1(mDetailBean.getData().getReplytime()*1000L));
            // Status 1 picks img_reply_yes and shows the reply time. Any other value picks
            // img_reply_no and hides the reply time with GONE, so it takes no space.
            if(mDetailBean.getData().getStatus()==1){
                ivType.setImageResource(R.drawable.img_reply_yes);
                replytime.setVisibility(View.VISIBLE);
            }else{
                ivType.setImageResource(R.drawable.img_reply_no);
                replytime.setVisibility(View.GONE);
            }
        }
    }

}
