/*
 * Shows one column of life news in a single RecyclerView. Above the items sit two header views, a
 * swiping image banner and a paged grid of side entries, and below them a load-more footer.
 * initRecyclerView builds the adapter chain and the headers. loadData then fetches the banner,
 * side list and items in one request and refills the shared lists that the adapters and banners
 * read, and finishLoadData redraws. Scrolling to the end calls loadMoreData, which appends the
 * next page after the last item's id. Pull-to-refresh runs loadData again and blocks touches on
 * the list until it finishes.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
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
import com.smart.chunjingxiaojin.activity.LifeInfoActivity;
import com.smart.chunjingxiaojin.adapter.section.LifeListAdapter;
import com.smart.chunjingxiaojin.adapter.section.SingleGirdAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.GirdBannerItemView;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活资讯界面的选项卡fragment
 * 由一个recycle组成，实现 banner+头部+list的逻辑
 */
public class LifeFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 5;
    private RecyclerView centercycle;
    private SingleGirdAdapter mGirdadapter;
    /**
     * Column id sent as lmid on each full load; newInstance sets it before the fragment is shown.
     */
    private int mLmID;
    private int preCount = 0 ;
    /**
     * Set after the first full load, so that lazyLoad later only redraws instead of fetching
     * again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is set, the touch
     * listener on the list swallows every touch.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same list is passed to bannerView, which is rebuilt from it in finishLoadData; loadData
     * clears and refills it in place.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * This list object is given to LifeListAdapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old items.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    private BannerGirdView centerbannerView = null;
    /**
     * Pages for the center grid banner; each element is a list of up to four side entries, built
     * by CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload = true;

    private boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Needs mHeaderFooterViewAdapter and mRecyclerView to exist already, so it is called only from
     * initRecyclerView, after the adapter is set.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height keeps a 16:9 ratio to the screen width using integer math; a screen
        // 1080 pixels wide gives 1080 * 9 / 16 = 607.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object obj) {
                        // Null items are ignored; any other item is cast to LifeData.LifeBanner,
                        // and its id is passed to the detail screen.
                        if (obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LifeInfoActivity.class);
                            intent.putExtra("send_int", ((LifeData.LifeBanner) obj).getId()); //传递给详情的参数是ID
                            getContext().startActivity(intent);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object obj) {
                        LifeData.LifeBanner banner = (LifeData.LifeBanner) obj;
                        NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        view.attachEntity_Life(banner);
                        return view;
                    }
                });
        // Built first from the still empty list; finishLoadData builds it again once data has
        // arrived.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // The grid strip is three tenths of the screen width high, for example 324 pixels on a
        // screen 1080 pixels wide.
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 10);
        centerbannerView.setLayoutParams(ap);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                List entity = (List) obj;
                GirdBannerItemView view = new GirdBannerItemView(bannerView.getContext(), R.layout.gird_gallery_item);
                view.attachEntity_Life(entity);
                return view;
            }
        });
        centerbannerView.build(girdlist);
        // Added after the image banner, so the grid appears below it and above the list items.
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays in the adapter but is hidden until a load-more request starts.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Creates the fragment for one column; flag chooses whether loading waits until the fragment
     * is visible.
     */
    public static LifeFragment newInstance(int lm_id, boolean flag) {
        LifeFragment fragment = new LifeFragment();
        fragment.setmLmID(lm_id);
        fragment.setMulti(true);
        fragment.setIslazyload(flag);
        return fragment;
    }

    /**
     * Forces every row, headers and footer included, to bind again.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The recycler and its headers must exist before lazyLoad runs, because each response ends
        // in finishLoadData, which uses bannerView and the adapter.
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as created so that the lazy check in lazyLoad can pass.
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a fetch happens only when the view exists, the fragment is visible and
            // no load has run yet. If all three flags are true, the earlier data is only redrawn;
            // any other mix returns without doing anything.
            if ( !hasLoaded || !isUserVisible || isInit ) {
                // 已初始化过时只刷新界面
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        // Reached on every call when lazy mode is off.
        showProgressBar();
        loadData();
        // Cleared so that later lazyLoad calls return early, without even a redraw, until
        // finishCreateView sets it again.
        hasLoaded = false;
        isInit = true;
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        // The request is signed by hashing the current time string joined to the app's api token.
        // The same time is sent as well, so the server can rebuild the hash.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", mLmID);
        // Asks for the item list and the banner in the same response.
        params.put("haslist" , 1);
        params.put("hasbanner",1);
        RetrofitHelper.getLminfolistAPI()
                .getsidelist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The lists change only on status 1. A null response or any other status
                        // leaves the old content on screen, though the spinner and the refresh
                        // state are still reset below.
                        if (object != null) {
                            LifeData responeNews = (LifeData) object;
                            if (responeNews.getStatus() == 1 ) {
                                if(responeNews.getData() != null){
                                    // Items are replaced, not appended, so a refresh starts again
                                    // from the first page.
                                    getNewsList().clear();
                                    if(responeNews.getData().getItems() != null)
                                        getNewsList().addAll(responeNews.getData().getItems()); //添加资讯内容到lsit
                                    // When sidelist is missing, the earlier grid pages stay as
                                    // they were.
                                    if(responeNews.getData().getSidelist() != null){
                                        CheckeList(responeNews.getData().getSidelist());   //添加侧滑内容
                                    }
                                    getBannerList().clear();
                                   if(responeNews.getData().getBanner() != null)
                                        getBannerList().addAll(responeNews.getData().getBanner());  //添加banner内容到list
                                }else{
                                    // With status 1 but no data, both the item list and the banner
                                    // are emptied.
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
                        // On failure the old content stays, and the refresh state is cleared,
                        // which also lifts the touch block.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadMoreData(){
        // At least one item is needed, because the last item's id is the paging cursor; with an
        // empty list nothing is requested.
        if (getNewsList().size() > 0){
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time +
                    MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            // The cursor: the server is asked for the items after this id, sent as a string.
            params.put("id", "" + getNewsList().get(getNewsList().size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getinfolistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if(object != null){
                                LifeItems resp = (LifeItems) object;
                                if(resp.getStatus() == 1 ){
                                    // A page shorter than five items is treated as the last one,
                                    // so the footer is hidden and removed; for example, three
                                    // returned items are appended and no footer remains.
                                    if(resp.getData().size() < 5){
                                        getLoadMoreView().setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter().removeFootView();
                                    }
                                    getNewsList().addAll(resp.getData());
                                }
                            }
                            // Only redraws and hides the spinner; the footer is hidden by the
                            // completion action, not here.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and the spinner but leaves the list
                            // unchanged, so scrolling to the end again retries the request.
                            getLoadMoreView().setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView().setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }
    /**
     * 隐藏加载中图标(判断不是空的情况下才停止动画)
     * override 父类的 hide 方法
     */
    @Override
    public void hideProgressBar() {
        // mProgress is null once the view binding is cleared, so a response that arrives late does
        // not touch a released view.
        if(mProgress != null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void showProgressBar() {
        if(mProgress != null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * 完成数据加载
     */
    public void finishLoadData() {
        // Rebuilds the image banner from bannerList, which loadData may have refilled; the grid
        // banner was already rebuilt inside CheckeList.
        bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the list take touches again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * Splits the side entries, in order, into pages of four for the grid banner and rebuilds the
     * banner at once.
     */
    private void CheckeList(List<LifeData.LifeSidelist> bbs){
        girdlist.clear();
        boolean mkr = false;
        if(bbs.size() % 4 == 0){
            mkr = true;
        }
        // The page count is the size divided by four, rounded up: 10 entries give 3 pages of 4, 4
        // and 2 entries; 8 give 2 full pages; 0 give none.
        int loopSize = mkr == true ? bbs.size() / 4 : bbs.size() / 4 + 1;
        for(int i =0; i< loopSize; i++){
            List<LifeData.LifeSidelist> gridtemp = new ArrayList<>();
            // Each bound check lets the last page hold fewer than four entries.
            if(i * 4 < bbs.size())
                gridtemp.add(bbs.get(i*4));
            if(i * 4 + 1 < bbs.size())
                gridtemp.add(bbs.get(i*4 + 1));
            if(i * 4 + 2 < bbs.size())
                gridtemp.add(bbs.get(i*4 + 2));
            if(i * 4 + 3 < bbs.size())
                gridtemp.add(bbs.get(i*4 + 3));
            girdlist.add(gridtemp);
        }
        centerbannerView.build(girdlist);
    }


    /**
     * 初始化recyclerview
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets newsList itself, so data changes reach it through notifyDataSetChanged
        // on the wrapper.
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the detail screen using the id of the item at the clicked position in
                // newsList.
                NewsUtil.GoLifeActivity(getContext() , getNewsList().get(position).getId());
            }
        });
        // Wraps the list adapter so that header and footer views can sit around the items; every
        // redraw goes through this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Headers and the footer are added only after the wrapper exists, because both creation
        // methods add their views to it.
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is made visible only when a request has been started.
                if (getNewsList().size() > 0)
                    getLoadMoreView().setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }


    private void SetRecycleNoScroll(){
        // Returning true consumes the touch, so while a pull-to-refresh is running the list
        // ignores scrolls and taps; returning false passes events on as usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isRefreshing() == true){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }


    /**
     * 设置下拉刷新
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so that touches are blocked from the start; finishLoadData
                // clears it after both success and failure.
                mIsRefreshing = true;
                loadData();
                // The scroll listener's paging state is reset, because the refresh replaces the
                // items from the first page.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }



    /**
     * Must be called before the view is created to affect the first lazyLoad.
     */
    public void setIslazyload(boolean islazy) {
        this.islazyload = islazy;
    }


    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    private List<Object> getBannerList() {
        return bannerList;
    }

    public List<LifeItems.LifeItem> getNewsList() {
        return newsList;
    }

    private View getLoadMoreView() {
        return loadMoreView;
    }

    private HeaderFooterViewAdapter getHeaderFooterViewAdapter() {
        return mHeaderFooterViewAdapter;
    }
}
