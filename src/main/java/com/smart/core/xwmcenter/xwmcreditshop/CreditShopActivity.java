/*
 * Shows a two-column grid of goods that can be bought with points for one site, plus the user's
 * available points, and opens a detail screen when an item is tapped. initViews reads the site id
 * and name from the intent, builds the grid and pull-to-refresh, and calls loadData; onStart calls
 * loadData again. loadData sends two separate requests, one for the first page of goods and one
 * for the point balance. Scrolling near the end calls loadMoreData, which appends further pages.
 * mlist is the one list shared with the grid adapter, and a footer view marks that more pages may
 * follow.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class CreditShopActivity extends RxBaseActivity {


    @BindView(R.id.back)
    public View back;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.my_credit)
    public TextView my_credit;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;

    private CreditGoodsListAdapter mAdapter;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while true, the grid's touch listener
     * swallows touches.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null ;
    /**
     * Page length the load-more reply is compared against: a reply with fewer than 8 items is
     * taken as the last page.
     */
    private static final int PAGE_SIZE = 8;
    private View loadMoreView = null;

    /**
     * Backing list handed to CreditGoodsListAdapter; it is only cleared, appended to or read,
     * never reassigned, so the adapter and the click handler always see the same items.
     */
    private List<CreditGoods.CreditGood> mlist = new ArrayList<>();
    private int myCredit = 0;
    private boolean isPause = false;

    private int siteid = 0;
    private String name = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_shop;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is read without a null check, so the starting intent must carry extras;
        // missing keys fall back to site 0 and an empty name.
        siteid = getIntent().getExtras().getInt("siteid",0);
        name = getIntent().getExtras().getString("name","");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("积分兑换("+name+")");
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    /**
     * Returning mIsRefreshing from onTouch consumes every touch on the grid while a
     * pull-to-refresh is loading, so the list cannot be scrolled or tapped while mlist is cleared
     * and refilled.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });

    }

    /**
     * Inflates the footer with the RecyclerView as parent for layout parameters but without
     * attaching it, then adds it to the wrapper hidden; onLoadMore shows it and the load-more
     * callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(CreditShopActivity.this).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CreditGoodsListAdapter(mRecyclerView,mlist);
        // The goods adapter is wrapped so a footer can follow its items; the RecyclerView holds
        // the wrapper, not mAdapter, which is why later redraws notify the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // 设置监听器
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(CreditShopActivity.this,GoodsInfoActivity.class);
                // position indexes mlist directly; the tapped goods' id goes to GoodsInfoActivity
                // under "send_int".
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });
        // Must run after the wrapper adapter exists, since the footer is added to it.
        createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData sends nothing while mlist is empty, and the footer is likewise
                // shown only when items are already loaded.
                loadMoreData();
                if (mlist.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the touch listener blocks the grid until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
                // The scroll listener's count is reset on every refresh, since the list is about
                // to be replaced from its first page.
                if (mLoadMoreOnScrollListener!=null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        String timeStr = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        // The token is the MD5 of the time string followed by the app's API token, and the same
        // time string is sent beside it so both sides use one value.
        params.put("apitoken", StringUtil.md5(timeStr+ MyApplication.getInstance().getApitoken()));
        params.put("time",timeStr);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("siteid",siteid);
        // Both requests reuse this params map; each is bound to the activity lifecycle, runs on
        // the io scheduler and delivers on the main thread.
        RetrofitHelper.getXWMCreditAPI().getgoodlist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseEntity) throws Exception {
                        if (baseEntity!=null){
                            CreditGoods result = (CreditGoods) baseEntity;
                            // Only a status of 1 with non-null data replaces the goods, in place
                            // so the adapter keeps its list; any other reply keeps the current
                            // items, but finishLoadData still runs to stop the spinners.
                            if(result!=null && result.getStatus()==1){
                                if (result.getData()!=null){
                                    mlist.clear();
                                    mlist.addAll(result.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
        // On status 1 with data, the balance is stored and the label becomes the fixed prefix
        // followed by the number; failures leave the label unchanged.
        RetrofitHelper.getXWMCreditAPI().getuserintegral(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseEntity) throws Exception {
                        if (baseEntity!=null){
                            MyCreditRecord record = (MyCreditRecord) baseEntity;
                            if(record!=null && record.getStatus()==1){
                                if (record.getData()!=null){
                                    myCredit = record.getData().getIntegral();
                                    my_credit.setText("可用积分:"+myCredit);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }



    @Override
    public void finishLoadData() {
        // Stops the refresh spinner only when it is showing, since loads from initViews or onStart
        // start without a swipe.
        if (mRefreshLayout !=null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if a short page during load-more removed it, so paging can resume
        // after the list is reloaded from its first page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified because it is the adapter the RecyclerView holds; the grid then
        // redraws from mlist.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Runs after every load-more reply, whatever its status, to redraw and hide the footer and
        // progress view.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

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
     * Pages by cursor: the id of the last item in mlist is sent as id, so a list ending with id 42
     * sends 42.
     */
    public void loadMoreData(){
        if(mlist.size()>0){
            showProgressBar();
            String timeStr = DateUtil.getTempDate();
            Map<String,Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(timeStr+ MyApplication.getInstance().getApitoken()));
            params.put("time",timeStr);
            int id = mlist.get(mlist.size()-1).getId();
            params.put("id",id );
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("siteid",siteid);
            RetrofitHelper.getXWMCreditAPI().getgoodlistmore(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object baseEntity) throws Exception {
                                       if (baseEntity!=null){
                                           CreditGoods result = (CreditGoods) baseEntity;
                                           if(result.getStatus()==1){
                                               // A null page or one shorter than PAGE_SIZE ends
                                               // paging: 5 items hide and remove the footer, while
                                               // 8 items keep it for the next scroll; any non-null
                                               // page is appended.
                                               if (result.getData()==null){
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }else{
                                                   if (result.getData().size()<PAGE_SIZE){
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   mlist.addAll(result.getData());
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error or completion the footer and progress view are
                                    // hidden without redrawing the list.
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

}
