/*
 * Shows the signed-in user's credit balance above a paged list of credit records, which can be
 * filtered through a popup. loadData fetches the balance with the first records and resets the
 * filter to type 0, GetData reloads the list for one type, and loadMoreData appends the next page,
 * using the last record's id as a cursor. All three fill the single mlist, which is cleared or
 * appended in place and then redrawn through mHeaderFooterViewAdapter, which wraps mAdapter.
 * initRecyclerView must run before any load finishes, because finishLoadData and the paging
 * callbacks use the header and footer adapter and the loadMoreView it creates.
 */
package com.smart.core.creditshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditActivity extends RxBaseActivity {

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.credit_exchange)
    public TextView credit_exchange;

    @BindView(R.id.my_credit)
    public TextView my_credit;

    @BindView(R.id.record_type)
    public TextView record_type;

    @BindView(R.id.arrow)
    public ImageView arrow;

    @BindView(R.id.live_share)
    public ImageView exchange_record;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.back)
    public  View back;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    private boolean isInit = false;

    /**
     * True from the start of a swipe refresh until finishLoadData. While it is true, the touch
     * listener from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    private CreditRecordAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private PopupWindow morePop;
    /**
     * Tracks whether morePop is taken to be open. showMore flips it and the popup's dismiss
     * listener clears it.
     */
    private boolean isMorePopShowing = false;
    /**
     * Backing list for mAdapter. It is only cleared and refilled, never reassigned, so the
     * reference handed over in initRecyclerView stays the one being changed.
     */
    private List<CreditRecord.Credit> mlist = new ArrayList<>();
    /**
     * A load-more page shorter than this is treated as the last one. For example, with 5 records
     * returned, the footer is removed until finishLoadData puts it back.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * The filter sent to the server: 0 for all, 1 for obtained and 2 for used, matching the popup
     * labels. loadMoreData reuses it so that later pages stay in the same filter.
     */
    private int type =0;
    private int myCredit = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Reloads the first page of records for the given type. The token is an MD5 of the time string
     * joined to the app's api token, and it is sent with that same time. Any non-null response
     * clears the list first, so a reply whose status is not 1, or which has no data, leaves the
     * list empty. A null response keeps the old list.
     */
    private void GetData(int type){
        String time = DateUtil.getTempDate();
        String random = MyApplication.getInstance().getApitoken();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + random));
        map.put("time", time);
        map.put("type", type);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // bindToLifecycle ties the subscription to the activity's lifecycle. The call runs on the
        // io scheduler, and results arrive on the main thread, where the views are touched.
        RetrofitHelper.getCreditAPI().getintegralrecord(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            CreditRecord creditRecord = (CreditRecord) o;
                            mlist.clear();
                            if(creditRecord!=null&&creditRecord.getStatus() == 1&&creditRecord.getData()!=null){
                                mlist.addAll(creditRecord.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors still go through finishLoadData, so the swipe spinner stops and
                        // the touch block is lifted.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    /**
     * 刷新期间RecyclerView上的所有点击事件无效
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so during a swipe refresh taps and scrolls never
        // reach the items while mlist is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
    private void createLoadMoreView() {
        // Inflated against mRecyclerView with attach set to false, so it takes the list's layout
        // params and is added only as a footer. It starts hidden and is made visible only in
        // onLoadMore.
        loadMoreView = LayoutInflater.from(this).inflate(
                R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    /**
     * Requests the page after the last record in mlist, keyed by that record's id, and appends it.
     * The size check is required because an empty list has no last id, and mlist.get(-1) would
     * throw.
     */
    public void loadMoreData() {
        if(mlist.size()>0){
            showProgressBar();
            String time = DateUtil.getTempDate();
            String rand = MyApplication.getInstance().getApitoken();

            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + rand));
            map.put("time", time);
            map.put("type", type);
            map.put("id", mlist.get(mlist.size()-1).getId());
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getCreditAPI().getintegralrecordmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o != null){
                                CreditRecord dataBlock = (CreditRecord) o;
                                // Only status 1 changes anything. A null data field or a short
                                // page both remove the footer so that scrolling stops offering
                                // more, and a short page is still appended.
                                if(dataBlock.getStatus()==1){
                                    if(dataBlock.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else {
                                        if(dataBlock.getData().size() < PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(dataBlock.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure the footer is hidden, but the list is not notified, since
                            // nothing was added.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }

    }
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adding only when there are no footers keeps repeated refreshes from stacking several
        // copies of the same footer.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new CreditRecordAdapter(mRecyclerView, mlist);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();
        SetRecycleNoScroll();
          /* 添加加载更多监听 */
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if(mlist.size()>0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Set before GetData so that touches stay blocked for the whole reload;
                        // finishLoadData clears it.
                        mIsRefreshing = true;
                        // A swipe refresh keeps the current filter, unlike loadData, which resets
                        // the filter to all.
                        GetData(type);
                        if (mLoadMoreOnScrollListener != null) {
                            mLoadMoreOnScrollListener.resetCurrentCount();
                        }
                    }
                });
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText("兑积分");
        // Recycler setup has to come before loadData, because the load callbacks use
        // mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();

        showProgressBar();
        loadData();
        isInit = true;
        exchange_record.setBackgroundResource(R.drawable.exchange_record);
        exchange_record.setOnClickListener(new View.OnClickListener() {
            //获取积分兑换记录
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CreditActivity.this,ExchangeRecordActivity.class);
                startActivity(intent);
            }
        });
        exchange_record.setVisibility(View.VISIBLE);
        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsUtil.GoTypeinforActivity(CreditActivity.this, -1, "SiteListFragment", "选择站点", 0);
            }
        });
        record_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore(view);
            }
        });
        initMorePopView();
    }
    @Override
    public void loadData(){
        String time = DateUtil.getTempDate();
        String random = MyApplication.getInstance().getApitoken();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + random));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCreditAPI().getuserintegral(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyCreditRecord dataBlock = (MyCreditRecord) o;
                            if(dataBlock!=null&&dataBlock.getStatus() == 1&&dataBlock.getData()!=null){
                                if(dataBlock.getData().getRecords() != null){
                                    mlist.clear();
                                    mlist.addAll(dataBlock.getData().getRecords());
                                }
                                myCredit = dataBlock.getData().getIntegral();
                                // Concatenating with an empty string turns the int into text.
                                // Passing the int directly to setText would make it be read as a
                                // string resource id.
                                my_credit.setText("" + dataBlock.getData().getIntegral());
                                record_type.setText("全部");
                                type = 0;
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });

    }
    private boolean isPause = false;
    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    public void onStart() {
        isPause = true;
        loadData();
        isPause = false;
        super.onStart();

    }

    /**
     * Builds the filter popup once. Each of its three rows sets the label, closes the popup,
     * stores its type and reloads the list for that type.
     */
    private void initMorePopView() {

        LayoutInflater mLayoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.credit_alltype_layout, null);

        View type_all = view.findViewById(R.id.type_all);
        type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全部
                record_type.setText("全部");
                morePop.dismiss();
                type = 0;
                GetData(0);
            }
        });
        View type_get = view.findViewById(R.id.type_get);
        type_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取
                record_type.setText("获取");
                morePop.dismiss();
                type = 1;
                GetData(1);
            }
        });
        View type_use = view.findViewById(R.id.type_use);
        type_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //使用
                record_type.setText("使用");
                morePop.dismiss();
                type = 2;
                GetData(2);
            }
        });

        // The width is a sixth of the screen, for example 180 px on a 1080 px wide display, and
        // the height wraps the three rows.
        morePop = new PopupWindow(view,
                DisplayUtil.getScreenWidth(getApplicationContext()) / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        morePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_pop_bg));

        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        morePop.setFocusable(true);
        // Any dismissal, whether from a row, an outside touch or back, turns the arrow to 180
        // degrees and clears the open flag, which keeps showMore's toggle in step.
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setRotation(180);
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);

    }

    /**
     * Toggles the popup from the label view. When opening, it reads the view's screen coordinates
     * and places the popup just below the view, 25 px left of its left edge, then turns the arrow
     * to 0 degrees. Otherwise it dismisses the popup.
     */
    private void showMore(View view) {

        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            morePop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 25,
                    location[1] + view.getHeight());
            arrow.setRotation(0);
        }
        else {
            morePop.dismiss();
        }
    }


}
