/*
 * Shows one column's content as a pull-to-refresh list: an optional banner header, a four-column
 * grid of sub-columns, then news rows. finishCreateView reads the arguments written by newInstance
 * and builds the list and its headers. It then calls lazyLoad, which decides whether loadData
 * fetches now. loadData refills the three lists shared with the adapters and the banner, and every
 * outcome ends in finishLoadData, which redraws and clears the refresh state.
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
import com.smart.chunjingxiaojin.adapter.section.SingleGirdAdapter;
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

/**
 * 展示Fragment
 */
public class SingleFragment extends RxLazyFragment {

    /**
     * Assigned by SingleFragment_ViewBinding and set back to null on unbind, which is why
     * showProgressBar, hideProgressBar and finishLoadData check for null before use.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Set only through newInstance, which also keeps it in the arguments that finishCreateView
     * reads back on a restored page; sent as "lmid" on every load, so the fragment shows one
     * column's content.
     */
    private int mLmID = 0;
    private int preCount = 0;
    private static final int PAGE_SIZE = 8;
    /**
     * Becomes true after the first fetch in lazyLoad; in lazy mode it stops later calls from
     * fetching again and makes them only redraw the data already held.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true the touch listener from
     * SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;

    private RecyclerView centercycle;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * These lists are handed once to the banner, grid and news adapters, and loadData clears and
     * refills them in place rather than assigning new lists, then notifies.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private SingleGirdAdapter mGirdadapter;
    private boolean islazyload = true;
    /**
     * Decides whether the banner header is built, whether the request asks for banners and whether
     * finishLoadData rebuilds the banner; bannerView exists only when this was true at
     * createHeadView.
     */
    private boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    /**
     * Returning true from onTouch consumes the event, so the list ignores scrolls and taps while
     * newsList is being refilled after a pull-to-refresh.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //如果是正在刷新，就触摸无效
                return mIsRefreshing;
            }
        });

    }

    /**
     * Adds headers to mHeaderFooterViewAdapter in order, banner first when hasbanner and then the
     * sub-column grid, so initRecyclerView must create that adapter before calling this.
     */
    private void createHeadView() {
        if (hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Banner height keeps a 16:9 ratio to screen width in integer math, for example 1080 *
            // 9 / 16 = 607 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(layoutParams);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object item) {
                    if (item != null) {
                        // bannerList is filled only from the response's banner list, so each
                        // non-null item is treated as BannerInfoList.BannerInfo here and in
                        // oneItemCreate.
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) item);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object item) {
                    BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) item;
                    NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    view.attachEntity(info);
                    return view;
                }
            });
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        centercycle.setLayoutManager(layoutManager);
        mGirdadapter = new SingleGirdAdapter(getContext(), R.layout.single_gv_item, lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                NewsUtil.showLMActivity(getActivity(), lmList.get(i));
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * has_banner 1 means a banner and any other value means none, e.g. 0 or 2 both give false.
     * Column id and banner flag also go into the arguments, so finishCreateView reads the same
     * values back when the fragment is recreated.
     */
    public static SingleFragment newInstance(int lmid, boolean islazyload, int has_banner) {
        SingleFragment newsFragment = new SingleFragment();
        newsFragment.setmLmID(lmid);
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(islazyload);
        if (has_banner == 1) {
            newsFragment.setHasbanner(true);
        } else {
            newsFragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, has_banner == 1);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // Lazy mode fetches only when the view is ready (hasLoaded), the page is visible and
            // nothing was fetched yet. Trace: a visible call after finishCreateView with isInit
            // false fetches; a visible call after the view is created again has isInit true, so it
            // only redraws through finishLoadData; other calls return.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        initRecyclerView();
        initRefreshLayout();
        // Marks the view ready so lazyLoad below can fetch if the page is already visible; with
        // lazy loading off it fetches regardless.
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Common end of every load, success or failure, and of a lazy redraw: rebuilds the banner from
     * bannerList, stops the pull-to-refresh spinner, redraws rows and headers through the wrapping
     * adapter, hides the progress view and allows touches again.
     */
    public void finishLoadData() {
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        mIsRefreshing = false;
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
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                NewsInfoList.NewsInfo newsinfo = newsList.get(position);
                //未读的新闻记入数据库后标记为已读
                if (!newsList.get(position).isReaded())
                {
                    boolean bret = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (bret)
                    {
                        newsList.get(position).setReaded(true);
                        //***处理显示成已读颜色
                        NewsUtil.updateView(holder, position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsinfo);
            }
        });
        // The wrapper shows the headers from createHeadView above mAdapter's rows and is the
        // adapter set on the list, so notifying it redraws headers and news together.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        //下拉刷新控件初始颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新出发事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                //重新加载
                loadData();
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
        // apitoken is the MD5 of the time string followed by the application's token, sent next to
        // that same time string.
        String strTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(strTime + MyApplication.getInstance().getApitoken()));
        params.put("time", strTime);
        params.put("lmid", mLmID);
        params.put("haslist", 1);
        if (hasbanner) {
            params.put("hasbanner", 1);
        } else {
            params.put("hasbanner", 0);
        }
        // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on the io
        // scheduler and the callbacks on the main thread, where the adapters may be touched.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    LmInforList result = (LmInforList) o;
                    // With status 1 and data, each list is cleared and refilled only when its part
                    // is non-null, so a missing part leaves that list empty; with no data all
                    // three are emptied. Another status or a null result keeps the lists
                    // unchanged.
                    if (result.getStatus() == 1) {
                        if (result.getData() != null) {
                            newsList.clear();
                            if (result.getData().getItems() != null) {
                                newsList.addAll(NewsUtil.isRead(result.getData().getItems()));
                                mAdapter.notifyDataSetChanged();
                            }
                            lmList.clear();
                            if (result.getData().getLmlist() != null) {
                                lmList.addAll(result.getData().getLmlist());
                                mGirdadapter.notifyDataSetChanged();
                            }
                            bannerList.clear();
                            if (result.getData().getBanner() != null) {
                                bannerList.addAll(result.getData().getBanner());
                            }
                        } else {
                            newsList.clear();
                            lmList.clear();
                            bannerList.clear();
                        }
                    }
                }
                //隐藏圆形进度
                hideProgressBar();
                //结束刷新
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            // Failures end the same way as success so the spinner and refresh indicator stop; the
            // lists are left unchanged.
            @Override
            public void accept(Throwable throwable) throws Exception {
                //隐藏圆形进度
                hideProgressBar();
                //结束刷新
                finishLoadData();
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
