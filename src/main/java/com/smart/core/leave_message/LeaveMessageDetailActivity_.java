/*
 * Shows one record from a second data source in the same layout as LeaveMessageDetailActivity. The
 * record id and a document pass come from the Intent and are sent with a fixed check key and
 * action id 2 to platform2 at an explicit base URL. The emitted RequestListInfo.RequestDetial is
 * kept in mDetailBean, and finishLoadData writes it into the views. The name falls back through
 * Checktext, and the status badge is chosen from the state text rather than a number.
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
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.leave_message.bean.RequestListInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LeaveMessageDetailActivity_ extends RxBaseActivity {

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
     * Record id from the "id" extra; it stays 0 when the extra is missing and is sent as "dataid".
     */
    private int ID = 0;
    /**
     * Replaced in initViews by the "send_title" extra. getStringExtra gives null when that extra
     * is absent, and the null is then put into params as "docpass".
     */
    private String password = "";

    private RequestListInfo.RequestDetial mDetailBean;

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
        password = getIntent().getStringExtra("send_title");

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
        HashMap<String,Object> params = new HashMap<>();
        params.put("checkkey","YOUR_CHECK_KEY");
        params.put("actionid",2);
        params.put("docpass",password);
        params.put("dataid",ID);

        // The base URL is passed to getIndexAPI here, unlike the parameterless call used by
        // LeaveMessageDetailActivity.
        RetrofitHelper.getIndexAPI("https://203.0.113.6:8081/").platform2(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            // The cast assumes platform2 emits a RequestListInfo.RequestDetial;
                            // any other type throws ClassCastException here.
                            mDetailBean = (RequestListInfo.RequestDetial) o;
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown, and the views keep their previous
                        // content.
                        Toast.makeText(LeaveMessageDetailActivity_.this, "加载失败", Toast.LENGTH_SHORT).show();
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

    /**
     * Builds the name label. A non-empty ljrxm is used as is. Otherwise it gives "匿名电话留言" when
     * lyfs equals "电话", and "匿名" in every other case. For example, ljrxm "" with lyfs "电话" gives
     * "匿名电话留言". LeaveMessageListAdapter_ has the same logic, so keep the two in step.
     */
    private String Checktext(RequestListInfo.RequestDetial bean) {
        String str = "匿名";
        if (bean.getLjrxm() != null && !"".equals(bean.getLjrxm())) {
            str = bean.getLjrxm();
        } else {
            if ("电话".equals(bean.getLyfs())) {
                str = "匿名电话留言";
            }
        }
        return str;
    }
    @Override
    public void finishLoadData() {
        if(mDetailBean!=null){
            name.setText("姓名: "+Checktext(mDetailBean));
            tel.setText("电话: "+mDetailBean.getLjdh());
            // This record type has no email or ID-number value, so those labels are shown with
            // nothing after them.
            email.setText("邮箱: "+"");
            address.setText("地址: "+mDetailBean.getDz());
            id.setText("身份证号: "+"");
            // An empty slnr is shown as "暂无"; any other value is shown as its string form.
            content.setText("".equals(mDetailBean.getSlnr())?"暂无":""+mDetailBean.getSlnr());
            replycontent.setText("".equals(mDetailBean.getBljg())?"":""+mDetailBean.getBljg());
            // Times are shown as the raw values from the server, with no DateUtil formatting.
            askTime.setText(""+mDetailBean.getLjsj());
            replytime.setText(""+mDetailBean.getBjsj());
            // Only "待受理" and "办理中" get img_reply_no and hide the reply time. Every other state,
            // including null, gets img_reply_yes and shows it.
            if("待受理".equals(mDetailBean.getDqzt())||"办理中".equals(mDetailBean.getDqzt())){
                ivType.setImageResource(R.drawable.img_reply_no);
                replytime.setVisibility(View.GONE);
            }else{
                ivType.setImageResource(R.drawable.img_reply_yes);
                replytime.setVisibility(View.VISIBLE);
            }
        }
    }

}
