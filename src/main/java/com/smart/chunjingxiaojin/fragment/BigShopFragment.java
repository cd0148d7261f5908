/*
 * Shows one column's article feed, picked by lmid, in a pull-to-refresh RecyclerView. Above the
 * feed sit an optional banner header and a two-column grid of subjects, and more articles load in
 * pages as the user scrolls. finishCreateView reads the arguments, builds the list and the refresh
 * layout, then calls lazyLoad, which decides whether to fetch now. loadData sends two independent
 * requests (column content and subject list), and loadMoreData asks for the page after the last
 * loaded article id. The response handlers change newsList, bannerList and subjectList in place;
 * these are the same list objects given to the adapters, so every change ends in
 * notifyDataSetChanged.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.adapter.section.SubjectGirdAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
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
import java.util.Map;

public class BigShopFragment extends RxLazyFragment {

    /**
     * A load-more reply with fewer than this many items counts as the last page, and the load-more
     * footer is then removed.
     */
    private static final int PAGE_SIZE = 8;
    private int mLmID; //栏目id
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set to true when a pull refresh starts and back to false in finishLoadData; while it is true
     * the touch listener consumes all touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null; //头部view
    private BannerView bannerView = null; //banner
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;           //adapter
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null; //头尾adapter
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null; //翻页
    private List<Object> bannerList = new ArrayList<>(); //banner列表
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>(); //文章列表
    private List<SubjectContent.Subject> subjectList = new ArrayList<>();

    private RecyclerView centercycle; // 展示主题的列表
    private SubjectGirdAdapter mGirdadapter; //展示主题的列表的adapter
    private View centerView = null;

    /**
     * Only hasbanner == 1 turns the banner on; 0, 2 or any other value turns it off. Values are
     * set through setters and also stored in the arguments Bundle, so finishCreateView can restore
     * them after the fragment is recreated.
     */
    public static BigShopFragment newInstance(int LmID, boolean islazyload, int hasbanner) {
        BigShopFragment fragment = new BigShopFragment();
        fragment.setmLmID(LmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if (hasbanner == 1) {
            fragment.setHasbanner(true);
        } else {
            fragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, LmID);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records that the first load has started, so later lazyLoad calls only rebind the UI instead
     * of fetching again.
     */
    private boolean isInit = false;
    private boolean islazyload = true;
    private boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while a pull refresh is running.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * hasLoaded is set true only in finishCreateView and reset to false here, so a view creation
     * triggers at most one pass. On the first visible pass, lazy mode shows the spinner and
     * fetches. If the view is created again while isInit is already true, it only calls
     * finishLoadData to redraw from the lists it already holds. Non-lazy mode fetches on every
     * call.
     */
    @Override
    public void lazyLoad() {
        if (islazyload) { //懒加载: 视图已创建且可见时才首次加载
            if (hasLoaded && isUserVisible && !isInit) {
                showProgressBar();
                loadData(); //加载数据
                hasLoaded = false;
                isInit = true;

            } else if (hasLoaded && isUserVisible && isInit)
                finishLoadData();
        } else { //不是懒加载,直接加载
            showProgressBar();
            loadData(); //加载数据
            hasLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Argument values override whatever the setters stored, and the setter values serve as
        // defaults when a key is absent.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // The RecyclerView must be set up before lazyLoad runs, because finishLoadData uses
        // bannerView and mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        // Must be set before lazyLoad, or neither lazy branch can run.
        hasLoaded = true;
        lazyLoad();
    }

    //网络数据加载完成
    public void finishLoadData() {
        // bannerView exists only when hasbanner was true in createHeadView, so the same flag
        // guards this call.
        if (hasbanner)
            bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false); //停止刷新
        // After the last page, load-more removes the footer, so it is added back here. This lets
        // paging resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    ///翻页数据加载完成
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Paging is cursor-based: the server gets the id of the last article held. The apitoken is the
     * MD5 of the timestamp joined to the app token, and the same timestamp is sent as time.
     * Nothing is sent when the list is empty.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) { //列表为空时不翻页
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params.put("time", tempDate);
            params.put("lmid", mLmID);
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList mNewsInfoList = (NewsInfoList) o;
                                if (mNewsInfoList.getStatus() == 1) {
                                    // A successful reply with no data means no further pages, so
                                    // the footer is hidden and removed.
                                    if (mNewsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, 5 items (fewer than 8) removes the footer,
                                        // but those 5 are still appended below.
                                        if (mNewsInfoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Ends with finishLoadMoreData, which refreshes the
                                        // adapter and hides the footer and spinner, even when the
                                        // status was not 1.
                                        newsList.addAll(NewsUtil.isRead(mNewsInfoList.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the list is left unchanged and only the footer and
                            // spinner are hidden.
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
    public void hideProgressBar() {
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

    /**
     * The header/footer adapter must exist before createHeadView and createLoadMoreView, because
     * both add their views to it. Headers are added banner first, then the subject grid.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true); //recycleview大小确定,优化recycleview
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An article is flagged read only after the database insert succeeds, and only
                // once. The content opens whether or not it was already read.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // The footer is shown only when the list is non-empty, the same condition under which
        // loadMoreData actually sends a request.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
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
                // The flag blocks touches until finishLoadData clears it. The listener's page
                // count is reset so paging starts over from the refreshed first page.
                setIsRefreshing(true);
                loadData();  //网络数据加载
                //还原翻页计数
                if (getLoadMoreOnScrollListener() != null)
                    getLoadMoreOnScrollListener().resetCurrentCount();
            }
        });
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Both requests share one timestamp and token. Only the column request ends in finishLoadData,
     * which clears the refresh state. The subject request only refreshes the grid, and its errors
     * are ignored.
     */
    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("lmid", mLmID);
        if (hasbanner)
            params.put("hasbanner", 1);
        else
            params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList mColInfoList = (LmInforList) o;
                            // The lists are replaced only when the status is 1; any other status
                            // leaves the old content in place. A status of 1 with no data empties
                            // both lists.
                            if (mColInfoList.getStatus() == 1) {
                                if (mColInfoList.getData() != null) {
                                    getNewsList().clear();
                                    if (mColInfoList.getData().getItems() != null)
                                        getNewsList().addAll(NewsUtil.isRead(mColInfoList.getData().getItems()));
                                    getBannerList().clear();
                                    if (mColInfoList.getData().getBanner() != null)
                                        getBannerList().addAll(mColInfoList.getData().getBanner());
                                } else {
                                    getNewsList().clear();
                                    getBannerList().clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path still calls finishLoadData, so the refresh spinner stops
                        // and mIsRefreshing is cleared. Without this, the list would stay
                        // untouchable.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params2.put("time", tempDate);

        RetrofitHelper.getLminfolistAPI().getspeciallist(params2)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            SubjectContent result = (SubjectContent) o;
                            // A status other than 1 keeps the old subjects, but the grid is still
                            // notified whenever a reply object arrives.
                            if (result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    getSubjectList().clear();
                                    getSubjectList().addAll(result.getData());
                                } else {
                                    getSubjectList().clear();
                                }
                            }
                            getGirdAdapter().notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    /**
     * The banner height is 9/16 of the screen width, in integer arithmetic; for example, width
     * 1080 gives 9720 / 16 = 607. The banner is first built with the empty bannerList and rebuilt
     * with real items in finishLoadData.
     */
    private void createHeadView() {
        if (hasbanner) {
            //获取头部view
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            //设置banner高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(params);

            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object entity) {
                            if (entity != null) {
                                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                            }
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object mData) {
                            BannerInfoList.BannerInfo mBannerInfo = (BannerInfoList.BannerInfo) mData;
                            NewsBannerItemView mNewsBannerItemView = new NewsBannerItemView(getBannerView().getContext(), R.layout.widget_banner_item);
                            mNewsBannerItemView.attachEntity(mBannerInfo);
                            return mNewsBannerItemView;
                        }
                    });
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        // The subject grid header is always added, after the banner when there is one, so it
        // appears below it.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true); //recycleview大小确定,优化recycleview
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        centercycle.setLayoutManager(mGridLayoutManager);
        mGirdadapter = new SubjectGirdAdapter(getContext(), R.layout.shop_grid_item, subjectList);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i indexes subjectList directly; the subject's id and title are passed to the
                // opened screen.
                NewsUtil.GoTypeinforActivity(getContext(), getSubjectList().get(i).getId(), "SubjectFragment", getSubjectList().get(i).getTitle(), 1);
            }
        });
        centercycle.setAdapter(mGirdadapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * The footer is added once and hidden. onLoadMore makes it visible while a page loads.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Returns the value it stored.
     */
    private boolean setIsRefreshing(boolean flag) {
        mIsRefreshing = flag;
        return flag;
    }

    private LoadMoreOnScrollListener getLoadMoreOnScrollListener() {
        return mLoadMoreOnScrollListener;
    }

    private BannerView getBannerView() {
        return bannerView;
    }

    /**
     * Raw List types let the handlers add server items without generic checks.
     */
    private List getBannerList() {
        return bannerList;
    }

    private List getNewsList() {
        return newsList;
    }

    private List<SubjectContent.Subject> getSubjectList() {
        return subjectList;
    }

    private SubjectGirdAdapter getGirdAdapter() {
        return mGirdadapter;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
