/*
 * Builds a news home screen in one RecyclerView: a banner carousel, a scrolling headline strip and
 * a paged grid of column modules as headers, then a news list with a load-more footer and
 * pull-to-refresh. loadData fetches the index payload and refills the shared lists bannerList,
 * girdlist, mScrolls and newsList plus partition, then finishLoadData refreshes the wrapping
 * HeaderFooterViewAdapter. loadMoreData depends on that state, paging with the partition id and
 * the last news id. finishCreateView must build the list and its header views before lazyLoad
 * starts the first fetch, because the success callbacks write into those views.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.GirdBannerItemView;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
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
import com.smart.core.widget.EmergencyView;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends RxLazyFragment {
    /**
     * Expected page length for load-more; a page with fewer items is treated as the last one and
     * the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Not bound from the layout; initPlayer attaches its full-screen, thumbnail and brightness
     * callbacks, and onPause checks it for null before pausing.
     */
    public IJKPlayerView mPlayerView;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first load has started, so later lazyLoad calls only re-sync the adapter
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener from
     * SetRecycleNoScroll returns it to swallow list touches meanwhile.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View centerView = null;
    private View liveView = null;
    private BannerGirdView centerbannerView = null;
    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Holds the BannerInfo objects from the last index load; the banner click and item-create
     * callbacks cast each entry back to BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<IndexInfo.Scroll> mScrolls = new ArrayList<>();
    /**
     * Each entry is a List of up to five ColInfo, one swipeable page of the module grid built by
     * CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();
    private EmergencyView emergencyView;
    /**
     * First partition from the last index load that had news items; loadMoreData sends its id as
     * lmid.
     */
    private IndexInfo.Partition partition;
    private LinearLayout bgLayout;

    /**
     * 创建Gird数据源
     *
     * @param list
     */
    private void CheckeList(List<ColInfoList.ColInfo> list) {
        // Clearing first makes each index load replace the pages rather than append to them.
        this.girdlist.clear();
        // Ceiling division into pages of five: 12 modules give 12 % 5 = 2, so 12 / 5 + 1 = 3 pages
        // holding 5, 5 and 2; 10 modules give exactly 2 pages.
        int listcount = list.size() % 5 == 0 ? list.size() / 5 : list.size() / 5 + 1;
        for (int i = 0; i < listcount; i++) {
            List<ColInfoList.ColInfo> tem = new ArrayList<>();
            // Each bounds check skips indexes past the end, so only the last page can be short;
            // the first check always passes because i stays below listcount.
            if (i * 5 < list.size()) {
                tem.add(list.get(i * 5));
            }
            if (i * 5 + 1 < list.size()) {
                tem.add(list.get(i * 5 + 1));
            }
            if (i * 5 + 2 < list.size()) {
                tem.add(list.get(i * 5 + 2));
            }
            if (i * 5 + 3 < list.size()) {
                tem.add(list.get(i * 5 + 3));
            }
            if (i * 5 + 4 < list.size()) {
                tem.add(list.get(i * 5 + 4));
            }

            this.girdlist.add(tem);
        }
        centerbannerView.build(this.girdlist);
        // The page dots are hidden when everything fits on one page.
        if (this.girdlist.size() <= 1) {
            centerbannerView.setPointsResGone();
        } else {
            centerbannerView.setPointsResVisible();
        }
    }


    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the event, so the list neither scrolls nor takes taps
                // while a refresh is running.
                return mIsRefreshing;
            }
        });
    }

    /**
     * 下拉滚动资讯栏数据
     */
    private EmergencyView.EmergencyOnClickListener emergencyOnClickListener = new EmergencyView.EmergencyOnClickListener() {
        // position indexes mScrolls, which holds the scrolls in the same order as the titles
        // handed to emergencyView, so a tapped headline maps back to its Scroll; a NewsInfo is
        // built from it so it opens the same way as a list item.
        @Override
        public void onclick(int position) {
            if (mScrolls != null && mScrolls.size() > 0) {
                IndexInfo.Scroll sc = mScrolls.get(position);
                NewsInfoList.NewsInfo mNewsInfo = new NewsInfoList.NewsInfo();
                mNewsInfo.setId(sc.getId());
                mNewsInfo.setCtype(sc.getCtype());
                mNewsInfo.setMtype(sc.getMtype());
                mNewsInfo.setTitle(sc.getTitle());
                mNewsInfo.setTurnurl(sc.getTurnurl());
                NewsUtil.showNewsContent(getActivity(), mNewsInfo);
            }
        }
    };


    public static HomePageFragment newInstance() {
        HomePageFragment mFragment = new HomePageFragment();
        mFragment.setMulti(false);
        return mFragment;
    }

    /**
     * Adds three headers in this order, which fixes their top-to-bottom order above the news list:
     * banner, headline strip, module grid. The lists are still empty here; loadData rebuilds each
     * view once data arrives.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height keeps a 16:9 ratio of the screen width: a 1080 px wide screen gives 1080 * 9 / 16
        // = 607 px after integer division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        layoutParams.setMargins(0, 0, 0, 20);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object o) {
                if (o != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                final BannerInfoList.BannerInfo newsFocuse = (BannerInfoList.BannerInfo) o;
                NewsBannerItemView orderView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                orderView.attachEntity(newsFocuse);
                return orderView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

        //头部播报
        emergencyView = new EmergencyView(getContext());
        emergencyView.setEmergencyOnClickListener(emergencyOnClickListener);
        mHeaderFooterViewAdapter.addHeaderView(emergencyView);

        //模块分类
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_gray, 20);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 105.0F));
        centerbannerView.setLayoutParams(layoutParams1);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                List<ColInfoList.ColInfo> listInfo = (List<ColInfoList.ColInfo>) o;
                GirdBannerItemView girdorderView = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                girdorderView.attachEntity_Home(listInfo);
                return girdorderView;
            }
        });
        centerbannerView.build(girdlist);
        // At creation the dots are hidden for four or fewer grid pages; CheckeList re-decides this
        // on every load using its own one-page threshold.
        if (girdlist != null && girdlist.size() <= 4) {
            centerbannerView.setPointsResGone();
        }

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * The footer is added but hidden; onLoadMore shows it only when there are news items, and each
     * load-more outcome hides it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void initPlayer() {
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScreen) {
                // getActivity() returns null once the fragment is detached; the resulting
                // exception is caught and printed instead of crashing.
                try {
                    if (isFullScreen) {
                        // Screen height becomes the width and screen width the height, so a 1080 x
                        // 1920 portrait screen gives a 1920 x 1080 player before the switch to
                        // landscape.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenHeight(getContext()), DisplayUtil.getScreenWidth(getContext()));
                        mPlayerView.setLayoutParams(layoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        // A zero width with weight 2 lets the player take a weighted share of a
                        // horizontal LinearLayout at a fixed 160 dp height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(getActivity(), 160.0F));
                        layoutParams.weight = 2.0F;
                        mPlayerView.setLayoutParams(layoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String url) {
                GlideApp.with(getContext()).load(url).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float screenBrightness = getActivity().getWindow().getAttributes().screenBrightness;
                // -1 means the window follows the system brightness
                return screenBrightness == -1.0F ? 0.5F : screenBrightness;
            }

            @Override
            public void setWindowLight(float screenBrightness) {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.screenBrightness = screenBrightness;
                // Changing the returned attributes object has no effect until it is set back on
                // the window.
                getActivity().getWindow().setAttributes(attributes);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // hasLoaded and isUserVisible come from RxLazyFragment; the first visible call fetches and
        // clears hasLoaded, and a later call with hasLoaded set again only runs finishLoadData.
        if (hasLoaded && isUserVisible && !isInit) {
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
        } else if (hasLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list and its header views must exist before lazyLoad starts loadData, whose
        // callbacks write into them.
        initRecyclerView();
        initRefreshLayout();
        // 开始加载数据
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Called after both success and failure of loadData, so the refresh spinner, progress view and
     * touch block are always released.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Load-more removes the footer on the last page; putting it back here lets paging resume
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifying the wrapper rather than mAdapter also redraws the headers and footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public List<String> getEmergencyStringList(List<IndexInfo.Scroll> scrolls) {
        List<String> tem = new ArrayList<>();
        // Returns null, not an empty list, for null or empty input; loadData checks for null
        // before setting the strip text.
        if (scrolls == null || scrolls.size() < 1) return null;
        for (IndexInfo.Scroll scroll : scrolls) {
            tem.add(scroll.getTitle());
        }
        return tem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The item is marked read and its row redrawn only when it was unread and
                // DBHelper.addNews returns true; the content opens either way.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(vh, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // Header and footer views are added to this wrapper, which is the adapter the RecyclerView
        // actually shows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // loadMoreData already returns at once on an empty list; this check keeps the
                // footer hidden in that case.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }

        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, after the adapter and scroll listener, so touches are blocked only while
        // mIsRefreshing is true.
        SetRecycleNoScroll();

    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // loadData only starts an asynchronous request; mIsRefreshing is cleared later in
                // finishLoadData.
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public void loadMoreData() {
        // newsList is filled together with partition in loadData, so a non-empty list also means
        // partition is set.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempdate = DateUtil.getTempDate();
            HashMap parmars = new HashMap<>();
            // The token is the MD5 of the timestamp concatenated with the application token, and
            // the same timestamp goes out as time.
            parmars.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
            parmars.put("time", tempdate);
            parmars.put("lmid", partition.getId());
            // The id of the last shown item is the paging cursor, so each request asks for items
            // after it.
            parmars.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getIndexAPI("http://cmsapi.news.example:8201/v1_2/").getindexinfomore(parmars)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())           //可改变指定的线程
                    .observeOn(AndroidSchedulers.mainThread())  //可指定的线程
                    .subscribe(
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {

                                    if (o != null) {
                                        NewsInfoList addFavoriteInfo = (NewsInfoList) o;
                                        if (addFavoriteInfo.getStatus() == 1) {
                                            // A null data list is taken to mean there are no more
                                            // pages, so the footer is removed.
                                            if (addFavoriteInfo.getData() == null) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            } else {
                                                // A short page, for example 5 items when PAGE_SIZE
                                                // is 8, is appended but also ends paging by removing
                                                // the footer.
                                                if (addFavoriteInfo.getData().size() < PAGE_SIZE) {
                                                    loadMoreView.setVisibility(View.GONE);
                                                    mHeaderFooterViewAdapter.removeFootView();
                                                }
                                                newsList.addAll(NewsUtil.isRead(addFavoriteInfo.getData()));
                                            }
                                        }
                                    }
                                    // Runs whenever a response arrives, including a non-1 status,
                                    // so the new rows show and the footer and progress view are
                                    // hidden.
                                    finishLoadMoreData();

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure nothing is appended and the footer stays
                                    // attached, so a later scroll can retry.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }

                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                    );
        }
    }

    /**
     * Each section of the response is replaced only when its part is present and non-empty, so a
     * missing section keeps what is already shown.
     */
    @Override
    public void loadData() {
        String tempdate = DateUtil.getTempDate();
        HashMap parmars = new HashMap<>();
        parmars.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        parmars.put("time", tempdate);
        RetrofitHelper.getIndexAPI("http://cmsapi.news.example:8201/v1_2/").getinexList(parmars)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())           //可改变指定的线程
                .observeOn(AndroidSchedulers.mainThread())  //可指定的线程
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o != null) {
                                    IndexInfo indexinfo = (IndexInfo) o;
                                    // The null check is redundant after the cast but harmless;
                                    // status 1 is the only one treated as success.
                                    if (indexinfo != null && indexinfo.getStatus() == 1 && indexinfo.getData() != null) {
                                        if (indexinfo.getData().getBanner() != null && indexinfo.getData().getBanner().size() > 0) {
                                            //首页Banner
                                            bannerList.clear();
                                            bannerList.addAll(indexinfo.getData().getBanner());
                                            bannerView.build(bannerList);
                                        }
                                        //栏目模块
                                        if (indexinfo.getData().getModuler() != null && indexinfo.getData().getModuler().size() > 0) {
                                            CheckeList(indexinfo.getData().getModuler());
                                        }
                                        if (indexinfo.getData().getScroll() != null && indexinfo.getData().getScroll().size() > 0) {
                                            //设置下拉滚动资讯
                                            mScrolls.clear();
                                            mScrolls.addAll(indexinfo.getData().getScroll());
                                            List<String> strings = getEmergencyStringList(mScrolls);
                                            if (strings != null) {
                                                emergencyView.setTextList(strings);
                                            }
                                        }

                                        //加载新闻列表
                                        if (indexinfo.getData().getPartitions() != null && indexinfo.getData().getPartitions().size() > 0 && indexinfo.getData().getPartitions().get(0) != null) {
                                            // Only the first partition feeds the news list;
                                            // newsList and partition are replaced together so
                                            // loadMoreData pages from the list on screen.
                                            if (((IndexInfo.Partitions) indexinfo.getData().getPartitions().get(0)).getPartition() != null && ((IndexInfo.Partitions) indexinfo.getData().getPartitions().get(0)).getPartition().getItems() != null && ((IndexInfo.Partitions) indexinfo.getData().getPartitions().get(0)).getPartition().getItems().size() > 0) {
                                                newsList.clear();
                                                newsList.addAll(NewsUtil.isRead(((IndexInfo.Partitions) indexinfo.getData().getPartitions().get(0)).getPartition().getItems()));
                                                partition = ((IndexInfo.Partitions) indexinfo.getData().getPartitions().get(0)).getPartition();
                                            }
                                        }
                                    }
                                }
                                // Called whether or not the payload was usable, so the spinner and
                                // touch block always end.
                                finishLoadData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                String msg = "retrofitBack = " + throwable.getMessage();
                                Log.e("HomePageFragment", msg, throwable);
                                // Errors are logged and still end the load, so the refresh
                                // indicator never stays on.
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    public void onPause() {
        // audio and video.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onPause();
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
