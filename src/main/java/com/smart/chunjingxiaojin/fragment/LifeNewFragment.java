/*
 * Shows one column's side list as a pull-to-refresh RecyclerView whose rows come from a single
 * network request keyed by the column ID. finishCreateView sets up the list and the refresh
 * gesture, then lazyLoad decides whether to fetch now or wait until the page is visible. loadData
 * refills the shared newsList, and finishLoadData redraws through the header/footer wrapper and
 * stops the spinners. mIsRefreshing links the swipe gesture, the touch blocker and finishLoadData,
 * while bannerList and girdlist feed the optional banner and four-per-page grid headers.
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
import com.smart.chunjingxiaojin.adapter.section.LifeNewListAdapter;
import com.smart.chunjingxiaojin.adapter.section.SingleGirdAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.GirdBannerItemView;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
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

public class LifeNewFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private static final int PAGE_SIZE = 5;

    private int preCount = 0;

    /**
     * Set once the first load has started; with lazy loading on, lazyLoad then only redisplays
     * instead of fetching again.
     */
    private boolean isInit=false;

    /**
     * True from a swipe refresh until finishLoadData; while true the list consumes its own
     * touches.
     */
    private boolean mIsRefreshing = false;

    private LifeNewListAdapter mAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private View headView =null;

    private View centerView =null;

    private View loadMoreView = null;

    private RecyclerView centercycle;

    private SingleGirdAdapter mGirdadapter;

    private BannerView bannerView = null;

    private  int mLmID;

    private List<Object> bannerList = new ArrayList<>();

    /**
     * Handed to mAdapter at creation; loadData clears and refills this same list instead of
     * assigning a new one.
     */
    private List<LifeData.LifeSidelist> newsList = new ArrayList<>();

    private BannerGirdView centerbannerView = null;


    //更改首页中心数据
    private  void CheckeList(List<LifeData.LifeSidelist> mlist)
    {
        int k = 0;

        // girdlist is reused across calls, so it is emptied first or new pages would be appended
        // after the old ones.
        girdlist.clear();

        // k is the page count, the size divided by four rounded up: 10 items give 10/4 = 2 with a
        // remainder, so k = 3 and the pages are [0-3], [4-7], [8-9]; an empty list gives k = 0 and
        // an empty grid.
        if(mlist.size()%4==0){
            k = mlist.size()/4;
        }else{
            k = mlist.size()/4 + 1;
        }

        for(int i = 0;i < k; i++){

            List<Object> list = new ArrayList<>();

            int index = i * 4;

            // Each bounds check lets the last page hold fewer than four items without reading past
            // the end.
            if (index < mlist.size()) {

                list.add(mlist.get(index));

            }
            if ((index + 1) < mlist.size()) {

                list.add(mlist.get(index + 1));
            }
            if ((index + 2) < mlist.size()) {

                list.add(mlist.get(index + 2));

            }
            if ((index + 3) < mlist.size()) {

                list.add(mlist.get(index + 3));
            }
            girdlist.add(list);

        }
        // centerbannerView is assigned in createHeadView; if that has not run, this call throws
        // NullPointerException.
        centerbannerView.build(girdlist);
    }


    // Consumes touch events on the list while a refresh is running
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks the touch as handled, so the RecyclerView's own
                // onTouchEvent is skipped and it does not scroll until finishLoadData clears the
                // flag.
                return mIsRefreshing;
            }
        });
    }



    private boolean islazyload=true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Notifies the wrapper set on the RecyclerView, not mAdapter, so headers, rows and footer are
     * all rebound.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }



    /**
     * Target of the scroll listener's load-more callback; it does nothing, which matches the
     * footer staying hidden.
     */
    public void onLoadMore2() {
    }




    /**
     * lazyload false makes the fragment fetch as soon as its view is built instead of waiting to
     * become visible.
     */
    public static LifeNewFragment newInstance(int mLmid,boolean lazyload)
    {
        LifeNewFragment newFragment = new LifeNewFragment();
        newFragment.setmLmID(mLmid);
        newFragment.setMulti(true);
        newFragment.setIslazyload(lazyload);
        return newFragment;
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();

        initRefreshLayout();

        // Marks the view as ready, the first of the conditions lazyLoad checks.
        hasLoaded = true;

        lazyLoad();
    }


    @Override
    public void lazyLoad() {
        if(islazyload)
        {
            // Returns early unless the view is built, the page is visible and no load has started.
            // When the view is built and visible but a load already ran, finishLoadData just stops
            // the spinners and redraws the current rows.
            if(!hasLoaded || !isUserVisible || isInit)
            {
                if(hasLoaded && isUserVisible && isInit)
                {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit stop later lazyLoad calls from fetching again
        // while lazy loading is on; after that, only a swipe refresh reloads.
        hasLoaded = false;
        isInit = true;

    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }


    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the touch blocker holds until the response or error
                // reaches finishLoadData.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The scroll listener's count is reset together with the reloaded list.
                    mLoadMoreOnScrollListener.resetCurrentCount();

                }
            }
        });
    }



    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LifeNewListAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(),"FragmentLife",newsList.get(position).getName(),1);

            }
        });

        // The wrapper adds header and footer views around mAdapter's rows; all later notifications
        // go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);


        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper exists, because the footer is added to it.
        createLoadMoreView();




        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {


                onLoadMore2();



            }
        };


        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);




        SetRecycleNoScroll();


    }


    public void finishLoadData() {
        // The refresh spinner only runs after a swipe, so it is stopped only when active; the null
        // check covers calls after the bindings are cleared.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);

        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Re-enables touches on the list.
        mIsRefreshing = false;

    }


    @Override
    public void showProgressBar() {
        // mProgress is null once unbind has cleared the bindings, so late calls do nothing.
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



    @Override
    public void loadData() {


        // The token is the MD5 of this timestamp followed by the app's apitoken, and the same
        // timestamp is sent as time, so both come from one DateUtil value.
        String time = DateUtil.getTempDate();

        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        map.put("hasbanner", 0);

        RetrofitHelper.getLminfolistAPI()
                .getsidelist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object returndata) throws Exception {

                        if (returndata != null) {
                            LifeData mlifedata = (LifeData) returndata;

                            // Only status 1 changes the data; any other status or a null response
                            // keeps the current rows and just ends loading.
                            if(mlifedata.getStatus()==1){

                                if(mlifedata.getData() !=null){
                                    // Rows are cleared before the sidelist is added, so a null
                                    // sidelist leaves the list empty.
                                    newsList.clear();

                                    if(mlifedata.getData().getSidelist() !=null){

                                        newsList.addAll(mlifedata.getData().getSidelist());
                                    }

                                }
                                else{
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
                        // On error the old rows stay, but loading still ends so the spinners stop
                        // and the list is no longer blocked.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Builds two headers, a banner over bannerList and a paged grid over girdlist, and adds them
     * to the wrapper in that order.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Banner height is screen width × 9/16 in integer math: a 1080 px wide screen gives
        // 9720/16 = 607 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object obj) {
                // Each item is cast to LifeData.LifeBanner, and its id goes to LifeInfoActivity as
                // the extra "send_int".
                if (obj != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LifeInfoActivity.class);
                    intent.putExtra("send_int", ((LifeData.LifeBanner) obj).getId());
                    getContext().startActivity(intent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                NewsBannerItemView itemView = null;
                LifeData.LifeBanner bannerentity = (LifeData.LifeBanner) obj;
                itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity_Life(bannerentity);

                return itemView;
            }
        });
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    ////////设置中心列表///////////

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // Grid height is screen width × 3/10 in integer math: 1080 px gives 324 px.
        LinearLayout.LayoutParams lpcenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3/ 10);
        centerbannerView.setLayoutParams(lpcenter);

        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {

            @Override
            public View oneItemCreate(Object object) {

                GirdBannerItemView grditemView = null;

                // Each page object is one of the sublists of up to four items that CheckeList
                // builds.
                List bannerentity = (List) object;

                // Uses bannerView's context, so the banner above must be created before this runs.
                grditemView = new GirdBannerItemView(bannerView.getContext(), R.layout.gird_gallery_item);

                grditemView.attachEntity_Life(bannerentity);

                return grditemView;
            }

        });

        centerbannerView.build(girdlist);

        mHeaderFooterViewAdapter.addHeaderView(centerView);



    }

    private List<Object> girdlist = new ArrayList<>();



    /**
     * The footer is added hidden and stays hidden; this list has no next page.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

    }



}
