/*
 * Shows a two-column grid of news items for one column id, optionally narrowed by a class id, with
 * pull-to-refresh and paging through a load-more footer. finishCreateView builds the grid, the
 * footer and the scroll listener, then lazyLoad decides whether loadData runs and replaces
 * newsList with the first page. Scrolling near the end calls loadMoreData, which asks for the
 * items after the last loaded id and appends them. A short or empty page removes the footer, and
 * the next full reload puts it back in finishLoadData. Tapping an item records it as read, redraws
 * that cell and opens its content.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class XWMFragmentClassRoom extends RxLazyFragment {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Set once the first fetch has been issued, so that in lazy mode a recreated view reuses the
     * list already loaded.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; the touch listener returns it to block the
     * grid during the reload.
     */
    private boolean mIsRefreshing = false;
    private int mLmID;

    /**
     * Footer shown while a page loads. It is removed from the adapter once the last page arrives,
     * and finishLoadData re-adds it after a full reload.
     */
    private View loadMoreView = null;
    private XWMClassRoomAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Handed to the grid adapter at setup. loadData clears and refills it, loadMoreData appends to
     * it, and the id of its last element is the paging cursor.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    private boolean islazyload = true;
    /**
     * -1 means no class filter, and both requests then omit the classid key; call setClassid
     * before the view is created so the first load includes it.
     */
    private int classid = -1;

    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing; //true为不能滑动
            }
        });
    }

    /**
     * Static accessors let the anonymous callbacks reach the fragment's private state.
     */
    public static List getNewsList(XWMFragmentClassRoom swpFragment) {
        return swpFragment.newsList;
    }

    public static View getLoadMoreView(XWMFragmentClassRoom swpFragment) {
        return swpFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(XWMFragmentClassRoom swpFragment) {
        return swpFragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(XWMFragmentClassRoom dailyNewsFragment) {
        return dailyNewsFragment.mIsRefreshing;
    }

    public static boolean setRefreshing(XWMFragmentClassRoom dailyNewsFragment, boolean refreshing) {
        dailyNewsFragment.mIsRefreshing = refreshing;
        return dailyNewsFragment.mIsRefreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(XWMFragmentClassRoom fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * Attached as a footer but hidden at first; onLoadMore makes it visible while a page is being
     * fetched.
     */
    private void createLoadMoreView() {
        this.loadMoreView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_load_more, this.mRecyclerView, false);
        this.mHeaderFooterViewAdapter.addFooterView(this.loadMoreView);
        this.loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The column id is kept only in the field set here, since nothing is written to arguments;
     * singleThread becomes the lazy-load switch.
     */
    public static XWMFragmentClassRoom newInstance(int mlmID,boolean singleThread) {
        XWMFragmentClassRoom fragment = new XWMFragmentClassRoom();
        fragment.setmLmID(mlmID);
        fragment.setMulti(true);
        fragment.setIslazyload(singleThread);  //是否开启懒加载
        return fragment;
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        if(islazyload) {
            // In lazy mode a fetch runs only after finishCreateView has set hasLoaded and while
            // the fragment is visible; hasLoaded is cleared after the fetch.
            if (!hasLoaded || !isUserVisible) {
                return;
            }
            // 如果已经加载过数据,则只刷新界面,不再加载
            if (isInit) {
                // A recreated view with isInit already set just redraws the list kept from the
                // earlier fetch.
                finishLoadData();
                return;
            }
        }
        showProgressBar();
        loadData();
        hasLoaded = false;
        isInit = true;
    }

    public void loadMoreData() {
        // An empty list has no last id to page from, so nothing is requested, and onLoadMore does
        // not show the footer either.
        if (this.newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap map = new HashMap();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("lmid", this.mLmID);
            if (this.classid != -1) {
                map.put("classid", this.classid);
            }
            // The cursor is the id of the last item shown; with 8 items loaded, the request asks
            // for what follows the eighth item's id.
            map.put("id", ((NewsInfoList.NewsInfo) this.newsList.get(this.newsList.size() - 1)).getId());
            RetrofitHelper.getXWMAPI().getlminfomore(map)
                .compose(XWMFragmentClassRoom.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList inforList = (NewsInfoList) o;
                            if (inforList.getStatus() == 1) {
                                // Null data means there are no more pages, so the footer is hidden
                                // and detached.
                                if (inforList.getData() == null) {
                                    XWMFragmentClassRoom.this.getLoadMoreView(XWMFragmentClassRoom.this).setVisibility(View.GONE);
                                    XWMFragmentClassRoom.this.getHeaderFooterViewAdapter(XWMFragmentClassRoom.this).removeFootView();
                                } else {
                                    // A page shorter than 8 items counts as the last: with 5
                                    // returned, the footer is removed and the 5 items are still
                                    // appended.
                                    if (inforList.getData().size() < 8) {
                                        XWMFragmentClassRoom.this.getLoadMoreView(XWMFragmentClassRoom.this).setVisibility(View.GONE);
                                        XWMFragmentClassRoom.this.getHeaderFooterViewAdapter(XWMFragmentClassRoom.this).removeFootView();
                                    }
                                    // The items pass through NewsUtil.isRead before being appended
                                    // below the current ones.
                                    XWMFragmentClassRoom.this.getNewsList(XWMFragmentClassRoom.this).addAll(NewsUtil.isRead(inforList.getData()));
                                }
                            }
                        }
                        // Reached for any non-null or null response without an error; a status
                        // other than 1 appends nothing and only redraws and hides the footer.
                        XWMFragmentClassRoom.this.finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the footer and spinner are hidden, but nothing is appended or
                        // redrawn, so the list stays as it was.
                        XWMFragmentClassRoom.this.getLoadMoreView(XWMFragmentClassRoom.this).setVisibility(View.GONE);
                        XWMFragmentClassRoom.this.hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion repeats the hiding already done after a successful page.
                        XWMFragmentClassRoom.this.getLoadMoreView(XWMFragmentClassRoom.this).setVisibility(View.GONE);
                        XWMFragmentClassRoom.this.hideProgressBar();
                    }
                });
            return;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The grid, the footer and the scroll listener must exist before lazyLoad, because every
        // load ends by touching the adapter and the footer.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        if (this.mRefreshLayout != null && this.mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }

        // The footer is re-added only when none is attached, so a reload after the last page
        // restores paging without adding the footer twice.
        if (this.mHeaderFooterViewAdapter.getFooterViews().size() == 0 && this.loadMoreView != null) {
            this.mHeaderFooterViewAdapter.addFooterView(this.loadMoreView);
        }
        this.mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Lifts the touch block that onRefresh set.
        this.mIsRefreshing = false;
    }

    /**
     * Ends a page load: redraws the appended rows, hides the footer and stops the spinner.
     */
    public void finishLoadMoreData() {
        this.mHeaderFooterViewAdapter.notifyDataSetChanged();
        this.loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getClassid() {
        return classid;
    }

    @Override
    public void hideProgressBar() {
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.GONE);
            this.mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mAdapter = new XWMClassRoomAdapter(this.mRecyclerView, this.newsList);
        this.mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only an unread item whose id the database accepts is marked read and has its
                // cell redrawn; if addNews returns false, the flag stays unset. The content opens
                // in every case.
                if (!((NewsInfoList.NewsInfo) XWMFragmentClassRoom.this.newsList.get(position)).isReaded() && DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) XWMFragmentClassRoom.this.newsList.get(position)).getId())) {
                    ((NewsInfoList.NewsInfo) XWMFragmentClassRoom.this.newsList.get(position)).setReaded(true);
                    XWMNewsUtil.updateView(holder, position);
                 }

                XWMNewsUtil.showNewsContent(XWMFragmentClassRoom.this.getContext(), (NewsInfoList.NewsInfo) XWMFragmentClassRoom.this.newsList.get(position));
            }
        });
        // Wraps the grid adapter so the load-more footer can be attached to it.
        this.mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(this.mAdapter);
        this.mRecyclerView.setAdapter(this.mHeaderFooterViewAdapter);
        createLoadMoreView();
        // The request is dispatched first, and the footer is made visible right after while the
        // request is still pending; the callbacks hide it again.
        this.mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            public void onLoadMore() {
                XWMFragmentClassRoom.this.loadMoreData();
                if (XWMFragmentClassRoom.this.newsList.size() > 0)
                    XWMFragmentClassRoom.this.getLoadMoreView(XWMFragmentClassRoom.this).setVisibility(View.VISIBLE);
            }
        };
        this.mRecyclerView.addOnScrollListener(this.mLoadMoreOnScrollListener);

        SetRecycleNoScroll();   //刷新时不允许滑动
    }

    public void initRefreshLayout() {
        this.mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        this.mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the touch block, reloads the first page and resets the scroll listener's
                // count together with that reload.
                XWMFragmentClassRoom.setRefreshing(XWMFragmentClassRoom.this, true);
                XWMFragmentClassRoom.this.loadData();
                if (XWMFragmentClassRoom.getLoadMoreOnScrollListener(XWMFragmentClassRoom.this) != null) {
                    XWMFragmentClassRoom.getLoadMoreOnScrollListener(XWMFragmentClassRoom.this).resetCurrentCount();
                }
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap();
        // The token is the MD5 of the time string followed by the app token, and the same time
        // string is sent alongside it.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("lmid", this.mLmID);
        if (this.classid != -1) {
            map.put("classid", this.classid);
        }
        map.put("hasbanner", 0);   //banner在主题列表里面去掉
        RetrofitHelper.getXWMAPI().getlminfolist(map)
            .compose(XWMFragmentClassRoom.this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o != null) {
                        XWMNewsInforList inforList = (XWMNewsInforList) o;
                        // Only status 1 changes the list. Null data empties it; otherwise it is
                        // replaced by the items after NewsUtil.isRead, and null items leave it
                        // empty. Any other status keeps the old contents.
                        if (inforList.getStatus() == 1) {
                            if (inforList.getData() == null) {
                                XWMFragmentClassRoom.this.getNewsList(XWMFragmentClassRoom.this).clear();

                            } else {
                                XWMFragmentClassRoom.this.getNewsList(XWMFragmentClassRoom.this).clear();
                                if (inforList.getData().getItems() != null) {
                                    XWMFragmentClassRoom.this.getNewsList(XWMFragmentClassRoom.this).addAll(NewsUtil.isRead(inforList.getData().getItems()));
                                }

                            }
                        }
                    }
                    // Both this path and the error path end in finishLoadData, so the refresh
                    // indicator, the spinner and the touch block are always cleared, and the
                    // footer is restored if it had been removed.
                    XWMFragmentClassRoom.this.hideProgressBar();
                    XWMFragmentClassRoom.this.finishLoadData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    XWMFragmentClassRoom.this.hideProgressBar();
                    XWMFragmentClassRoom.this.finishLoadData();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                }
            });
    }

    /**
     * Affects only requests made after the call, because both loadData and loadMoreData read the
     * field when they build their parameters.
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int upmLmID) {
        this.mLmID = upmLmID;
    }

    @Override
    public void showProgressBar() {
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.VISIBLE);
            this.mProgress.spin();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classroom;
    }
}
