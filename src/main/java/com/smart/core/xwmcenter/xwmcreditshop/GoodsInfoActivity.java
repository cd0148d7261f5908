/*
 * Shows one credit-shop item and lets the user exchange points for it. initViews reads the item id
 * from the intent extras and calls loadData, which requests the item with a timestamped MD5 token.
 * On a status-1 reply it stores the item in mGoodInfo, and finishLoadData builds the image banner,
 * the description and the price, stock and deadline labels. The exchange button opens
 * ExchangeGoodsDialog with that item, and its callback runs sendCost, which posts the exchange and
 * writes the returned stock back to both the label and mGoodInfo. Scrolling fades the title bar in
 * over half the screen width.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ExchangeCost;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.creditshop.GradationScrollView;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 */

public class GoodsInfoActivity extends RxBaseActivity implements GradationScrollView.ScrollViewListener {

    @BindView(R.id.credit_exchange)
    public TextView credit_exchange;// 兑换按钮
    @BindView(R.id.goods_head_banner)
    public BannerView bannerView;//banner

    @BindView(R.id.scrollview)
    public GradationScrollView scrollView;
    @BindView(R.id.ll_good_detail)
    public RelativeLayout llTitle;
    /**
     * Fade distance in pixels for the title bar, set to half the screen width in finishLoadData;
     * while it is still 0, any positive scroll takes the fully opaque branch of onScrollChanged.
     */
    private int height;
    @BindView(R.id.tv_good_detail_title_good)
    public TextView tvGoodTitle;
    @BindView(R.id.goods_des)
    public TextView goods_des;//商品描述
    @BindView(R.id.iv_good_detai_back)
    public ImageView iv_good_detai_back;//返回按钮
    @BindView(R.id.goods_points)
    public TextView goods_points; //礼包兑换积分的数量
    @BindView(R.id.goods_amount)
    public TextView goods_amount;//礼包的剩余数量
    @BindView(R.id.goods_time)
    public TextView goods_time;//礼包截止兑换日期

    /**
     * Item id read from the "send_int" extra, 0 when that extra is absent, and sent as "gid" when
     * the item is loaded.
     */
    private int good_id = 0;

