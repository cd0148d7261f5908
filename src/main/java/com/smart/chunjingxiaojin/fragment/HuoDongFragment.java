/*
 * Shows a paged list of activity items for one column id (lmid), optionally topped by a banner
 * header, inside a pull-to-refresh RecyclerView. finishCreateView reads the arguments, builds the
 * list with a header/footer wrapper adapter, and calls lazyLoad, which fetches the first page
 * (items plus banner) through requestFirstPage. Scrolling to the end calls loadMoreData, which
 * asks requestMore for items after the last shown id and appends them. newsList and bannerList are
 * the same instances held by the adapter and banner, so results are written into them in place and
 * the wrapper is then notified. Subclasses can swap the requests and row adapter by overriding
 * requestFirstPage, requestMore and createAdapter.
 */
package com.smart.chunjingxiaojin.fragment;

import android.graphics.Color;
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
import com.smart.chunjingxiaojin.adapter.section.HuoDongAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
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

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯Fragment
 */
public class HuoDongFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more page with fewer items than this is taken as the last one, so the footer is
     * removed; e.g. 5 returned items (5 < 8) are appended and the footer goes away.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0; // 前一个资讯的数量

    /**
     * Set once the first fetch starts; in lazy mode later lazyLoad calls then only re-render
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; the RecyclerView's touch listener consumes
     * touches while it is set, which blocks scrolling.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private BaseRecyclerViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Kept as Object because BannerView.build takes it; the entries are cast back to BannerInfo in
     * the banner callbacks.
     */
    private List<Object> bannerList = new ArrayList<>();

    /**
     * The adapter receives this exact list, so it is cleared and refilled rather than reassigned.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private View headView = null;
    private BannerView bannerView = null;
    private boolean islazyload = true;
    private int lmid = 0;
    private boolean hasbanner = true;
    /**
     * Argument keys; finishCreateView reads them back so lmid and hasbanner survive re-creation of
     * the fragment.
     */
    static final String ARG_LMID = "lmid";
    static final String ARG_HASBANNER = "hasbanner";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Arguments win over values set through the setters; an absent key keeps the current field
        // value.
        if (getArguments() != null) {
            lmid = getArguments().getInt(ARG_LMID, lmid);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // The RecyclerView setup must come before lazyLoad, since finishLoadData uses the wrapper
        // adapter and footer view it creates.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // A fetch happens when lazy loading is off, or when the view is ready (hasLoaded), visible
        // and not yet initialised. Otherwise, if all three of those are true, the existing data is
        // only re-rendered; e.g. a lazy fragment created while hidden does nothing here and
        // fetches on a later call once visible.
        if (this.islazyload && (!hasLoaded || !isUserVisible || isInit)) {
            if (hasLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
        } else {
            showProgressBar();
            loadData();
            // Clearing hasLoaded means no further lazyLoad call does anything until
            // finishCreateView sets it again when the view is recreated.
            hasLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void showProgressBar() {
        // The bound views can be null before binding or after unbind.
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

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // The next page is keyed by the last item's id, so with an empty list no request is made.
        if (newsList.size() > 0) {
            showProgressBar();

            String token = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            // Each request carries a time string and the md5 of that string followed by the app's
            // api token.
            map.put("apitoken", StringUtil.md5(token + MyApplication.getInstance().getApitoken()));
            map.put("time", token);
            map.put("id", newsList.get(newsList.size() - 1).getId());

            // The request runs on the io scheduler, its callbacks on the main thread, and it is
            // disposed with the fragment's lifecycle.
            requestMore(map)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                NewsInfoList info = (NewsInfoList) object;
                                if (info.getStatus() == 1) {
                                    // Null data counts as no further pages: the footer is hidden
                                    // and taken off the wrapper.
                                    if (info.getData() == null) {//没有加载到更多数据
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {//加载到了数据
                                        if (info.getData().size() < PAGE_SIZE) {//没有加载到更多数据
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // A short page still has its items appended after the
                                        // footer is removed.
                                        newsList.addAll(NewsUtil.isRead(info.getData()));
                                    }
                                }
                            }
                            // Runs for any response, including a status other than 1 or a null
                            // object, so the footer and progress are always cleared.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is left unchanged and the adapter is not notified.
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
    public void loadData() {
        String token = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(token + MyApplication.getInstance().getApitoken()));
        map.put("time", token);
        requestFirstPage(map)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            LmInforList info = (LmInforList) object;
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    // Items and banner are replaced only when status is 1; null
                                    // data empties both, and any other status keeps the previous
                                    // lists.
                                    newsList.clear();
                                    if (info.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(info.getData().getItems()));
                                    }
                                    bannerList.clear();
                                    if (info.getData().getBanner() != null) {
                                        bannerList.addAll(info.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Runs whatever the status, so the progress and refresh spinner stop even
                        // on a failed status.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the previous lists stay and are re-rendered.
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
        // bannerView exists only when hasbanner is set, since the header is created only then.
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short load-more page may have removed the footer; a first-page load puts it back, and
        // the size check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) { //防止footerView添加两次
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The wrapper is notified rather than mAdapter so header and footer positions are
        // included.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block set by pull-to-refresh.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 初始化下拉刷新
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the fetch so touches are blocked during it; resetting the
                // listener's count makes load-more tracking start over with the refreshed list.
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
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled while
                // refreshing.
                return mIsRefreshing;
            }
        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is handed newsList itself, which the loads then fill.
        mAdapter = createAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The item is marked read only if it wasn't already and DBHelper.addNews returns
                // true; the content opens either way.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(viewHolder, position);
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Without a banner no header exists and bannerView stays null.
        if (this.hasbanner) {
            createHeadView();
        }

        // Must follow creation of the wrapper adapter, which the footer is added to.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // loadMoreData does nothing on an empty list, so the footer is shown only when
                // there is something to page from.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // 16:9 banner from the screen width with integer division; e.g. width 1080 gives 1080 * 9
        // / 16 = 607.
        int height = DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        bannerView.setLayoutParams(lp);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object obj) {
                if (obj != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) obj);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                // Each banner page is a NewsBannerItemView bound to its BannerInfo.
                BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) obj;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity(entity);
                return itemView;
            }
        });

        // Built from the current list here; finishLoadData rebuilds it after each first-page load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is attached but stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /** The first page's request (items and banner); map already holds apitoken and time. */
    protected Observable<LmInforList> requestFirstPage(HashMap<String, Object> map) {
        // The banner flag is sent as 1 or 0 from hasbanner.
        map.put("lmid", lmid);
        if (hasbanner) {
            map.put("hasbanner", 1);//根据 hasbanner 来的
        } else {
            map.put("hasbanner", 0);//根据 hasbanner 来的
        }
        return RetrofitHelper.getLminfolistAPI().getcolinfoList(map);
    }

    /** The next page's request; map already holds apitoken, time and the last item's id. */
    protected Observable<NewsInfoList> requestMore(HashMap<String, Object> map) {
        map.put("lmid", lmid);
        return RetrofitHelper.getLminfolistAPI().getNewsMoreList(map);
    }

    /** The list's rows: activity cards on a grey list here. */
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        // The grey background is set on the RecyclerView itself, not on the rows.
        recyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        return new HuoDongAdapter(recyclerView, list);
    }

    /**
     * hasbanner is an int flag: 1 gives a banner, any other value none; lmid and the flag go both
     * into the fields and into the arguments, which finishCreateView reads back.
     */
    public static HuoDongFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        HuoDongFragment huoDongFragment = new HuoDongFragment();
        huoDongFragment.setMulti(false);
        huoDongFragment.setLmid(lmid);
        huoDongFragment.setIslazyload(islazyload);
        if (hasbanner == 1) {
            huoDongFragment.setHasbanner(true);
        } else {
            huoDongFragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        huoDongFragment.setArguments(args);
        return huoDongFragment;
    }
}
