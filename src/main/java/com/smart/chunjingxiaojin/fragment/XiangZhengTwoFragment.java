/*
 * Lists the sub-columns of one column id in a two-column grid, with an optional rotating banner
 * header above it, both filled from a single request. The code matches XiangZhengFragment line for
 * line apart from the class name. The arguments saved by newInstance are read in finishCreateView,
 * which then builds the grid and refresh layout and calls lazyLoad. lazyLoad and swipe refresh
 * both end in loadData, whose callback refills newsList and bannerList and hands off to
 * finishLoadData to redraw and stop the spinners.
 */
package com.smart.chunjingxiaojin.fragment;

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
import com.smart.chunjingxiaojin.adapter.section.XiangZhenGridTwoViewAdapter;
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

public class XiangZhengTwoFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private final static int PAGE_SIZE = 8;
    /**
     * isInit records that a request has already been started, and lazyLoad then only redraws the
     * data it already holds.
     */
    private int preCount = 0;
    private  boolean isInit = false;
    /**
     * mIsRefreshing is true while a swipe refresh is running; the touch listener returns it to
     * stop the list from scrolling.
     */
    private  boolean mIsRefreshing = false;
    private  View headView = null;
    private  BannerView bannerView = null;
    private  int mLmID;
    private  XiangZhenGridTwoViewAdapter mAdapter = null;
    private  HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Holds the banners of the last successful response; the banner callbacks cast each element to
     * BannerInfoList.BannerInfo.
     */
    private  List<Object> bannerList = new ArrayList<>();
    /**
     * The grid adapter receives this list object at setup and the click handler reads it, so
     * loadData empties and refills it rather than assigning a new list.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * With islazyload false, lazyLoad requests data on every call without looking at visibility.
     */
    private  boolean islazyload = true;
    private  boolean hasbanner = true;
    /**
     * Keys for the arguments Bundle, written in newInstance and read in finishCreateView.
     */
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    // Blocks touch scrolling on the list while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A true result consumes the touch before the RecyclerView can scroll, and false
                // passes it on, so the lock ends once finishLoadData resets the flag.
                return mIsRefreshing;
            }
        });
    }



    /**
     * Runs from initRecyclerView only after mHeaderFooterViewAdapter has been created, because the
     * header is added to it at the end. Inflating without attaching gives the header layout params
     * from the RecyclerView while leaving its placement to the adapter.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is the screen width times 9 / 16 in integer arithmetic; for example, a
        // 720-pixel width gives 405.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16
        );
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // A null banner item is skipped rather than opened.
                if (data != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) data);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // bannerList is filled only from the response's banner list in loadData, which is
                // why this cast is expected to hold.
                BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) data;
                NewsBannerItemView playItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                playItemView.attachEntity(info);
                return playItemView;
            }
        });
        // At this point bannerList is still empty; finishLoadData rebuilds the banner after
        // loadData has filled it.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * hasbanner equal to 1 enables the banner, and every other value disables it. Column id and
     * banner flag are written to the arguments too, so finishCreateView can restore them, while
     * islazyload goes only through its setter.
     */
    public static XiangZhengTwoFragment newInstance(int LMId, boolean islazyload, int hasbanner) {
        XiangZhengTwoFragment fragment = new XiangZhengTwoFragment();
        fragment.setmLmID(LMId);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if (hasbanner==1) {
            fragment.setHasbanner(true);
        }else {
            fragment.setHasbanner(false);
        }

        Bundle args = new Bundle();
        args.putInt(ARG_LMID, LMId);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }

    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Lazy mode acts only when the inherited hasLoaded and isUserVisible flags are both true. The
     * first time it requests data, and afterwards it just calls finishLoadData. Resetting
     * hasLoaded to false makes the next load wait until finishCreateView sets it again. For
     * example, with isInit false the call shows the spinner and loads, and with isInit true it
     * redraws at once.
     */
    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (hasLoaded && isUserVisible) {
                if (isInit)
                {
                    finishLoadData();
                    return;
                }
                showProgressBar();
                loadData();
                hasLoaded = false;
                isInit = true;
            }
        }else {
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Runs at the end of both response paths and on repeat lazy loads. bannerView is only non-null
     * when hasbanner held during initRecyclerView.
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
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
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
     * The wrapper adapter is created before createHeadView, which needs it to add the header. The
     * click handler indexes newsList with the given position unchanged.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new XiangZhenGridTwoViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
    }

    /**
     * The flag is raised before the request so touches stay blocked until finishLoadData lowers
     * it.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap map = new HashMap();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        if (hasbanner) {
            map.put("hasbanner", 1);
        } else {
            map.put("hasbanner", 0);
        }
        // Work runs on the IO scheduler and results arrive on the main thread, where the callbacks
        // update views. bindToLifecycle binds the subscription to the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                               @Override
                               public void accept(LmInforList lmInforList) throws Exception {
                                   if (lmInforList != null) {
                                       if (lmInforList.getStatus() == 1) {
                                           if (lmInforList.getData() != null) {
                                               newsList.clear();
                                               if (lmInforList.getData().getLmlist() != null) {
                                                   newsList.addAll(lmInforList.getData().getLmlist());
                                               }
                                               bannerList.clear();
                                               if (lmInforList.getData().getBanner() != null) {
                                                   bannerList.addAll(lmInforList.getData().getBanner());
                                               }
                                           } else {
                                               newsList.clear();
                                               bannerList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Failure also goes through finishLoadData, which hides the
                                   // spinners and releases the touch lock.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }
}
