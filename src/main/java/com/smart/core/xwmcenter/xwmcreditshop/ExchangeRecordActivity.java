/*
 * Lists the current user's exchange records in a pull-to-refresh list, pages in further records as
 * the user scrolls to the end, and opens a detail screen for a tapped record. initViews wires the
 * list and the refresh layout, shows the progress bar and fetches the first page. loadData
 * replaces the shared list mlist, while loadMoreData appends the page that follows the last
 * record's id; each ends in finishLoadData or finishLoadMoreData, which update the adapter and the
 * load-more footer. mlist is the same list the row adapter reads and the click handler indexes.
 * Four protected methods choose the adapter, the detail screen and both requests, and can be
 * overridden to swap them.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeRecordActivity extends RxBaseActivity {

    @BindView(R.id.title)
    public TextView titleview;

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    /**
     * Set when a pull-to-refresh starts and cleared in finishLoadData, which the success and error
     * paths of loadData both reach; while it is true the list swallows touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Wraps the row adapter so the load-more footer can sit below the rows; every data change is
     * notified through this wrapper, not the inner adapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer row inflated once. It is hidden except while a further page is being fetched, and
     * removed from the wrapper once the last page has arrived.
     */
    private View loadMoreView = null;

    private static final int PAGE_SIZE = 8;

    /**
     * Cleared and refilled by loadData and appended to by loadMoreData; the id of its last element
     * is the paging cursor.
     */
    private List<ExchangeRecord.Record> mlist = new ArrayList<>();
    private BaseRecyclerViewAdapter mAdapter;

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
        // Stops the pull-to-refresh spinner if this load came from a pull.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A refresh after the last page restores the footer that loadMoreData removed, so paging
        // can run again on the refreshed list.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Only the wrapper is notified, and the footer is hidden again whether or not more pages
        // remain.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    /**
     * The rows of this shop's records; the adapter shares the given list.
     */
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<ExchangeRecord.Record> list) {
        return new ExchangeRecordAdapter(recyclerView, list);
    }

    /**
     * The screen a tapped record opens with it as "send_object".
     */
    protected Class<?> getRecordInfoClass() {
        return RecordInfoActivity.class;
    }

    /**
     * The first page of this shop's records.
     */
    protected Observable<ExchangeRecord> myexchangelist(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMCreditAPI().myexchangelist(params);
    }

    /**
     * The page after the record whose id is sent as "id".
     */
    protected Observable<ExchangeRecord> myexchangelistmore(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMCreditAPI().myexchangelistmore(params);
    }

    @Override
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives mlist itself, so later changes to mlist appear once the wrapper is
        // notified.
        mAdapter = createAdapter(mRecyclerView,mlist);

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                Intent intent = new Intent();
                intent.setClass(ExchangeRecordActivity.this,getRecordInfoClass());
                // The record at the tapped position in mlist is passed as a Serializable extra.
                intent.putExtra("send_object", (Serializable) mlist.get(position));
                startActivity(intent);
            }
        });



        // load more
        createLoadMoreView();

        // 刷新时拦截触摸事件
        SetRecycleNoScroll();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // loadMoreData skips the request on an empty list, so the footer is shown only
                // when there is a record to page after.
                if(mlist.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Set before loadData so that touches are blocked for the whole reload.
                        mIsRefreshing = true;

                        loadData();

                        // The scroll listener's count is reset along with the reload of the first
                        // page.
                        if (mLoadMoreOnScrollListener != null) {
                            mLoadMoreOnScrollListener.resetCurrentCount();
                        }
                    }
                }
        );
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a refresh is in flight.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached; the wrapper
        // adds it as a footer instead.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);

        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initViews( Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("兑换记录");

        // The list and its wrapper must exist before loadData runs, because finishLoadData uses
        // mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();

        showProgressBar();

        loadData();

        isInit = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void loadData() {

        // Each request carries the time stamp, an apitoken made by hashing that time stamp
        // followed by the application's api token, and the current user's sid.
        String tempdata = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempdata + MyApplication.getInstance().getApitoken()));
        params.put("time", tempdata);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // The request runs on the io scheduler, the result arrives on the main thread, and
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        myexchangelist(params)
                .compose(bindToLifecycle())   //将请求绑定在生命周期上
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {
                        if(jsonObject != null){
                            ExchangeRecord data = (ExchangeRecord) jsonObject;
                            // Only a status of 1 with non-null data replaces the list; any other
                            // reply leaves the old rows in place, though finishLoadData still
                            // runs.
                            if(data != null && data.getStatus() == 1){
                                if(data != null && data.getData() != null){
                                    mlist.clear();
                                    mlist.addAll(data.getData());
                                }
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load still clears the refresh state and the spinner.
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

    public void loadMoreData() {

        // With no records there is no id to page after, so nothing is requested.
        if(mlist.size() > 0){

            showProgressBar();

            String tempdata = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(tempdata + MyApplication.getInstance().getApitoken()));
            params.put("time", tempdata);
            // The server is asked for the records that follow the last one shown.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            myexchangelistmore(params)
                    .compose(bindToLifecycle())   //将请求绑定在生命周期上
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object jsonObject) throws Exception {
                            if(jsonObject != null){
                                ExchangeRecord data = (ExchangeRecord) jsonObject;
                                if(data != null && data.getStatus() == 1){
                                    // A null page, or one with fewer than 8 records, means there
                                    // are no more pages, so the footer is hidden and removed. For
                                    // example, 5 records are appended and paging stops, while
                                    // exactly 8 are appended and the footer stays for another
                                    // request.
                                    if(data.getData() == null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else {
                                        if(data.getData() != null){

                                            if(data.getData().size() < 8){
                                                // 数据加载完成
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }

                                            mlist.addAll(data.getData());
                                        }
                                    }
                                }
                            }
                            // Runs after any reply that reaches this consumer, including one whose
                            // status is not 1.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure only the footer and the progress bar are hidden; mlist is
                            // left unchanged.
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
