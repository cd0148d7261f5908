/*
 * Shows keyword search results as a news list with pull-to-refresh and paging on scroll. seach
 * stores the keyword and calls loadData, which fetches the first page, replaces newsList and
 * restores the load-more footer. Scrolling near the end calls loadNextPage, which sends the id of
 * the last loaded item and appends the next page. Both requests share mRequestId: loadData
 * increments it, and each success handler drops replies whose captured id is stale, so a late
 * answer for an older keyword cannot overwrite newer results. The response handlers use the
 * adapters and footer built in finishCreateView, so requests assume that setup has run.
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
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻搜索页面
 */
public class XWMSearchFragment extends RxLazyFragment {

    /**
     * Expected full page length; a next page shorter than this is treated as the last one and the
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Footer row holding the load-more indicator; it stays hidden except while a next page is
     * being fetched.
     */
    private View loadMoreView = null;
    private XWMNewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener reads it to block
     * scrolling meanwhile.
     */
    private boolean mIsRefreshing = false;

    /**
     * Shared by reference with mAdapter, so changes here appear once the wrapper adapter is
     * notified.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Current search keyword, sent as "key" by both loadData and loadNextPage; empty until seach
     * is called.
     */
    private String title = "";
    /**
     * Request generation counter that only loadData increments. For example, searching "a" sends
     * generation 1 and then "b" sends 2; when the reply for 1 arrives, 1 != 2 and it is ignored.
     */
    private int mRequestId = 0;

    public static XWMSearchFragment newInstance() {
        XWMSearchFragment fragment = new XWMSearchFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Redraws every row through the wrapper adapter without changing the data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until a first page exists, because the page cursor is the id of the last item.
     * Unlike loadData, it sends no "sid" and reuses the current generation, so starting a new
     * search mid-request makes this reply stale.
     */
    public void loadNextPage() {
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap map2 = new HashMap<>();
            // The apitoken is the MD5 of the time string followed by the app token, and the same
            // time string is sent alongside it.
            map2.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map2.put("time", tempDate);
            map2.put("key", title);
            map2.put("id", newsList.get(newsList.size() - 1).getId());
            final int requestId = mRequestId;
            RetrofitHelper.getXWMAPI().searchlist(map2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            // A newer search has started since this page was requested, so its
                            // items would belong to the old keyword.
                            if (requestId != mRequestId) {
                                return;
                            }
                            if (null != obj) {
                                NewsInfoList infoList = (NewsInfoList) obj;
                                if (infoList.getStatus() == 1) {
                                    // Null data, or fewer than PAGE_SIZE items, means no further
                                    // pages, so the footer is removed. For example, 5 items is
                                    // less than 8: the footer goes and the 5 items are still
                                    // appended.
                                    if (infoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (infoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                    }
                                }
                            }
                            // Also runs when the status is not 1 or the reply is null, so the
                            // spinner is always cleared on a success callback.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Unlike the success path, errors skip the generation check and leave
                            // the adapter unnotified.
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
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        super.hasLoaded = true;
        isInit = true;
    }

    /**
     * Ends a first-page load. It stops the pull spinner and re-adds the load-more footer if an
     * earlier last page removed it, so paging works again for the new results. It then redraws and
     * releases the touch block.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * The footer is only hidden here; it stays attached unless the reply showed there are no more
     * pages.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null after the views are unbound, and a reply can still arrive then.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter reads newsList directly; the fragment's list changes are what it displays.
        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // On the first open of an unread item, its id is stored in the database. The
                // in-memory flag flips and the row is redrawn only if that insert reports success.
                // The content opens either way.
                if (!newsList.get(position).isReaded()) {
                    boolean flag = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (flag) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper adapter is attached to the RecyclerView, so every notify call goes through
        // it rather than through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Shows the footer only under the same non-empty condition that lets loadNextPage
                // send a request; that request's handlers hide it again.
                loadNextPage();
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
                // Set before the request so touches are blocked until finishLoadData. The scroll
                // listener's count is reset because the list is about to be replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap map2 = new HashMap<>();
        map2.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map2.put("time", tempDate);
        map2.put("key", title);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        final int requestId = ++mRequestId;
        RetrofitHelper.getXWMAPI().searchlist(map2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (requestId != mRequestId) {
                            return;
                        }
                        if (null != obj) {
                            NewsInfoList infoList = (NewsInfoList) obj;
                            if (infoList.getStatus() == 1) {
                                // A status of 1 with data replaces the list. Null data or any
                                // other status clears it and shows a "no results" toast. A null
                                // reply leaves the list unchanged but still finishes the load.
                                if (infoList.getData() != null) {
                                    newsList.clear();
                                    if (infoList.getData() != null) {
                                        newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                    }
                                } else {
                                    ToastHelper.showToastShort("暂无搜索内容");
                                    newsList.clear();
                                }
                            } else {
                                newsList.clear();
                                ToastHelper.showToastShort("暂无搜索内容");
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Stale failures are ignored so an old error does not toast over, or
                        // finish, a newer search.
                        if (requestId != mRequestId) {
                            return;
                        }
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion has nothing to do because the success and error handlers already
                    // finish the load.
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Entry point for a new keyword. It is not deduplicated, so repeating a keyword sends a fresh
     * request and clears pending ones.
     */
    public void seach(String str) {
        this.title = str;
        loadData();
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    // Swallows touch events on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflates with the RecyclerView as parent for layout params, but does not attach it; the
        // wrapper adapter adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
