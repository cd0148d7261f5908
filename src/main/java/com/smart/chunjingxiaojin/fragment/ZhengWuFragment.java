/*
 * Shows a list of LmData entries for the id mLmID, with an optional image banner above it, and
 * reloads it on swipe-to-refresh. newInstance puts the id and banner flag in fields and in the
 * arguments Bundle. finishCreateView reads them back, builds the list and refresh views, then
 * calls lazyLoad. loadData fetches the data off the main thread and refills the shared newsList
 * and bannerList in place. Both the success and error paths end in finishLoadData, which rebuilds
 * the banner, stops the spinners and redraws the list.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.ZhengwuAdapter;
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

public class ZhengWuFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    private int mLmID;
    private int preCount = 0;
    /**
     * Becomes true after the first load is started, so later lazy calls only redraw instead of
     * requesting again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true, touches on the list are
     * swallowed.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private ZhengwuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Holds the banner items passed to bannerView.build; loadData clears and refills it rather
     * than replacing the list.
     */
    private List<Object> bannerList = new ArrayList<>();

    private boolean islazyload = true;
    private boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    /**
     * Only redraws the list; it needs initRecyclerView to have created mHeaderFooterViewAdapter
     * first.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Only hasbanner == 1 turns the banner on, so 0 or 2 both give false. The id and flag also go
     * into the arguments, where finishCreateView reads them back.
     */
    public static ZhengWuFragment newInstance(int lmid,boolean islazyload,int hasbanner) {
        ZhengWuFragment fragment = new ZhengWuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if(hasbanner == 1)
        {
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }

    private List<LmInforList.LmData> newsList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void lazyLoad() {
        // In lazy mode a load starts only when hasLoaded and isUserVisible are true and isInit is
        // false. If all three are true, the fragment was already loaded and is visible again, so
        // it just redraws. Any other combination does nothing.
        if(islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit makes later lazy calls return early. When
        // islazyload is false, every call loads again.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // The field values set by newInstance serve as defaults when a key is missing.
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        initRecyclerView();
        initRefreshLayout();
        // Set only after the views and adapters exist, because lazyLoad may call finishLoadData,
        // which uses them.
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        final HashMap map = new HashMap<>();
        // The token is the md5 of the time string followed by the app's apitoken; the same time
        // string is sent as "time".
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        if(hasbanner){
            map.put("hasbanner", 1);
        }else{
            map.put("hasbanner", 0);
        }

        // bindToLifecycle ties the request to the fragment's lifecycle. The work runs on an io
        // thread, and the callbacks run on the main thread so they can touch views.
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       LmInforList list = (LmInforList) result;
                                       // Only status 1 changes the lists, and a status-1 reply
                                       // without data empties both. A null result or another
                                       // status keeps the previous contents but still ends the
                                       // loading state below.
                                       if (list.getStatus() == 1) {
                                           if (list.getData() != null) {
                                               newsList.clear();
                                               if (list.getData().getLmlist() != null) {
                                                   newsList.addAll(list.getData().getLmlist());
                                               }
                                               bannerList.clear();
                                               if (list.getData().getBanner() != null) {
                                                   bannerList.addAll(list.getData().getBanner());
                                               }
                                           }else{
                                               newsList.clear();
                                               bannerList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the old lists stay, but the spinner and refresh
                                // indicator are still stopped, so the screen does not stay in a
                                // loading state.
                                hideProgressBar();
                                finishLoadData();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects: null, "12a", or "3000000000", which
     * overflows int.
     */
    public int parseInt(String intstr) {
        try {
            return Integer.parseInt(intstr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given newsList, which loadData refills in place, so notifyDataSetChanged
        // on the wrapper shows new data.
        mAdapter = new ZhengwuAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position is used directly as an index into newsList.
                NewsUtil.showLMActivity(ZhengWuFragment.this.getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner){ createHeadView(); }
        SetRecycleNoScroll();
    }

    // Blocks touch scrolling on the list while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled until
                // finishLoadData clears mIsRefreshing.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked for the whole request.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    public void finishLoadData() {
        // bannerView exists only when createHeadView ran, which is exactly when hasbanner was true
        // at initRecyclerView.
        if(hasbanner) {
            bannerView.build(bannerList);
        }

        // mRefreshLayout is null after unbind, so a late callback skips it.
        if (this.mRefreshLayout != null && this.mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void showProgressBar() {
        // mProgress is nulled by unbind, so calls that come after the view is destroyed do
        // nothing.
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.VISIBLE);
            this.mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.GONE);
            this.mProgress.stopSpinning();
        }
    }

    public void setmLmID(int lmid) {
        mLmID = lmid;
    }

    public boolean islazyload(){
        return islazyload;
    }

    public void setIslazyload(boolean lazyload) {
        islazyload = lazyload;
    }

    public boolean isHasbanner(){
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is 9/16 of the screen width using integer division; for example, 1080
        // px wide gives 9720/16 = 607 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                // Null items are ignored. Items are cast to BannerInfo, so bannerList must hold
                // only BannerInfo objects.
                if(item != null) {
                    NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo)item);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                BannerInfoList.BannerInfo banner = (BannerInfoList.BannerInfo)item;
                // Each banner page is a new NewsBannerItemView filled from its BannerInfo.
                NewsBannerItemView bannerItem = new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                bannerItem.attachEntity(banner);
                return bannerItem;
            }
        });
        // On first creation bannerList is still empty; finishLoadData builds the banner again
        // after data arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
}
