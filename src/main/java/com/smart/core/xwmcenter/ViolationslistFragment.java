/*
 * Shows a list of violation records from the XWM API in a RecyclerView, with pull-to-refresh and
 * paging that starts when the list is scrolled. finishCreateView builds the list and the refresh
 * layout, then calls lazyLoad, which either fetches the first page through loadData or only
 * redraws data that is already loaded. loadData replaces newsList, while loadMoreData appends the
 * next page, using the id of the last item as the cursor. Both requests send a timestamp and an
 * md5 of that timestamp plus the app's api token, and both handle the reply on the main thread.
 * Each ends in finishLoadData or finishLoadMoreData, which notify the footer-wrapping adapter and
 * hide the spinner.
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

public class ViolationslistFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * A more-page with fewer items than this is taken as the last one, and loadMoreData then
     * removes the footer.
     */
    private final static int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set to true once loadData gets a status-1 reply, even if that reply has no data. After that,
     * lazyLoad only redraws instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull refresh until finishLoadData runs. While it is true, the touch
     * listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated once in createLoadMoreView. loadMoreData detaches it when the last page is
     * reached, and finishLoadData attaches it again when the adapter has no footers.
     */
    private View loadMoreView = null;
    private ViolatListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list for the rows. loadData clears and refills it, loadMoreData appends to it, and
     * the header-footer adapter is notified after each change.
     */
    private List<VuserList.VuserData> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad skips the hasLoaded and visibility checks and fetches on every call.
     */
    private boolean islazyload = true;

    /**
     * onTouch returns mIsRefreshing, so during a pull refresh the list takes no scroll or tap
     * while newsList is being replaced.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with attachToRoot false, because the header-footer adapter places the view.
        // This needs mHeaderFooterViewAdapter to exist, so initRecyclerView calls it only after
        // creating that adapter.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static ViolationslistFragment newInstance(boolean islazyload) {
        ViolationslistFragment fragment = new ViolationslistFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Redraws every row through the wrapping adapter without loading anything.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 加载所有数据
     */
    @Override
    public void lazyLoad() {
        // With lazy loading on, nothing happens until the view has been created (hasLoaded) and
        // the page is visible. If an earlier load succeeded (isInit), the data is only redrawn.
        // For example, a page that was created but is hidden returns at once, while a visible page
        // after a successful load calls finishLoadData with no request.
        if (islazyload) {
            if (!hasLoaded || !isUserVisible) {
                return;
            }
            if (hasLoaded && isUserVisible && isInit) {
                finishLoadData();
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded makes later lazy calls return early until it is set true again, as
        // finishCreateView does.
        hasLoaded = false;
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Paging needs the id of the last loaded item as its cursor, so an empty list sends no
        // request.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap m = new HashMap<>();
            m.put("apitoken", StringUtil.md5(tempDate +
                    MyApplication.getInstance().getApitoken()));
            m.put("time", tempDate);
            m.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getXWMAPI().getviolationslistmore(m)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                VuserList vuserList = (VuserList) o;
                                // Only a status-1 reply changes the list. A null data list means
                                // there are no more pages. A short page, for example 5 items when
                                // PAGE_SIZE is 8, removes the footer but its items are still
                                // appended.
                                if (vuserList.getStatus() == 1) {
                                    if (vuserList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (vuserList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(vuserList.getData());
                                    }
                                }
                            }
                            // Runs for every reply that arrives, including a non-1 status or a
                            // null object, so the footer and spinner are always hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the footer and spinner are hidden; newsList and the
                            // adapter are left as they were.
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
        // The list and adapter must exist before lazyLoad can fetch or redraw. Setting hasLoaded
        // first marks the view as ready, so lazyLoad does not return early on that check.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Attaches the footer again if loadMoreData removed it on a last page, so paging can show
        // it once more after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the touch listener pass touches through to the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Uses loadMoreView directly, so initRecyclerView must have run before this is called.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ViolatListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        // The RecyclerView sees only this wrapper, so every change notification goes through
        // mHeaderFooterViewAdapter and not through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown only when newsList has items, which matches the guard in
                // loadMoreData that skips the request for an empty list.
                loadMoreData();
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
                // Set before the request starts, so touches stay blocked until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap m = new HashMap<>();
        // The signature is the md5 of the time string joined to the app's api token, and the same
        // time string is sent next to it as "time".
        m.put("apitoken", StringUtil.md5(tempDate +
                MyApplication.getInstance().getApitoken()));
        m.put("time", tempDate);
        RetrofitHelper.getXWMAPI().getviolationslist(m)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            VuserList vuserList = (VuserList) o;
                            // On status 1 the list is cleared even when data is null, so a refresh
                            // that returns nothing empties the screen. Any other status keeps the
                            // old rows.
                            if (vuserList.getStatus() == 1) {
                                isInit = true;
                                if (vuserList.getData() != null) {
                                    newsList.clear();
                                    if (vuserList.getData() != null) {
                                        newsList.addAll(vuserList.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the old rows stay, but the refresh state still ends, so the
                        // spinner and the touch block do not stay on.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_violations;
    }
}
