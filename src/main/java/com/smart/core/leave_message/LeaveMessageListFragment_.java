/*
 * Shows a paged list of requests. Pull-to-refresh reloads page 0, and scrolling triggers
 * load-more, which appends the next page. loadData and loadMoreData send the same parameters
 * except pageindex, which comes from preCount. loadData resets preCount to 0 and replaces
 * newsList; loadMoreData increments preCount and appends to it. A load-more footer view is added
 * to the header/footer adapter. It is removed when a page returns fewer than PAGE_SIZE items and
 * added back by finishLoadData after a reload. mIsRefreshing locks touch on the list while a
 * refresh runs.
 */
package com.smart.core.leave_message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.leave_message.bean.RequestListInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveMessageListFragment_ extends RxLazyFragment {
    /**
     * Sent as "pagesize" and also used as the end-of-list test: a load-more page with fewer than
     * 10 items removes the footer.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private LeaveMessageListAdapter_ mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * True from a pull-to-refresh until finishLoadData; while it is true the touch listener
     * consumes all events on the list.
     */
    private boolean mIsRefreshing = false;


    /**
     * Given to the adapter in initRecyclerView. loadData clears and refills it, loadMoreData
     * appends to it, and item clicks read rows from it by position.
     */
    private List<RequestListInfo.RequestDetial> newsList = new ArrayList<>();


    /**
     * 刷新时拦截RecyclerView的触摸事件
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows the event before RecyclerView handles it, so the list
                // can't be scrolled or tapped while it is being replaced.
                return mIsRefreshing;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();

        initRefreshLayout();

        showProgressBar();

        loadData();

        isInit = true;

    }


    /**
     * Page index of the last request. loadData sets it to 0 and each loadMoreData call increments
     * it before sending, so the first load-more asks for page 1 and the second for page 2.
     */
    private int preCount = 0;

    private boolean isInit = false;


    private View loadMoreView = null;


    /**
     * 初始化recyclerView
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LeaveMessageListAdapter_(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getActivity(), LeaveMessageDetailActivity_.class);
                // The detail screen receives the row's dataid under "id" and its cxpass value
                // under "send_title".
                intent.putExtra("id", newsList.get(position).getDataid());
                intent.putExtra("send_title",newsList.get(position).getCxpass());
                getActivity().startActivity(intent);

            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must run after mHeaderFooterViewAdapter is created, because createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();

        // Built on the same layoutManager as the list. Each onLoadMore call requests the next page
        // and shows the footer until that request ends.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createHeadView() {
    }

    /**
     * 创建加载更多的视图
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden. onLoadMore shows it, and it is hidden again when a load-more succeeds,
        // fails or completes.
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * 初始化RecyclerView的swipe
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Load-more is skipped while the list is empty, so page 1 is never requested before page 0
        // has produced rows.
        if (newsList.size() > 0) {
            preCount++;
            showProgressBar();
            Map<String, Object> params = new HashMap<>();
            params.put("checkkey", "YOUR_CHECK_KEY");
            params.put("actionid", 3);
            params.put("pageindex", preCount);
            params.put("pagesize", PAGE_SIZE);
            params.put("prevmode", 0);
            RetrofitHelper.getIndexAPI("https://203.0.113.6:8081/").platform3(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if (o != null) {
                                RequestListInfo resultFavoriteBean = (RequestListInfo) o;
                                // State 0 counts as success. Any other state, or a null result,
                                // appends nothing but still goes through finishLoadMoreData.
                                if (resultFavoriteBean.getState() == 0) {
                                    // If a page returns 7 items with PAGE_SIZE 10, the footer is
                                    // hidden and removed, marking the end of the list. A full page
                                    // of 10 keeps the footer for the next load.
                                    if (resultFavoriteBean.getItems().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(resultFavoriteBean.getItems());
                                }
                            }
                            // Notifies the wrapper so the appended rows appear, then hides the
                            // footer and the spinner.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only the footer and spinner are reset; newsList is unchanged on
                            // error, so no notify is needed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // onComplete hides them as well.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    @Override
    public void loadData() {
        // Every full load starts again from the first page, so later load-more calls continue from
        // page 1.
        preCount = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("checkkey", "YOUR_CHECK_KEY");
        params.put("actionid", 3);
        params.put("pageindex", preCount);
        params.put("pagesize", PAGE_SIZE);
        params.put("prevmode", 0);
        RetrofitHelper.getIndexAPI("https://203.0.113.6:8081/").platform3(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RequestListInfo requestListInfo = (RequestListInfo) o;
                            // Success needs state 0 and a non-null item list. Otherwise the rows
                            // are cleared and a short toast is shown, so the screen is never left
                            // with stale rows after a rejected response.
                            if (requestListInfo.getState() == 0 && requestListInfo.getItems() != null) {
                                newsList.clear();
                                newsList.addAll(requestListInfo.getItems());
                            } else {
                                newsList.clear();
                                ToastHelper.showToastShort("验证码错误");
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the rows stay as they were, and finishLoadData still clears the
                        // refresh indicator, spinner and touch lock.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }




    /**
     * 添加数据完成结束刷新界面
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page may have removed the footer. After a reload it is added back, but only when
        // the wrapper has no footers at all, so the same view is never added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets touch reach the list again.
        mIsRefreshing = false;
    }


    /**
     * 添加一次加载更多的数据完成后刷新界面
     */
    public void finishLoadMoreData() {
        // Refreshes the rows appended by loadMoreData. It does not touch the refresh indicator or
        // mIsRefreshing, which belong to the full-load path.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null once the binding is unbound, so the check avoids touching a released
        // view.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