    /**
     * Null until a successful load; the exchange button does nothing while it is null, and
     * sendCost updates its stock count after an exchange.
     */
    private GoodInfo.Goods mGoodInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // From Lollipop on, content is laid out under the status bar and the bar is made fully
        // transparent (color 0), so the banner reaches the very top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(0);
        }
        // getExtras() is called directly, so the activity has to be started with an extras bundle.
        good_id = getIntent().getExtras().getInt("send_int", 0);
        loadData();
        initListeners();
        iv_good_detai_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap opens the dialog only once the item has loaded; the dialog reports the chosen id
        // and quantity back through sendExchange.
        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGoodInfo != null) {
                    new ExchangeGoodsDialog(mGoodInfo, new ExchangeGoodsDialog.SendListener() {
                        @Override
                        public void sendExchange(int gid, int num) {
                            sendCost(gid, num);
                        }
                    }).show(getSupportFragmentManager(), "ExchangeGoodsDialog");
                }
            }
        });
    }

    private void initListeners() {
        // The scroll listener is attached only after a layout pass has happened.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.setScrollViewListener(GoodsInfoActivity.this);
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the MD5 of the timestamp string followed by the application's API token,
        // and the same timestamp is sent as "time" alongside it.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("gid", good_id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // bindToLifecycle ties the request to the activity's lifecycle; the call runs on an IO
        // thread and the results arrive on the main thread, where views may be touched.
        RetrofitHelper.getXWMCreditAPI()
                .getgoodinfo(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       GoodInfo goodInfo = (GoodInfo) o;
                                       // Only a status-1 reply with non-null data is stored and
                                       // rendered; any other reply just hides the progress bar and
                                       // shows no message.
                                       if (goodInfo != null && goodInfo.getStatus() == 1) {
                                           if (goodInfo.getData() != null) {
                                               mGoodInfo = goodInfo.getData();
                                               finishLoadData();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The progress bar is hidden on success, on error and on
                                   // completion, so it is cleared however the request ends.
                                   hideProgressBar();
                                   ToastHelper.showToastShort("加载失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   hideProgressBar();
                               }
                           }
                );
    }

    /**
     * 发请求给服务器兑换商品
     *
     * @param gid
     * @param count
     */
    private void sendCost(int gid, final int count) {
        final String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Here the id and quantity are sent as strings under "goodid" and "num", unlike the
        // integer "gid" used when loading.
        map.put("goodid", "" + gid);
        map.put("num", "" + count);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMCreditAPI()
                .exchange(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       ExchangeCost cost = (ExchangeCost) o;
                                       // On status 1 the remaining count from the reply replaces
                                       // both the label and mGoodInfo's num, so a dialog opened
                                       // later receives the updated item; any other status shows
                                       // the server's message.
                                       if (cost.getStatus() == 1) {
                                           ToastHelper.showToastShort("兑换成功,可以在兑换记录中查看");
                                           goods_amount.setText("(剩余" + cost.getData().getCount() + "件)");
                                           mGoodInfo.setNum(cost.getData().getCount());
                                       } else {
                                           ToastHelper.showToastShort(cost.getMessage() + "");
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("兑换失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    @Override
    public void finishLoadData() {
        if (mGoodInfo != null) {
            List<Object> Banners = new ArrayList<Object>();

            // Each image URL becomes its own banner entry holding a one-element URL list, with
            // fixed type 0, id 1 and an empty title.
            for (int i = 0; i < mGoodInfo.getImgs().size(); i++) {
                BannerInfoList.BannerInfo bannerInfo = new BannerInfoList.BannerInfo();
                bannerInfo.setMtype(0);
                bannerInfo.setId(1);
                List<String> urls = Arrays.asList(new String[]{(String) mGoodInfo.getImgs().get(i)});
                bannerInfo.setImgs(urls);
                bannerInfo.setTitle("");
                Banners.add(bannerInfo);

            }

            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // The height equals the screen width, which makes the banner a full-width square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(this));
            bannerView.setLayoutParams(params);
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object itemEntity) {

                        }
                    }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object itemEntity) {
                    // Each banner entry is drawn by a NewsBannerItemView inflated from the banner
                    // item layout and given that entry.
                    BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) itemEntity;
                    NewsBannerItemView itemView = new NewsBannerItemView(GoodsInfoActivity.this.bannerView.getContext(), R.layout.widget_banner_item);
                    itemView.attachEntity(entity);
                    return itemView;
                }
            });
            bannerView.build(Banners);

            height = DisplayUtil.getScreenWidth(this) / 2;
            // With no name the description is shown alone; otherwise the name, three spaces and
            // the description are joined, and only the name's characters are colored black and
            // enlarged 1.5 times, e.g. a 4-character name gets spans over indices 0 to 4.
            if (mGoodInfo.getName() == null) {
                goods_des.setText(mGoodInfo.getDescription());
            } else {
                String s = mGoodInfo.getName() + "   " + mGoodInfo.getDescription() + "";
                SpannableStringBuilder builder = new SpannableStringBuilder(s);

                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                builder.setSpan(yellowSpan, 0, mGoodInfo.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
                builder.setSpan(sizeSpan, 0, mGoodInfo.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                goods_des.setText(builder);
            }

            goods_points.setText(mGoodInfo.getCost() + "");
            goods_amount.setText("(剩余" + mGoodInfo.getNum() + "件)");
            // The end time is scaled from seconds to milliseconds in long arithmetic before it is
            // formatted.
            goods_time.setText("兑换截止日期：" + DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 改变颜色
        if (y <= 0) {
            // At or above the top, the bar and the title are fully transparent and the grey back
            // icon is shown.
            llTitle.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            tvGoodTitle.setTextColor(Color.argb((int) 0, 255, 255, 255));
            iv_good_detai_back.setBackgroundResource(R.drawable.grey_back);
        } else if (y > 0 && y <= height) {
            // 根据偏移的高度算出透明度
            float scale = (float) y / height;
            // Alpha grows linearly with the scroll: with a 1080-pixel screen width, height is 540,
            // so y = 270 gives scale 0.5 and alpha 127.5, which is cast to 127.
            float alpha = 255 * scale;

            tvGoodTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            llTitle.setBackgroundColor(Color.argb((int) alpha, 252, 104, 5));
            iv_good_detai_back.setBackgroundResource(R.drawable.back);
        } else {
            // Past the fade distance the bar is fully opaque, while the title color and the back
            // icon keep whatever the last fade step set.
            llTitle.setBackgroundColor(Color.argb((int) 255, 252, 104, 5));
        }
    }
}
