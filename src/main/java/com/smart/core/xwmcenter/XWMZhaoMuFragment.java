/*
 * Shows a pull-to-refresh, paged list of news items fetched from the XWM API with gethuodonglist,
 * opening an item and marking it read when tapped. Setup runs from finishCreateView: the list, the
 * header/footer adapter with its load-more footer and the refresh colours, then lazyLoad for the
 * first fetch. loadData replaces newsList and loadMoreData appends to it, using the last item's id
 * as the cursor. The adapter holds the same newsList, so each change is shown by calling
 * notifyDataSetChanged on the wrapping adapter. mIsRefreshing is set when a swipe starts and
 * cleared in finishLoadData, and touch scrolling is blocked while it is set.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class XWMZhaoMuFragment extends RxLazyFragment {

    /**
     * A page holding fewer items than this is taken to be the last page, so the load-more footer
     * is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set after the first fetch so that later lazyLoad calls only finish the refresh state instead
     * of fetching again.
     */
    private boolean isInit = false;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private XWMNewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<NewsInfoList.NewsInfo> newsList=new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * When false, lazyLoad skips its visibility checks and fetches on every call.
     */
    private boolean islazyload = true;

    // Block touch scrolling while a refresh is running
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be dragged until finishLoadData
        // resets mIsRefreshing.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        // lazyLoad needs hasLoaded to be true before it will fetch, so the flag is set just before
        // calling it.
        hasLoaded = true;
        lazyLoad();
    }

    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read mark is kept only if the database insert succeeds, and only then is the
                // row redrawn. Already-read items skip the database call. The item's content opens
                // in every case.
                if (!newsList.get(position).isReaded()) {
                    boolean result = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (result) {
                        newsList.get(position).setReaded(result);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The footer lives on the wrapping adapter, so that wrapper, not mAdapter, is set on the
        // RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // loadMoreData does nothing on an empty list, so the footer is shown only when
                // there is something to page after.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count so that load-more can trigger again once
                    // the list has been refilled.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is added hidden and only becomes visible while a load-more request is
        // running.
        loadMoreView.setVisibility(View.GONE);
    }


    public static XWMZhaoMuFragment newInstance(boolean isMulti) {
        XWMZhaoMuFragment fragment = new XWMZhaoMuFragment();
        fragment.setMulti(true);
        // isMulti sets the lazy-load flag, so passing false makes the fragment fetch on every
        // lazyLoad call.
        fragment.setIslazyload(isMulti);
        return fragment;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void lazyLoad() {
        if(islazyload) {
        // With lazy loading on, a fetch happens only when hasLoaded and isUserVisible are both
        // true and isInit is still false. If all three are true, the first fetch has already
        // happened, so only the refresh state is closed. Example: first created while hidden, so
        // the method returns; once visible, it fetches and sets isInit.
        if (!hasLoaded || !isUserVisible || isInit) {
            if (hasLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded stops further calls from fetching or finishing until finishCreateView
        // sets it again.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void loadData() {//下拉刷新
        String time= DateUtil.getTempDate();
        HashMap args1 = new HashMap<>();
        // The token is the MD5 of the current time string joined to the app's API token. The same
        // time string is sent alongside it, so both must come from one getTempDate call.
        args1.put("apitoken", StringUtil.md5(time+MyApplication.getInstance()
                .getApitoken()));
        args1.put("time", time);
        RetrofitHelper.getXWMAPI().gethuodonglist(args1)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                            if(o!=null) {
                                NewsInfoList resp = (NewsInfoList) o;
                                // A status other than 1 leaves the current list unchanged. Status
                                // 1 with null data empties the list.
                                if (resp.getStatus() == 1) {//成功
                                    if (resp.getData() != null) {
                                        newsList.clear();
                                        if (resp.getData() != null) {
                                            newsList.addAll(NewsUtil.isRead(resp.getData()));
                                        }
                                    } else {
                                        newsList.clear();
                                    }
                                }
                            }
                        hideProgressBar();
                        // Runs on both success and failure, so the spinner and the pull-to-refresh
                        // state always end.
                        finishLoadData();
                        }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A final short page removes the footer, so a refresh adds it back to make paging possible
        // again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }


    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time= DateUtil.getTempDate();
            HashMap args1 = new HashMap<>();
            args1.put("apitoken", StringUtil.md5(time+MyApplication.getInstance()
                    .getApitoken()));
            args1.put("time", time);
            // The id of the last loaded item acts as the paging cursor, so the server returns the
            // items after it.
            args1.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getXWMAPI().gethuodonglist(args1)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                                if (o != null) {
                                    NewsInfoList resp = (NewsInfoList) o;
                                    if (resp.getStatus() == 1) {//成功
                                        if(resp.getData() == null){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }else{
                                                // Example: 5 items come back with a page size of 8,
                                                // so this is the last page. The footer is removed,
                                                // but the 5 items are still appended.
                                                if(resp.getData().size() < PAGE_SIZE){
                                                    loadMoreView.setVisibility(View.GONE);
                                                    mHeaderFooterViewAdapter.removeFootView();
                                                }
                                                newsList.addAll(NewsUtil.isRead(resp.getData()));

                                        }
                                    }
                                }
                                finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is not changed or redrawn. Only the footer and the
                            // spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and spinner again, which also covers
                            // streams that end without emitting.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    public void finishLoadMoreData() {
        // Redraws through the wrapping adapter so that the footer positions stay correct after the
        // append.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

}
