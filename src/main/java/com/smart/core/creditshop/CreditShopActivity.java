/*
 * Shows one site's points-shop goods in a two-column grid with the user's available points, and
 * pages in more goods when the scroll listener asks for them. loadData fires two independent
 * requests, one for the first page of goods and one for the points balance, each signed with an
 * md5 of a time string plus the app's API token. Goods replace mlist, and finishLoadData refreshes
 * the wrapping header/footer adapter. loadMoreData requests goods keyed on the last loaded id and
 * appends them, dropping the footer once a page comes back shorter than PAGE_SIZE. Pull-to-refresh
 * reloads the first page, and touches on the grid are swallowed while it runs.
 */
package com.smart.core.creditshop;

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

/**
 * 积分商城
 */

public class CreditShopActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.title)
    public TextView titleview;//标题


    @BindView(R.id.my_credit)
    public TextView my_credit;//我的积分


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private CreditGoodsListAdapter mAdapter;

    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true, the touch listener
     * consumes every touch on the grid.
     */
    private boolean mIsRefreshing = false;
    /**
     * A more-page shorter than this is treated as the last one; for example, 5 goods back means
     * the footer is removed.
     */
    private final static int PAGE_SIZE = 8;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;

    /**
     * Backing list shared with mAdapter; requests change it in place and then notify the wrapper,
     * rather than swapping in a new list.
     */
    private List<CreditGoods.CreditGood> mlist = new ArrayList<>();
    /**
     * Last balance received; updated only on a response with status 1.
     */
    private int myCredit = 0;//用户积分

    private void SetRecycleNoScroll() {
        //recycle不滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid neither scrolls nor sees item
                // clicks during a refresh.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets fitting layout
        // params without being added directly; the footer adapter holds it.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays in the adapter but hidden until a load-more begins.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        // The checks guard against the bound views having been set to null by the binding's
        // unbind.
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

    private int siteid = 0;
    private String name = "";
    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must not be null, so the activity needs to be started with extras; siteid
        // defaults to 0 and name to an empty string.
        siteid = getIntent().getExtras().getInt("siteid", 0);
        name = getIntent().getExtras().getString("name", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText("积分兑换(" + name + ")");

        // The grid and refresh layout are set up before the first load, because its callback
        // notifies mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns; the same manager is also passed to the load-more listener below.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CreditGoodsListAdapter(mRecyclerView, mlist);
        // The goods adapter is wrapped so a footer can be appended, and the RecyclerView sees only
        // the wrapper, which is why later notify calls go to mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(CreditShopActivity.this, GoodsInfoActivity.class);
                // position indexes mlist, and the goods id is passed to GoodsInfoActivity under
                // the key send_int.
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        // This must come after mHeaderFooterViewAdapter exists, since createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();
        SetRecycleNoScroll();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown only when goods exist; loadMoreData itself does nothing on
                // an empty list.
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
                // The flag is set before the request, so touches stay blocked until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so paging starts over from the freshly reloaded
                    // first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_shop;
    }

    @Override
    public void loadData() {


        // The same time string goes into the map and into the md5 input, so the token and the time
        // sent always match.
        String tempDate = DateUtil.getTempDate();

        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        // getCurrentUser() must return a user here, or this line throws.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());


        // The same map is used for both requests below.
        map.put("siteid", siteid);

        //商品列表
        RetrofitHelper.getCreditAPI().getgoodlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())//在I/O线程发出请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   CreditGoods goods = (CreditGoods) o;
                                   if (goods != null) {
                                       if (goods != null && goods.getStatus()==1 && goods.getData() != null) {
                                           // The list is replaced only on status 1 with data; any
                                           // other response keeps the old goods and only resets
                                           // the UI.
                                           mlist.clear();
                                           mlist.addAll(goods.getData());
                                       }
                                   }
                                   // Runs for every response delivered, not only for successful
                                   // ones.
                                   finishLoadData();
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error, the refresh indicator and progress are stopped too, so
                                // the screen does not stay on a spinner.
                                finishLoadData();
                                hideProgressBar();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                hideProgressBar();

                            }
                        }
                );

        //用户积分
        RetrofitHelper.getCreditAPI().getuserintegral(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())//在I/O线程发出请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   MyCreditRecord record = (MyCreditRecord) o;
                                   if (record != null) {
                                       if (record != null && record.getStatus() == 1 && record.getData() != null) {
                                           myCredit = record.getData().getIntegral();
                                           // Errors and completion of this request are ignored, so
                                           // a failed call leaves the previous balance text on
                                           // screen.
                                           my_credit.setText("可用积分:" + record.getData().getIntegral());
                                       }

                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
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
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        // Puts the footer back if a short more-page removed it, so paging can show it again after
        // a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies the wrapper, because the RecyclerView observes it rather than mAdapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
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
        // Goods and balance are reloaded each time the activity becomes visible again, for example
        // on returning from GoodsInfoActivity.
        loadData();
        isPause = false;
        super.onStart();
    }

    public void loadMoreData() {
        if (mlist.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            // The request is keyed on the id of the last goods in mlist, so the page must be
            // appended in the order the server returns it.
            map.put("id", mlist.get(mlist.size() - 1).getId());

            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("siteid", siteid);

            RetrofitHelper.getCreditAPI().getgoodlistmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())//在I/O线程发出请求
                    .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       CreditGoods goods = (CreditGoods) o;
                                       if (goods != null) {
                                           if (goods.getStatus() == 1) {
                                               // Status 1 with null data is taken as no more goods:
                                               // the footer is hidden and removed.
                                               if (goods.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // For a short page, e.g. 5 of 8, the footer is
                                                   // removed but those 5 goods are still appended.
                                                   if (goods.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   mlist.addAll(goods.getData());
                                               }
                                           }
                                       }
                                       // Runs for every response delivered, refreshing the grid
                                       // and hiding the footer and progress.
                                       finishLoadMoreData();
                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The error path does not notify the adapter, so the grid
                                    // keeps showing what it had.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                    );
        }
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

}
