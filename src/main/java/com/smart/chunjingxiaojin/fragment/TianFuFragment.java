/*
 * Shows the sub-columns of the column identified by mLmID in a RecyclerView under pull-to-refresh,
 * with an optional image banner as the header. newInstance puts the column id and the banner flag
 * both into fields and into the arguments bundle, and finishCreateView restores them before
 * setting up the list, the refresh handling and lazyLoad. loadData requests that column's
 * sub-column list and banner, then refills newsList and bannerList in place; both its success and
 * error paths end in finishLoadData, which rebuilds the banner and refreshes the wrapping adapter.
 * mIsRefreshing blocks touches on the list while a pull-to-refresh is running.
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
import com.smart.chunjingxiaojin.adapter.section.TianfuAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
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
 * 子栏目列表，RecyclerView + SwipeRefreshLayout 实现
 */
public class TianFuFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Set once the first fetch has started, so later lazyLoad calls only redisplay the current
     * data.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true the list's
     * touch listener consumes every touch.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private TianfuAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the banner header sits above the sub-column rows; change notifications go
     * through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Filled from the banner part of each response and rebuilt into bannerView in finishLoadData.
     */
    private List<Object> bannerList;
    /**
     * Shared with TianfuAdapter and refilled in place by loadData; the item click handler reads
     * entries from it by position.
     */
    private List<LmInforList.LmData> newsList;
    /**
     * The column id, sent as "lmid" on every request. It is set through newInstance and setmLmID,
     * and read back in finishCreateView from the arguments newInstance keeps.
     */
    private int mLmID;
    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * Bundle keys for the column id and the banner flag; newInstance writes them and
     * finishCreateView reads them.
     */
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";
    public TianFuFragment() {
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
    }

    //解决touch冲突，处理刷新的时候禁止向上滑动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the list cannot scroll while a refresh is
                // running.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Static accessors that let the anonymous listeners reach this fragment's private state; each
     * one reads or writes a single field.
     */
    public static List getNewsList(TianFuFragment a) {
        return a.newsList;
    }

    public static List getBannerList(TianFuFragment a) {
        return a.bannerList;
    }

    public static boolean isRefreshing(TianFuFragment a) {
        return a.mIsRefreshing;
    }

    public static boolean setRefreshing(TianFuFragment a, boolean v) {
        return a.mIsRefreshing = v;
    }


    public static BannerView getBannerView(TianFuFragment a) {
        return a.bannerView;
    }


    /**
     * Must run after mHeaderFooterViewAdapter is created, since the banner view is registered on
     * it as the header.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The height is the screen width times 9/16 with integer division, for example 720 px wide
        // gives 6480 / 16 = 405 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getApplicationContext()) * 9) / 16);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object object) {
                // Null items are ignored; any other item is cast to BannerInfo, which the banner
                // entries from the response must match.
                if (object != null)
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) object);
                }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView newsBannerItemView = new NewsBannerItemView(getBannerView(TianFuFragment.this).getContext(), R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(bannerInfo);
                return newsBannerItemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * A hasBanner of 1 enables the banner and any other value disables it. Because the values also
     * go into the arguments, they survive the system recreating the fragment with its no-argument
     * constructor, when the fields set here would be lost.
     */
    public static TianFuFragment newInstance(int lmid, boolean lazy,int hasBanner) {
        TianFuFragment fragment = new TianFuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(lazy);
        if(hasBanner ==1)
        {
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasBanner == 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only re-notifies the wrapping adapter so every visible row is bound again.
     */
    public void SetStyle() {
                mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Same rule as the subject list: in lazy mode a fetch starts only when hasLoaded and
     * isUserVisible are true and isInit is false, and after that a visible call with hasLoaded
     * true only redisplays the data through finishLoadData.
     */
    @Override
    public void lazyLoad() {
        if (islazyload) {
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
            // Each read falls back to the current field value, so a fragment created without these
            // keys keeps what the setters assigned.
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        if(hasbanner)
        {
            // bannerView exists only when hasbanner is set, so this check also keeps it from being
            // used while null.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets touches reach the list again.
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * The wrapping adapter is created before createHeadView because the header is registered on
     * it; no footer or scroll listener is added here.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TianfuAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The tapped entry is cast to LmData and passed on whole to open that column.
                NewsUtil.showLMActivity(getActivity(),(LmInforList.LmData) getNewsList(TianFuFragment.this).get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so touches stay blocked until finishLoadData
                // clears it.
                setRefreshing(TianFuFragment.this,true);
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
        String temptime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the MD5 of the timestamp joined to the app token, so "apitoken" and "time"
        // have to share the same temptime.
        map.put("apitoken", StringUtil.md5(temptime + MyApplication.getInstance().getApitoken()));
        map.put("time", temptime);
        // Requests the sub-columns of mLmID with "haslist" fixed at 0 and "hasbanner" set to 1 or
        // 0 to match the flag.
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        if (hasbanner) {
            map.put("hasbanner", 1);
        } else {
            map.put("hasbanner", 0);
        }
        // Tied to the fragment's lifecycle, the request runs on the io scheduler and is handled on
        // the main thread because the handlers change views.
        RetrofitHelper.getLminfolistAPI().getsublmlist(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       LmInforList m_list = (LmInforList) response;
                                       // With status 1 and data present, both lists are replaced,
                                       // and a part missing from the data leaves its list empty.
                                       // With status 1 and no data, both lists are cleared. Any
                                       // other status, or a null response, keeps both lists
                                       // unchanged.
                                       if (m_list.getStatus() == 1) {
                                           if (m_list.getData() != null) {
                                               getNewsList(TianFuFragment.this).clear();
                                               if (m_list.getData().getLmlist() != null)
                                                   getNewsList(TianFuFragment.this).addAll(m_list.getData().getLmlist());
                                               getBannerList(TianFuFragment.this).clear();
                                               if (m_list.getData().getBanner() != null)
                                                   getBannerList(TianFuFragment.this).addAll(m_list.getData().getBanner());
                                           } else {
                                               getNewsList(TianFuFragment.this).clear();
                                               getBannerList(TianFuFragment.this).clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the current lists stay and the view only leaves
                                   // its loading state.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               // Completion does nothing; the success and error handlers do all
                               // the work.
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }



    @Override
    public void showProgressBar() {
        // mProgress is null until the view is bound, so the call does nothing before that.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * When the fragment has arguments, finishCreateView replaces this value with the stored flag.
     */
    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
