/*
 * Shows the details of one points-shop exchange record that arrives as the serialized
 * "send_object" extra of the launching intent. initViews turns each of the record's images into a
 * one-image banner slide and builds the banner. It then fills in the name, quantity and points,
 * and a status block chosen by status and, when status is 1, by type. Only the virtual, claimed
 * case shows the codes panel.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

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

    /**
     * Each bound field is assigned from its id by RecordInfoActivity_ViewBinding. titleview is
     * looked up with butterknife's R id, not the app's.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.goods_head_banner)
    public BannerView bannerView;
    @BindView(R.id.goods_title)
    public TextView goods_title;
    @BindView(R.id.goods_status)
    public TextView goods_status;
    @BindView(R.id.goods_time)
    public TextView goods_time;
    @BindView(R.id.goods_points)
    public TextView goods_points;
    @BindView(R.id.goods_amount)
    public TextView goods_amount;
    @BindView(R.id.goods_numbers)
    public TextView goods_numbers;
    @BindView(R.id.goods_linear)
    public View goods_linear;

    /**
     * If the extra is absent this stays null, and every view keeps its layout defaults.
     */
    private ExchangeRecord.Record mGoodInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_info;
    }

    /**
     * Nothing is fetched here, because all content comes from the intent extra read in initViews.
     */
    @Override
    public void loadData() {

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
        Bundle bundle = getIntent().getExtras();
        mGoodInfo = (ExchangeRecord.Record) bundle.getSerializable("send_object");
        if (mGoodInfo!=null) {
            List<Object> bannerList = new ArrayList<>();
            // Each image gets its own banner item, which wraps a single-element image list with
            // fixed type 0, id 1 and an empty title. Three images give three slides.
            for (int i = 0; i < mGoodInfo.getImgs().size(); i++) {
                BannerInfoList.BannerInfo info = new BannerInfoList.BannerInfo();
                info.setMtype(0);
                info.setId(1);
                info.setImgs(Arrays.asList(mGoodInfo.getImgs().get(i)));
                info.setTitle("");
                bannerList.add(info);
            }
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // 16:9 banner across the full screen width
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(this) * 9 / 16);
            // The height uses integer division, so a 1080 px wide screen gives 1080*9/16 = 607 px.
            // The margins are 20 px on every side, not dp.
            params.setMargins(20, 20, 20, 20);
            bannerView.setLayoutParams(params);
            // Slide clicks do nothing. Each slide is a NewsBannerItemView bound to its item, so
            // the cast below relies on bannerList holding only BannerInfo objects.
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object banner) {
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object banner) {
                    BannerInfoList.BannerInfo banneritem = (BannerInfoList.BannerInfo) banner;
                    NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    itemView.attachEntity(banneritem);
                    return itemView;
                }
            });
            bannerView.build(bannerList);
            int num = 0;
            if (mGoodInfo.getVirtuals() != null) {
                num = mGoodInfo.getVirtuals().size();
            }
            goods_title.setText(mGoodInfo.getName());
            // With num 2 and value 300, goods_points shows "x2" and goods_amount shows 2 items and
            // 300 points in total.
            goods_points.setText("x"+mGoodInfo.getNum());

            goods_amount.setText("共"+mGoodInfo.getNum()+"件，合计使用积分："+mGoodInfo.getValue());


            // Only status 1 and 0 are handled. Any other status, or a claimed type other than
            // "entity" or "virtual", leaves the status and time views as laid out.
            if (mGoodInfo.getStatus() == 1) {
                //已领取
                goods_status.setText("已领取");
                goods_status.setTextColor(Color.parseColor("#20C1FD"));
                // Physical goods date the claim from gettime. The 1000L factor does the multiply
                // in long, so a timestamp like 1,600,000,000 does not overflow int.
                if (mGoodInfo.getType().equals("entity")) {
                    //实体
                    goods_time.setText("领取日期：" + DateUtil.getDateThree(mGoodInfo.getGettime() * 1000L));
                    goods_linear.setVisibility(View.GONE);
                } else if (mGoodInfo.getType().equals("virtual")) {
                    //虚拟

                    goods_time.setText("领取日期：" + DateUtil.getDateThree((long) mGoodInfo.getAddtime() * 1000));
                    // Virtual goods date the claim from addtime instead. Codes are joined one per
                    // line with a trailing newline, so ["A","B"] gives "A\nB\n". With no codes the
                    // text stays as it was, but the panel is still shown.
                    String content = "";
                    if (mGoodInfo.getVirtuals() != null && mGoodInfo.getVirtuals().size() > 0) {
                        for (int i = 0; i < mGoodInfo.getVirtuals().size(); i++) {
                            content += mGoodInfo.getVirtuals().get(i) + "\n";
                        }
                        goods_numbers.setText(content);
                    }
                    goods_linear.setVisibility(View.VISIBLE);
                }
            } else if (mGoodInfo.getStatus() == 0) {
                //未领取
                goods_status.setText("未领取");
                goods_status.setTextColor(Color.parseColor("#cc0000"));
                // Unclaimed records show the end date from endtime and hide the codes panel.
                goods_time.setText("截止日期：" + DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));
                goods_linear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
