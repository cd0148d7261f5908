/*
 * Shows the details of one exchange record passed in the intent rather than fetched. initViews
 * wires the back button and title and reads the serialized record. If a record is present, it
 * fills a banner with the record's images, sets the name, quantity and points, and shows a status
 * section. loadData and the other loading hooks are empty, so everything shown comes from the
 * intent.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordInfoActivity extends RxBaseActivity {

    @BindView(R.id.goods_head_banner)
    public BannerView bannerView;

    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.goods_linear)
    public View goods_linear;

    @BindView(R.id.goods_title)
    public TextView goods_title;

    @BindView(R.id.goods_points)
    public TextView goods_points;

    @BindView(R.id.goods_amount)
    public TextView goods_amount;

    @BindView(R.id.goods_status)
    public TextView goods_status;

    @BindView(R.id.goods_time)
    public TextView goods_time;

    @BindView(R.id.goods_numbers)
    public TextView goods_numbers;


    private ExchangeRecord.Record mGoodInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("详情");

        // Reads the record from the send_object extra; when it is null the screen keeps only the
        // title and the back button.
        mGoodInfo = (ExchangeRecord.Record) this.getIntent().getExtras().getSerializable("send_object");
        if(mGoodInfo == null) return;

        List<Object> list = new ArrayList<>();
        // Builds banner entries the same way as the goods screen: one entry per image, with mtype
        // 0, id 1 and an empty title.
        for(int i=0; i< mGoodInfo.getImgs().size() ; i++){
            BannerInfoList.BannerInfo info = new BannerInfoList.BannerInfo();
            info.setMtype(0);
            info.setId(1);
            info.setImgs(Arrays.asList(mGoodInfo.getImgs().get(i)));
            info.setTitle("");
            list.add(info);
        }
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner is 16:9 relative to the screen width, for example 1080 × 9 / 16 = 607 in
        // integer division; the 20-unit margins are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(this)*9/16);
        params.setMargins(20,20,20,20);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object o) {
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) o;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity(entity);
                return itemView;
            }
        });
        bannerView.build(list);

        String numbers = "";
        int numberlen = 0;
        // numberlen stays 0 when virtuals is null or empty, so the join loop below never reads the
        // list in that case.
        if(mGoodInfo.getVirtuals()!= null&&mGoodInfo.getVirtuals().size()>0){
            numberlen = mGoodInfo.getVirtuals().size();
        }
        goods_title.setText(mGoodInfo.getName());
        goods_points.setText("x"+ mGoodInfo.getNum());
        goods_amount.setText("共"+mGoodInfo.getNum()+"件，合计使用积分："+ mGoodInfo.getValue());


        if(mGoodInfo.getStatus() == 1){
            goods_status.setText("已领取");
            goods_status.setTextColor(Color.parseColor("#20C1FD"));
            // Claimed entity goods take their date from gettime and hide the codes section;
            // claimed virtual goods take theirs from addtime and show it.
            if(mGoodInfo.getType().equals("entity")){
                goods_time.setText("领取日期："+DateUtil.getDateThree(mGoodInfo.getGettime() * 1000L));
                goods_linear.setVisibility(View.GONE);
            } else if (mGoodInfo.getType().equals("virtual")){
                goods_time.setText("领取日期：" + DateUtil.getDateThree(mGoodInfo.getAddtime() * 1000L));
                if (mGoodInfo.getVirtuals() != null && mGoodInfo.getVirtuals().size() > 0) {
                    for (int i = 0; i < numberlen; i++) {
                        // Each code is followed by a newline, so codes A and B give "A\nB\n".
                        numbers = numbers + mGoodInfo.getVirtuals().get(i) + "\n";
                    }
                    goods_numbers.setText(numbers);
                }
                goods_linear.setVisibility(View.VISIBLE);
            }

        }else if(mGoodInfo.getStatus()==0){
            // Unclaimed records show the red label, a deadline built from endtime in seconds, and
            // no codes section; any other status leaves these views as laid out.
            goods_status.setText("未领取");
            goods_status.setTextColor(Color.parseColor("#cc0000"));
            goods_time.setText("截止日期："+DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));
            goods_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

}
