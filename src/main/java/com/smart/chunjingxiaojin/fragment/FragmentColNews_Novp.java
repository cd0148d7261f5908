/*
 * Shows one column's news items in a pull-to-refresh list with a load-more footer, fetching them
 * over Retrofit with RxJava. finishCreateView builds the RecyclerView, wrapped in a header/footer
 * adapter, and the refresh layout, then lazyLoad decides whether to fetch the first page through
 * loadData. loadData replaces newsList and bannerList from the column list request, while
 * scrolling to the end calls loadMoreData, which appends the items after the last loaded id. Both
 * requests finish on the main thread in finishLoadData or finishLoadMoreData, which notify the
 * adapter and hide the spinner, and mIsRefreshing makes the list swallow touches while a
 * pull-to-refresh is running.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentColNews_Novp extends RxLazyFragment {

    /**
     * A load-more reply with fewer items than this is taken as the last page, and the load-more
     * footer is removed.
     */
    private final static int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Becomes true once the first load has started, so later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;
    /**
     * Set by the refresh listener and cleared only in finishLoadData, so it covers the whole
     * pull-to-refresh request.
     */
    private boolean mIsRefreshing = false;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Column id sent as "lmid" in both the list request and the load-more request.
     */
    private int mLmID;
    /**
     * When false, lazyLoad skips the visibility checks and fetches on every call.
     */
    private boolean islazyload = true;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Always cleared, refilled or appended in place, never reassigned, because this same list
     * object is passed to NewsLinerAdapter and read by the item click listener.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    // Consume touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        // Returning true marks the event as consumed, so the RecyclerView neither scrolls nor
        // takes taps while refreshing.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return mIsRefreshing;
                } else {
                    return mIsRefreshing;
                }
            }
        });
    }

    /**
     * The column id and the lazy flag are set through setters on the new fragment before it is
     * returned.
     */
    public static FragmentColNews_Novp newInstance(int lmID, boolean islazyload) {
        FragmentColNews_Novp f = new FragmentColNews_Novp();
        f.setmLmID(lmID);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        return f;
    }

    /**
     * Rebinds every row, header and footer included; mHeaderFooterViewAdapter exists only after
     * initRecyclerView, so calling this earlier fails.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    private void createHeadView() {
    }


    /**
     * Needs mHeaderFooterViewAdapter to exist already; the footer starts hidden and only
     * onLoadMore makes it visible.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // With lazy loading a fetch starts only when hasLoaded and isUserVisible are true and
        // isInit is false; e.g. a visible, freshly built view falls through to loadData. If all
        // three are true, the display is only refreshed through finishLoadData and nothing is
        // fetched.
        if (islazyload == true) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit keep the same view from fetching again on the next
        // lazyLoad call.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The token is the MD5 of the timestamp, the application's api token and the method name,
        // and the same timestamp is sent as "time".
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken() + "getlminfolist"));
        params.put("time", time);
        params.put("lmid", mLmID);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {

                        // A reply whose status is not 1 leaves both lists as they were, while a
                        // status-1 reply with no data block empties them.
                        LmInforList newsdata = (LmInforList) data;
                        if (data != null && newsdata.getStatus() == 1) {
                            if (newsdata.getData() != null) {
                                newsList.clear();
                                if (newsdata.getData().getItems() != null)
                                    newsList.addAll(newsdata.getData().getItems());
                                bannerList.clear();
                                if (newsdata.getData().getBanner() != null)
                                    bannerList.addAll(newsdata.getData().getBanner());
                            } else {
                                newsList.clear();
                                bannerList.clear();
                            }
                        }
                        // Success and failure both end in finishLoadData, so the refresh indicator
                        // and mIsRefreshing are reset in either case.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        }

                        ,

                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives newsList itself, which is why the loads fill and clear that list
        // instead of building a new one.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsInfoList.NewsInfo newsInfo = newsList.get(position);
                NewsUtil.showNewsContent(getContext(), newsInfo);
            }
        });
        // The news adapter is wrapped so the load-more view can be attached as a footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // The footer is shown only when the list already has items, since loadMoreData requests
        // nothing for an empty list.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, after the adapters and the scroll listener are in place.
        SetRecycleNoScroll();
    }

    public void loadMoreData() {
        // An empty list has no last id to page from, so no request is made and the spinner stays
        // hidden.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken() + "getlminfomore"));
            params.put("time", time);
            params.put("lmid", mLmID);
            // The id of the last loaded item is the paging cursor for the next page.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object newsinfo) throws Exception {
                                       if (newsinfo != null) {
                                           NewsInfoList newsdata = (NewsInfoList) newsinfo;
                                           if (newsdata.getStatus() == 1) {
                                               if (newsdata.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // A short page ends paging: e.g. 5 items with
                                                   // PAGE_SIZE 8 removes the footer and still appends
                                                   // all 5, while a null data list removes the footer
                                                   // and appends nothing.
                                                   if (newsdata.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(newsdata.getData());
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the list is left untouched and the adapter is not
                                    // notified; only the footer and the spinner are hidden.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Touches are blocked before the reload starts, and resetting the scroll
                // listener's count lets load-more fire again for the reloaded list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed when paging ended is attached again here, so each reload makes
        // load-more available again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // The view binding's unbind sets mProgress to null, so both spinner methods check it
        // first.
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

    public void setmLmID(int id) {
        this.mLmID = id;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
