/*
 * Shows one credit-shop good fetched by id and lets the user exchange points for it. initViews
 * reads the id from the intent, starts loadData, and wires the back and exchange buttons. A
 * successful response in loadData stores the good in mGoodInfo and calls finishLoadData, which
 * builds the image banner, the text fields and the fade distance height. The exchange button opens
 * ExchangeGoodsDialog with the stored good, and the dialog's callback reaches sendCost, which
 * posts the exchange and writes the server's remaining count back into both the label and
 * mGoodInfo. Scrolling fades the title bar in over the banner once the first layout has attached
 * the scroll listener.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.smart.core.xwmcenter.xwmcreditshop.ExchangeGoodsDialog;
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

public class GoodsInfoActivity extends RxBaseActivity implements GradationScrollView.ScrollViewListener{

    @BindView(R.id.goods_head_banner)
    public BannerView bannerView;

    @BindView(R.id.credit_exchange)
    public TextView credit_exchange;


    @BindView(R.id.scrollview)
    public GradationScrollView scrollView;

    @BindView(R.id.ll_good_detail)
    public RelativeLayout llTitle;

    @BindView(R.id.tv_good_detail_title_good)
    public TextView tvGoodTitle;

    @BindView(R.id.goods_des)
    public TextView goods_des;

    @BindView(R.id.iv_good_detai_back)
    public ImageView iv_good_detai_back;

    @BindView(R.id.goods_points)
    public TextView goods_points;

    @BindView(R.id.goods_amount)
    public TextView goods_amount;

    @BindView(R.id.goods_time)
    public TextView goods_time;


    /**
     * Good id taken from the intent's send_int extra, 0 when absent; it is sent as gid in
     * loadData.
     */
    private int good_id = 0;
    /**
     * Null until loadData succeeds; the exchange button does nothing while it is null.
     */
    private GoodInfo.Goods mGoodInfo;

    /**
     * Scroll distance over which the title bar fades, set to half the screen width. It stays 0
     * until finishLoadData runs, and in that case any positive scroll skips the division and falls
     * through to the opaque branch.
     */
    private int height;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void initToolBar() {

    }

    private void initListeners() {
        // The scroll listener is attached inside a one-shot global layout callback, so
        // onScrollChanged only starts firing after the views have been laid out.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.setScrollViewListener(GoodsInfoActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // y is the vertical scroll offset; at the top the bar and its title are fully transparent
        // and the back icon uses the grey background.
        if (y <= 0) {   //设置标题的背景颜色
            llTitle.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            tvGoodTitle.setTextColor(Color.argb((int) 0, 255, 255, 255));
            iv_good_detai_back.setBackgroundResource(R.drawable.grey_back);
        } else if (y > 0 && y <= height) {   //滑动时标题逐渐渐变
            // Alpha rises linearly with scroll. For example, on a 1080-pixel-wide screen height is
            // 540, so y = 270 gives scale 0.5 and alpha (int)127.5 = 127, while y = 540 gives the
            // full 255.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            tvGoodTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            llTitle.setBackgroundColor(Color.argb((int) alpha, 252, 104, 5));
            iv_good_detai_back.setBackgroundResource(R.drawable.back);
        } else {    //滑动到banner下面设置普通颜色
            // Past height the bar stays fully opaque; the title colour and back icon keep whatever
            // the last fading step set.
            llTitle.setBackgroundColor(Color.argb(255, 252, 104, 5));
        }
    }


    /**
     * Static accessors over the private field; the exchange button, the dialog callback path and
     * the response callbacks all go through them.
     */
    public static GoodInfo.Goods getGoodInfo(GoodsInfoActivity activity_) {
        return activity_.mGoodInfo;
    }


    public static GoodInfo.Goods setGoodInfo(GoodsInfoActivity activity_,GoodInfo.Goods goods) {
        activity_.mGoodInfo = goods;
        return activity_.mGoodInfo;
    }

    /**
     * Called from the dialog's send callback, this simply forwards to sendCost on the given
     * activity.
     */
    public static void sendExchangeCost(GoodsInfoActivity activity_, int goodid_, int num_) {
        activity_.sendCost(goodid_,num_);
    }

    private void sendCost(int goodid_, int num_) {
        // apitoken is the MD5 of the time string concatenated with the app token, and it is sent
        // together with that same time string. The numbers are turned into strings because this
        // map is String-valued.
        String tempDate = DateUtil.getTempDate();
        Map<String, String> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        param.put("time", tempDate);
        param.put("goodid", ""+goodid_);
        param.put("num", ""+num_);
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request runs on the io scheduler, delivers on the main thread, and is bound to the
        // activity lifecycle so the subscription is disposed when that lifecycle ends.
        RetrofitHelper.getCreditAPI().exchange(param)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ExchangeCost cost = (ExchangeCost) o;
                            // Status 1 means success. The remaining count from the response
                            // replaces both the label and mGoodInfo's num, so the next dialog
                            // opened from the button starts from the new stock.
                            if (cost.getStatus() == 1) {
                                ToastHelper.showToastShort("兑换成功,可以在兑换记录中查看");
                                goods_amount.setText("(剩余"+cost.getData().getCount()+"件)");
                                getGoodInfo(GoodsInfoActivity.this).setNum(cost.getData().getCount());
                            } else {
                                // Any other status shows the server's message; prefixing an empty
                                // string turns a null message into the text null rather than
                                // throwing.
                                ToastHelper.showToastShort("" + cost.getMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors show a generic retry toast and leave the label
                        // and stored good unchanged.
                        ToastHelper.showToastShort("兑换失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // On API 21 and up the layout extends under a transparent status bar, so the banner
        // reaches the top edge and the fading title bar sits over it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        good_id = this.getIntent().getExtras().getInt("send_int",0);
        // Loading starts before the listeners are attached, and its result arrives later on the
        // main thread.
        loadData();
        initListeners();

        iv_good_detai_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until loadData has stored a good, taps are ignored.
                if (getGoodInfo(GoodsInfoActivity.this) != null) {
                    ExchangeGoodsDialog dialog = new ExchangeGoodsDialog(getGoodInfo(GoodsInfoActivity.this), new ExchangeGoodsDialog.SendListener() {
                        @Override
                        public void sendExchange(int goodid_, int num_) {
                            sendExchangeCost(GoodsInfoActivity.this,goodid_,num_);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "ExchangeGoodsDialog");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The progress bar is hidden on success, on error and on completion, so it goes away
        // whichever way the request ends.
        showProgressBar();
        String tempDate = DateUtil.getTempDate();

        Map<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        param.put("time", tempDate);
        // Unlike the map in sendCost, this one holds objects, so the id goes in as an Integer.
        param.put("gid", good_id);
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCreditAPI().getgoodinfo(param)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            GoodInfo mGoods = (GoodInfo) o;
                            if (mGoods != null) {
                                // Only status 1 with non-null data updates the screen; otherwise
                                // the progress bar hides and the fields stay as laid out.
                                if (mGoods.getStatus() == 1 && mGoods.getData()!= null) {
                                    setGoodInfo(GoodsInfoActivity.this,mGoods.getData());
                                    finishLoadData();
                                }
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    @Override
    public void finishLoadData() {

        if(mGoodInfo != null){
            List<Object> list = new ArrayList<>();
            // Each image URL becomes its own banner entry with mtype 0, id 1, an empty title and a
            // single-element image list. That is the shape handed to NewsBannerItemView in
            // oneItemCreate.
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
            // The banner height equals the screen width, which makes the banner square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(this));
            bannerView.setLayoutParams(params);

            // Slides advance with delayTime(5), and taps on slides do nothing.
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

            // The fade distance is half the screen width, so the bar becomes fully opaque after
            // scrolling half way down the square banner.
            height = DisplayUtil.getScreenWidth(this)/2;
            if (mGoodInfo.getName() == null){
                goods_des.setText(mGoodInfo.getDescription());
            }else{
                // Name and description are joined by three spaces. Only the first name.length()
                // characters get black colour and 1.5× size; for example, a three-letter name is
                // styled over offsets 0 to 3.
                SpannableStringBuilder style = new SpannableStringBuilder(mGoodInfo.getName()+"   "+mGoodInfo.getDescription());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0, mGoodInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new RelativeSizeSpan(1.5f),0, mGoodInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goods_des.setText(style);
            }
            goods_points.setText(""+mGoodInfo.getCost());
            goods_amount.setText("(剩余"+mGoodInfo.getNum()+"件)");
            // endtime is in seconds, and the long multiplier converts it to milliseconds in long
            // arithmetic.
            goods_time.setText("兑换截止日期："+ DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));
        }

    }

    @Override
    public void finishLoadMoreData() {

    }


}
