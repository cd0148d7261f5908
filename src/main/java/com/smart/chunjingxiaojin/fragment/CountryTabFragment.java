/*
 * Shows one column's news as a RecyclerView list, with a paged grid banner of sub-columns as a
 * header and a load-more footer, all inside a HeaderFooterViewAdapter wrapper. finishCreateView
 * reads the column id, builds the list and the swipe layout, then calls lazyLoad, which runs
 * loadData now or waits for the base class's hasLoaded and isUserVisible flags. loadData replaces
 * newsList and regroups the banner through CheckeList, and finishLoadData then restores the footer
 * and redraws. Scrolling to the end calls loadMoreData, which pages by the last item's id. A
 * pull-to-refresh sets mIsRefreshing, which blocks touches until finishLoadData clears it.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.NewsCountryAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.GirdBannerNewItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryTabFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Has two roles: the number of sub-columns on each banner page, and the page size that marks
     * the end of paging (a reply shorter than 8 means no more items).
     */
    private static final int PAGE_SIZE = 8;
    private int mLmID;
    private static final String ARG_LMID = "lmid";
    private int preCount = 0;
    /**
     * Becomes true after the first load, so a later lazyLoad with the view ready only redraws
     * instead of asking the server again.
     */
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh, read by the touch listener to swallow touches, and cleared in
     * finishLoadData on both success and error.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private NewsCountryAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list instance is handed to NewsCountryAdapter, so it is mutated in place
     * (clear/addAll) and never reassigned; each change is followed by notifyDataSetChanged on the
     * wrapper.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<LmInforList.LmData> LmList = new ArrayList<>();
    /**
     * When false, lazyLoad skips the visibility checks and loads at once.
     */
    private boolean islazyload = true;
    private BannerGirdView centerbannerView = null;
    /**
     * Each element is a List of up to PAGE_SIZE LmData, one per banner page.
     */
    private List<Object> girdlist = new ArrayList<>();

    /**
     * Splits the sub-column list into banner pages with a ceiling division: for 19 items, 19 % 8
     * is 3, so the count is 2 + 1 = 3 pages holding 8, 8 and 3 items. An empty list gives no pages
     * and an empty banner. centerbannerView must already exist, which createHeadView ensures.
     */
    private void CheckeList(List<LmInforList.LmData> list) {
        girdlist.clear();
        int page = (int) (list.size() % PAGE_SIZE == 0 ? list.size() / PAGE_SIZE : list.size() / PAGE_SIZE + 1);
        for (int i = 0; i < page; i++) {
            List<LmInforList.LmData> ll = new ArrayList<>();
            // Each check copies offsets 0 to 7 of page i only while they are inside the list, so
            // only the last page can be short.
            if (i * PAGE_SIZE < list.size()) {
                ll.add(list.get(i * PAGE_SIZE));
            }
            if (i * PAGE_SIZE + 1 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 1));
            }
            if (i * PAGE_SIZE + 2 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 2));
            }
            if (i * PAGE_SIZE + 3 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 3));
            }
            if (i * PAGE_SIZE + 4 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 4));
            }
            if (i * PAGE_SIZE + 5 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 5));
            }
            if (i * PAGE_SIZE + 6 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 6));
            }
            if (i * PAGE_SIZE + 7 < list.size()) {
                ll.add(list.get(i * PAGE_SIZE + 7));
            }
            girdlist.add(ll);
        }
        centerbannerView.build(girdlist);
    }

    /**
     * 刷新时屏蔽mRecycleview的触摸事件
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so the list cannot be scrolled or tapped until the
        // flag is cleared.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isFragmentRefreshing(CountryTabFragment.this);
            }
        });
    }

    /**
     * 创建头部View
     */
    private void createHeadView() {
        // The RecyclerView is passed only for layout parameters; attachToRoot is false because the
        // wrapper adapter adds the view as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) headView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot_red,
                R.drawable.shape_dot_gray, 20);
        // -1 is MATCH_PARENT; the height is 17/30 of the screen width, e.g. 1080 px wide gives 612
        // px.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1,
                DisplayUtil.getScreenWidth(this.getApplicationContext()) * 17 / 30);
        centerbannerView.setLayoutParams(layoutparams);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                View mView;
                List<LmInforList.LmData> listx = (List<LmInforList.LmData>) entity;
                GirdBannerNewItemView itemView = new GirdBannerNewItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                itemView.attachEntity_Type11(listx);
                mView = itemView;
                return mView;
            }
        });
        // At first girdlist is empty; CheckeList rebuilds the banner once sub-columns arrive.
        centerbannerView.build(girdlist);
        // Needs mHeaderFooterViewAdapter, so initRecyclerView must create the wrapper before
        // calling this.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * 创建加在更多View
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer starts hidden; onLoadMore shows it, and every load-more outcome hides it
        // again.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * panel模式下构造函数
     *
     * @param lmID
     */
    public static CountryTabFragment newInstance(int lmID, boolean islazyload) {
        // The id is set on the field and stored in the arguments; finishCreateView reads it back
        // from the arguments, so it survives the fragment being recreated.
        CountryTabFragment newsFragment = new CountryTabFragment();
        newsFragment.setmLmID(lmID);
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(islazyload);
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmID);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    /**
     * 通知列表刷新，重绘
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * 懒加载整个新闻页，或者直接加载,切换时刷新
     */
    @Override
    public void lazyLoad() {
        // In lazy mode a request is sent only when the view is ready (hasLoaded), the page is
        // visible and no load has happened yet. If all three flags are true but isInit is already
        // set, only finishLoadData runs; every other combination returns.
        if (islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    //刷新数据
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded makes later calls return early until finishCreateView sets it again;
        // with isInit already true, such a call then only runs finishLoadData.
        hasLoaded = false;
        isInit = true;
    }

    /**
     * 上拉加载更多数据
     */
    public void loadMoreData() {
        // Paging is keyed by the last item's id, so nothing is requested while the list is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            final String tempdate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            // The token is the MD5 of the timestamp string followed by the app's api token, and
            // the same timestamp is sent as time.
            map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempdate);
            map.put("lmid",mLmID);
            map.put("id",newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object info) throws Exception {
                            if (info != null) {
                                NewsInfoList idata = (NewsInfoList) info;
                                if (idata.getStatus() == 1) {
                                    // A missing data list is treated as the end: the footer is
                                    // hidden and removed so no more spinners appear.
                                    if (idata.getData() == null) {
                                        getLoadMoreView(CountryTabFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(CountryTabFragment.this).removeFootView();
                                    } else {
                                        // A short page is also the end: e.g. 5 items are appended
                                        // and the footer removed; a full page of 8 keeps paging
                                        // on.
                                        if (idata.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(CountryTabFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(CountryTabFragment.this).removeFootView();
                                        }
                                        getNewsList(CountryTabFragment.this).addAll(NewsUtil.isRead(((NewsInfoList) info).getData()));
                                    }
                                }
                            }
                            // Runs even when the reply is null or its status is not 1, so the
                            // spinner and footer are always cleared.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended or redrawn; only the footer and spinner
                            // are hidden.
                            getLoadMoreView(CountryTabFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(CountryTabFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // An id from the arguments overrides the field; without one, the value from setmLmID
        // stays.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
        }
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as ready so that lazyLoad may send its first request.
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * 加载完毕
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that load-more removed at the end of data, so after a refresh
        // paging can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block installed by SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is created in initRecyclerView, so this must not run before it.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 隐藏动画
     */
    @Override
    public void hideProgressBar() {
        if (mProgress == null) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    /**
     * 显示动画
     */
    @Override
    public void showProgressBar() {
        if (mProgress == null) {
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    /**
     * 初始化recycleview
     *
     */
    public void initRecyclerView() {
        // Order matters: the wrapper adapter has to exist before the header and footer views are
        // added to it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Unread items are recorded in DBHelper by id; only if that add succeeds is the
                // item marked read and its row restyled. The article is opened in every case.
                if (!((NewsInfoList.NewsInfo) getNewsList(CountryTabFragment.this).get(position)).isReaded()) {
                    if (DBHelper.getInstance().addNews(
                            ((NewsInfoList.NewsInfo) getNewsList(CountryTabFragment.this).get(position)).getId())) {
                        ((NewsInfoList.NewsInfo) getNewsList(CountryTabFragment.this).get(position)).setReaded(true);
                        NewsUtil.updateView(holder,((NewsInfoList.NewsInfo) getNewsList(CountryTabFragment.this).get(position)).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), (NewsInfoList.NewsInfo) getNewsList(CountryTabFragment.this).get(position));
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView, so all notify calls go through
        // it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown only when a request starts; every load-more outcome hides it
                // again.
                if (getNewsList(CountryTabFragment.this).size() > 0) {
                    getLoadMoreView(CountryTabFragment.this).setVisibility(View.VISIBLE);
                }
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
                // Set before the request so that touches are blocked at once; loadData ends
                // through finishLoadData on both success and error, which clears it.
                setFragmentRefreshing(CountryTabFragment.this, true);
                loadData();

                // The listener's count is reset together with the reload of the first page.
                if (getLoadMoreOnScrollListener(CountryTabFragment.this) != null) {
                    getLoadMoreOnScrollListener(CountryTabFragment.this).resetCurrentCount();
                }
            }
        });
    }

    /**
     * 判断是否是懒加载
     */
    public boolean islazyload() {
        return islazyload;
    }

    /**
     * 加载新闻数据
     */
    @Override
    public void loadData() {
        // Uses the same token and time scheme as loadMoreData, plus fixed hasbanner and haslist
        // values.
        final String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempdate);
        map.put("lmid",mLmID);
        map.put("hasbanner",0);
        map.put("haslist",1);
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            LmInforList listdata = (LmInforList) info;
                            if (listdata.getStatus() == 1) {
                                if (listdata.getData() != null) {
                                    // The list is replaced only when status is 1; a null reply or
                                    // another status leaves the old items. Null items leave the
                                    // list empty, and a null lmlist leaves the banner unchanged.
                                    getNewsList(CountryTabFragment.this).clear();
                                    if (listdata.getData().getItems() != null) {
                                        getNewsList(CountryTabFragment.this).addAll(NewsUtil.isRead(listdata.getData().getItems()));
                                    }
                                    if (listdata.getData().getLmlist() != null){
                                        buildGirdList(CountryTabFragment.this, listdata.getData().getLmlist());
                                    }
                                } else {
                                    getNewsList(CountryTabFragment.this).clear();
                                }
                            }
                        }
                        hideProgressBar();
                        // Called from both the success and error paths, so a refresh always ends
                        // and touches are released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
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

    /**
     * These static accessors let the anonymous callbacks reach private state through an explicit
     * fragment reference.
     */
    public static boolean isFragmentRefreshing(CountryTabFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setFragmentRefreshing(CountryTabFragment fragment, boolean isRefresh) {
        fragment.mIsRefreshing = isRefresh;
        return isRefresh;
    }

    /**
     * Returns a raw List, so callers cast elements to NewsInfo.
     */
    public static List getNewsList(CountryTabFragment fragment) {
        return fragment.newsList;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(CountryTabFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static View getLoadMoreView(CountryTabFragment fragment) {
        return fragment.loadMoreView;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(CountryTabFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static BannerGirdView getCenterBannerView(CountryTabFragment fragment) {
        return fragment.centerbannerView;
    }

    /**
     * The list is passed unchecked to CheckeList, which expects LmData elements.
     */
    public static void buildGirdList(CountryTabFragment fragment,List list){
        fragment.CheckeList(list);
    }

    public void setmLmID(int mLmID){
        this.mLmID = mLmID;
    }

}
