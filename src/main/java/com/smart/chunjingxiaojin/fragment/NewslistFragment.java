/*
 * Shows the news list returned for a search word, with pull-to-refresh and more pages on scroll.
 * seach, finishCreateView and the refresh listener start loadData, which replaces newsList with
 * the first page. The scroll listener calls loadMoreData, which appends further pages. newsList is
 * the same list the adapter draws, so it is changed in place and redrawn through
 * mHeaderFooterViewAdapter. mRequestId ties every reply to the search that asked for it, so
 * replies to an older word or refresh are dropped. The load-more footer row is removed after the
 * last page and put back by the next first-page load.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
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

/**
 * 搜索结果: news found for the search word, with pull-to-refresh and paging by the id of the last
 * item. The main screen may call seach before this page has a view; the word is then kept and
 * searched as soon as the view exists.
 */
public class NewslistFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * This is the page length the server is expected to return. A load-more reply with fewer items
     * than this is taken as the end of the results.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * This is true while a pull-to-refresh request runs. The touch listener from
     * SetRecycleNoScroll returns it to swallow touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * This list is shared by reference with NewsLinerAdapter. It must be changed in place, with
     * clear and addAll, never reassigned, and each change must be followed by notifyDataSetChanged
     * on the wrapping adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * This stays empty until seach is called. finishCreateView starts no load while it is empty.
     */
    private String key = "";
    /**
     * Counts first-page requests. loadData increments it, and each reply compares it with its own
     * captured copy. For example, search A takes 1 and search B takes 2; A's late reply then sees
     * 1 != 2 and is ignored.
     */
    private int mRequestId = 0;

    public static NewslistFragment newInstance() {
        NewslistFragment fragment = new NewslistFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter and the footer must exist before loadData, because finishLoadData re-adds
        // the footer through mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        // This handles a seach call that arrived before the view existed: the stored word is
        // searched now.
        if (!StringUtil.isEmpty(key)) {
            showProgressBar();
            loadData();
        }
    }

    /**
     * Searches for key from the first page. Without a view yet, only the word is kept.
     */
    public void seach(String key) {
        this.key = key;
        // mRecyclerView is set only once the view is bound, so it stands for "views exist". Before
        // that, only key is kept, and finishCreateView picks it up.
        if (mRecyclerView != null) {
            // Emptying the list at once keeps the old results from showing while the new search
            // runs.
            newsList.clear();
            if (mHeaderFooterViewAdapter != null) {
                mHeaderFooterViewAdapter.notifyDataSetChanged();
            }
            if (mLoadMoreOnScrollListener != null) {
                // Resets the count the scroll listener keeps, for the new result list.
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
            showProgressBar();
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Each request is signed with the MD5 of the temp time string followed by the app's API
        // token. The same time string is also sent as its own parameter.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("key", key);
        // Incrementing here invalidates every pending reply, including load-more pages, which
        // capture the counter without changing it.
        final int requestId = ++mRequestId;
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the io
        // scheduler, and the reply is handled on the main thread, where the list and views may be
        // touched.
        RetrofitHelper.getLminfolistAPI().searchinfolist(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A reply from a superseded search or refresh is dropped. The newer
                        // request then stops the spinner and the refresh indicator.
                        if (requestId != mRequestId) {
                            return;
                        }
                        if (object != null) {
                            NewsInfoList info = (NewsInfoList) object;
                            // Any status other than 1 means nothing was found.
                            newsList.clear();
                            if (info.getStatus() == 1 && info.getData() != null) {
                                newsList.addAll(NewsUtil.isRead(info.getData()));
                            }
                        }
                        // This runs even for a null reply, so the spinner and the refresh
                        // indicator stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (requestId != mRequestId) {
                            return;
                        }
                        // On failure, newsList keeps whatever it held. That is empty after seach
                        // and the old items after a refresh. The footer and indicators are still
                        // reset.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void loadMoreData() {
        // With an empty list there is nothing to page from, so no request is sent.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("key", key);
            // The id of the last shown item marks where the next page starts. For example, with 8
            // items shown, the 8th item's id is sent.
            map.put("id", newsList.get(newsList.size() - 1).getId());
            // This is not incremented, because a page belongs to the current search. A later
            // loadData bumps the counter, and this page is then dropped instead of being appended
            // to new results.
            final int requestId = mRequestId;
            RetrofitHelper.getLminfolistAPI().searchinfomore(map)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (requestId != mRequestId) {
                                return;
                            }
                            if (object != null) {
                                NewsInfoList info = (NewsInfoList) object;
                                if (info.getStatus() == 1) {
                                    // Status 1 without data means there are no further items, so
                                    // the footer is hidden and removed.
                                    if (info.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is the last one: the footer goes until the
                                        // next search or refresh.
                                        if (info.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Items are appended after the footer decision, so a short
                                        // last page is still shown.
                                        newsList.addAll(NewsUtil.isRead(info.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, the footer row is only hidden, not removed, so a later
                            // onLoadMore can show it again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion action hides the footer and the spinner again.
                            // finishLoadMoreData already did this when a value arrived.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * This is the shared end of a first-page load or a refresh. It re-adds the footer that
     * loadMoreData may have removed, but only when the adapter has no footer, so the footer is not
     * added twice.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter != null) {
            if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        }
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        // This relies on initRecyclerView having run. loadMoreData, its only caller, is reached
        // from the scroll listener that initRecyclerView installs.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This is set before loadData, so touches on the list stay blocked until
                // finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * 刷新时禁止滑动
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list can't be dragged while a refresh reloads
        // newsList.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets newsList itself, not a copy made here.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The read mark is set only if the database accepts the id. The article opens
                // either way.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(viewHolder, position);
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer is added hidden. onLoadMore shows it only when there are items.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after loadMoreData has run, so an empty list shows no
                // loading row.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    public void showProgressBar() {
        // mProgress is null before the view is bound, so the spinner calls are skipped then.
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
}
