/*
 * Shows a three-column grid of sub-column entries for one column id, optionally topped by an
 * auto-playing banner, plus a fixed center header view and pull-to-refresh. newInstance stores the
 * column id and banner flag in fields and in the arguments bundle, and finishCreateView restores
 * them. finishCreateView then builds the grid and the refresh view and calls lazyLoad, which
 * decides whether to fetch. loadData sends one signed request and refills newsList and bannerList
 * in place. finishLoadData then rebuilds the banner, stops the refresh indicator, redraws the grid
 * and lifts the touch block set during a refresh.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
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

public class XWMFragment extends RxLazyFragment {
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
     * lists already loaded instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener returns it, so it
     * also blocks touch on the grid while the request is in flight.
     */
    private boolean mIsRefreshing = false;

    private int mLmID;
    private View headView   = null;
    private View centerView = null;
    /**
     * Created only when hasbanner is true and null otherwise, which is why finishLoadData checks
     * hasbanner before calling build.
     */
    private BannerView bannerView  = null;
    private XWMGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Typed as Object because the banner builds from it; the banner's click and view callbacks
     * cast each entry back to NewsInfo, so any other type put here fails there with a
     * ClassCastException.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list object is handed to the grid adapter at setup; loads clear and refill it
     * rather than assigning a new list, and click positions index straight into it.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<LmInforList.LmData>();

    private boolean islazyload = true;
    private  boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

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
     * Static accessors let the anonymous callbacks below reach the fragment's private state.
     */
    public static List getNewsList(XWMFragment xwmFragment) {
        return xwmFragment.newsList;
    }

    public static List getBannerList(XWMFragment xwmFragment) {
        return xwmFragment.bannerList;
    }

    public static boolean isRefreshing(XWMFragment xwmFragment) {
        return xwmFragment.mIsRefreshing;
    }

    /**
     * Stores the flag and returns the value just stored.
     */
    public static boolean setRefreshing(XWMFragment xwmFragment, boolean refreshing) {
        xwmFragment.mIsRefreshing = refreshing;
        return xwmFragment.mIsRefreshing;
    }

    public static BannerView getBannerView(XWMFragment xwmFragment) {
        return xwmFragment.bannerView;
    }

    /**
     * Inflated with the RecyclerView as parent but not attached, so the header adapter decides
     * placement; initRecyclerView adds it after the banner header when there is one.
     */
    private void createCenterView() {
        centerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.center_xwm_layout, this.mRecyclerView, false);
        this.mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createHeadView() {
        this.headView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_head_banner, this.mRecyclerView, false);
        this.bannerView = (BannerView) this.headView.findViewById(R.id.news_head_banner);
        this.bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        this.bannerView.setDefaultBackGround( R.drawable.xwmdefaut640_360);
        // Full width (-1 is MATCH_PARENT) with a 16:9 height taken from the screen width; with
        // integer division a 1080-pixel-wide screen gives 1080*9/16 = 607.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (DisplayUtil.getScreenWidth(getApplicationContext()) * 9) / 16);
        this.bannerView.setLayoutParams(layoutParams);
        // A click opens the tapped banner item as news content and ignores null items; each page
        // is a banner item view filled with that NewsInfo.
        this.bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                if (item != null) {
                    XWMNewsUtil.showNewsContent(XWMFragment.this.getActivity(), (NewsInfoList.NewsInfo)item);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                NewsInfoList.NewsInfo data = (NewsInfoList.NewsInfo) item;
                XWMNewsBannerItemView colNewsItemView = new XWMNewsBannerItemView(XWMFragment.this.getBannerView(XWMFragment.this).getContext(), R.layout.widget_banner_item);
                colNewsItemView.attachEntity(data);
                return colNewsItemView;
            }
        });
        // Built from the list as it stands, which is empty on first creation; finishLoadData
        // builds it again once data has arrived.
        this.bannerView.build(this.bannerList);
        this.mHeaderFooterViewAdapter.addHeaderView(this.headView);
    }


    /**
     * Only a hasbannerval of exactly 1 turns the banner on, and any other value turns it off;
     * singleThread becomes the lazy-load switch.
     */
    public static XWMFragment newInstance(int mlmID,boolean singleThread,int hasbannerval) {
        XWMFragment fragment = new XWMFragment();
        fragment.setmLmID(mlmID);
        fragment.setMulti(true);
        fragment.setIslazyload(singleThread);  //是否开启懒加载
        if(hasbannerval==1)
        {
            fragment.setHasbanner(true);

        } else
        {
            fragment.setHasbanner(false);

        }
        // Also written to arguments so that finishCreateView can restore the column id and banner
        // flag when the fragment is recreated from its arguments, which the setters alone do not
        // provide.
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, mlmID);
        args.putBoolean(ARG_HASBANNER, hasbannerval == 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only redraws the wrapped adapter; no data is reloaded.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // With lazy loading off, every call shows the progress view and fetches again.
        if(islazyload) {
            // In this file hasLoaded is set true only in finishCreateView and is cleared right
            // after a fetch, so in lazy mode a fetch runs at most once per created view, and only
            // while the fragment is visible.
            if (!hasLoaded || !isUserVisible) {
                return;
            }
            // 如果已经加载过数据,则只刷新界面,不再加载
            if (isInit) {
                // On a recreated view, isInit is already true, so the lists kept from the earlier
                // fetch are rebound without a network call.
                finishLoadData();
                return;
            }
        }
        showProgressBar();
        loadData();
        // Cleared so that later lazyLoad calls return at the first check until the view is created
        // again.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The arguments override the fields only when present, and the current field values serve
        // as defaults.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // Order matters: hasbanner must be restored before initRecyclerView decides whether to
        // create the banner, and the views must exist before lazyLoad starts a load that ends in
        // finishLoadData.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        if (hasbanner)
            this.bannerView.build(this.bannerList);
        if (this.mRefreshLayout != null && this.mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }
        this.mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Lifts the touch block that onRefresh set.
        this.mIsRefreshing = false;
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
           final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mAdapter = new XWMGirdAdapter(this.mRecyclerView, this.newsList);
             this.mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The click position indexes newsList directly, and the entry is cast to LmData.
                XWMNewsUtil.showLMActivity(XWMFragment.this.getActivity(), (LmInforList.LmData)XWMFragment.this.newsList.get(position));

            }
        });
        // Wraps the grid adapter so header views can be added; the headers are created after this
        // because they add themselves to it.
        this.mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(this.mAdapter);
        this.mRecyclerView.setAdapter(this.mHeaderFooterViewAdapter);
        if (hasbanner)
            createHeadView();
        createCenterView();

        SetRecycleNoScroll();   //刷新时不允许滑动
    }

    public void initRefreshLayout() {
        this.mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        this.mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the grid rejects touches until finishLoadData clears the
                // flag.
                XWMFragment.this.mIsRefreshing = true;
                XWMFragment.this.loadData();
            }
        });
    }

    public boolean isHasbanner() {
        return hasbanner;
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
        if (hasbanner)
            map.put("hasbanner", 1);   //是否带轮播图
        else
            map.put("hasbanner", 0);

        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // the lists and views are changed.
        RetrofitHelper.getXWMAPI().getsublmlist(map)
            .compose(XWMFragment.this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o != null) {
                        XWMLmInforList LminforList = (XWMLmInforList)o;
                        // Only status 1 changes the lists. Null data empties both lists; otherwise
                        // each list is replaced by the response's cols or banner, and a null part
                        // leaves that list empty. Any other status, or a null response, keeps the
                        // previous contents.
                        if (LminforList.getStatus() == 1) {
                            if (LminforList.getData() == null) {
                                XWMFragment.this.getNewsList(XWMFragment.this).clear();
                                XWMFragment.this.getBannerList(XWMFragment.this).clear();
                            } else {
                                XWMFragment.this.getNewsList(XWMFragment.this).clear();
                                if (LminforList.getData().getCols() != null) {
                                    XWMFragment.this.getNewsList(XWMFragment.this).addAll(LminforList.getData().getCols());
                                }
                                XWMFragment.this.getBannerList(XWMFragment.this).clear();
                                if (LminforList.getData().getBanner() != null) {
                                    XWMFragment.this.getBannerList(XWMFragment.this).addAll(LminforList.getData().getBanner());
                                }
                            }
                        }
                    }
                    // Both this path and the error path end in finishLoadData, so the spinner, the
                    // refresh indicator and the touch block are cleared even when no data changed.
                    XWMFragment.this.hideProgressBar();
                    XWMFragment.this.finishLoadData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    XWMFragment.this.hideProgressBar();
                    XWMFragment.this.finishLoadData();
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
        return R.layout.fragment_col_news;
    }
}
