/*
 * Shows a scrolling list of life items for one column id, with an optional banner header and a
 * load-more footer. finishCreateView builds the RecyclerView and the pull-to-refresh layout, then
 * lazyLoad decides whether to fetch. loadData requests the first page, refills newsList and
 * bannerList, and finishLoadData then rebuilds the banner, stops the refresh spinner, restores the
 * footer and redraws. Scrolling to the end calls loadMoreData, which asks for items after the last
 * shown id and appends them. The adapter and banner hold these two lists, so they are cleared and
 * refilled in place, never replaced.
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
import com.smart.chunjingxiaojin.app.MyApplication;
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

public class FragmentLife extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more reply with fewer than this many items is treated as the last page: for example,
     * 5 items are appended and then the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;

    /**
     * Becomes true after the first fetch starts, so lazyLoad does not fetch again when the page
     * becomes visible again.
     */
    private boolean isInit = false;
    /**
     * Read by the touch listener from SetRecycleNoScroll, which blocks scrolling while this is
     * true.
     */
    private boolean mIsRefreshing = false;  // 判断是否进行了下拉刷新
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Passed to the banner by reference in createHeadView and finishLoadData, and filled by
     * loadData.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Passed to LifeListAdapter by reference, so every change here needs a notify on
     * mHeaderFooterViewAdapter.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    /**
     * Sent as the "cid" parameter of both list requests.
     */
    private int mLmID;
    private boolean islazyload = true;
    private boolean hasbanner = true;

    // 下拉刷新时禁止列表触摸滑动
    private void SetRecycleNoScroll(){
        // Returning true consumes the touch, so the list can't be dragged while loadData clears
        // and refills newsList; returning false lets normal scrolling through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Only hasbanner == 1 enables the banner; 0 or any other value turns it off.
     */
    public static FragmentLife newInstance(int ID,boolean islazyload,int hasbanner) {
        FragmentLife f = new FragmentLife();
        f.setmLmID(ID);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        if(hasbanner ==1)
            f.setHasbanner(true);
        else
            f.setHasbanner(false);
        return f;
    }
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // 懒加载
        if (islazyload) {
            // In lazy mode a fetch happens only when the view was created (hasLoaded), the page is
            // visible and isInit is still false. If all three are true, the page was already
            // loaded, so the UI is only redrawn from the cached lists without a request.
            if (!hasLoaded || !isUserVisible || isInit) {
                if(hasLoaded && isUserVisible && isInit)
                    finishLoadData();
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded makes later lazy calls return early until finishCreateView sets it
        // again.
        hasLoaded = false;
        isInit = true;
    }

    public void loadMoreData() {
        // Nothing is requested before the first page has arrived, because the last item's id is
        // needed as the paging cursor.
        if (newsList.size() > 0) {
            showProgressBar();
            // 获取格式化的当期日期
            String time = DateUtil.getTempDate();
            // map参数接口apitoken time\ID
            Map<String, Object> map = new HashMap<>();
            // The token is the MD5 of the time string followed by the app's api token, and the
            // same time string is sent in "time" alongside it.
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("cid", mLmID);
            // Cursor: items after the last one now in the list.
            map.put("id", newsList.get(newsList.size()-1).getId());

            RetrofitHelper.getLminfolistAPI().getinfolistmore(map)
                    .compose(this.<LifeItems>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Only status 1 changes the list; any other status, or a null reply,
                            // leaves it as is but still hides the footer and progress.
                            if (o != null) {
                                LifeItems a = (LifeItems) o;
                                if (a.getStatus() == 1) {
                                    // No data means no more pages, so the footer is hidden and
                                    // removed and scrolling no longer shows it.
                                    if (a.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (a.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(a.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure the footer and progress are hidden and the list is left
                            // unchanged.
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
    public void finishCreateView(Bundle state) {
        // The recycler must be set up first: it creates the adapters and views that lazyLoad's
        // result handlers use.
        initRecyclerView();
        initRefreshLayout();
        // Must be set before lazyLoad, or the lazy path returns without fetching.
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData(){
        // 使用Adapter的数据设置Banner数据
        if(hasbanner)
            bannerView.build(bannerList);
        // bannerView is null when the banner was turned off, so both the build and the visibility
        // change are skipped then.
        if (bannerView != null) {
            if(bannerList.size()>0)
                bannerView.setVisibility(View.VISIBLE);
            else
                bannerView.setVisibility(View.GONE);
        }
        // 停止加载动画
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 设置FOOT
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView!=null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // 重新计算个数
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Lets touches through again now that newsList is stable.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // The bound views are null after unbind, so a reply that arrives late does nothing here.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(FragmentLife.this.getContext(), LifeInfoActivity.class);
                // The tapped item's id is passed to LifeInfoActivity under "send_int".
                intent.putExtra("send_int", newsList.get(position).getId());
                FragmentLife.this.getContext().startActivity(intent);
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView, which add their
        // views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // 添加头部banner
        if(hasbanner)
            createHeadView();

        // 添加Footer
        createLoadMoreView();
        // 实现上拉加载
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // loadMoreData sends nothing on an empty list, so the footer is shown only when a
                // request can actually go out.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        // 添加监听器
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        // 设置下拉进度的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the list stays locked until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)  // 重置加载更多的计数
                    mLoadMoreOnScrollListener.resetCurrentCount();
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
        // 获取格式化的当期日期
        String time = DateUtil.getTempDate();
        // map参数接口apitoken time\ID
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("cid", mLmID);

        // First-page request. Unlike loadMoreData, it carries no cursor id.
        RetrofitHelper.getLminfolistAPI().getinfolistbycid(map)
                .compose(this.<LifeData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LifeData a = (LifeData) o;
                            if (a.getStatus() == 1) {
                                // Status 1 with null data empties both lists; a status other than
                                // 1 keeps the old contents on screen.
                                if (a.getData() != null) {
                                    // 重新刷新后清除老数据
                                    newsList.clear();
                                    if (a.getData().getItems() != null)
                                        newsList.addAll(a.getData().getItems());

                                    bannerList.clear();
                                    if (a.getData().getBanner() != null)
                                        bannerList.addAll(a.getData().getBanner());
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Both success and error run finishLoadData, so the refresh spinner stops
                        // and touch is unlocked even when the request fails.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is 9/16 of the screen width, using integer math: on a 1080 px wide
        // screen, 1080 * 9 / 16 = 607 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);
        bannerView
                .delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object object) {
                        if (object != null) {
                            Intent intent = new Intent();
                            intent.setClass(FragmentLife.this.getContext(), LifeInfoActivity.class);
                            // bannerList is filled only from LifeData banners, so clicked objects
                            // are cast to LifeData.LifeBanner.
                            intent.putExtra("send_int", ((LifeData.LifeBanner) object).getId());
                            FragmentLife.this.getContext().startActivity(intent);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object object) {
                        LifeData.LifeBanner a = (LifeData.LifeBanner) object;
                        NewsBannerItemView item = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        item.attachEntity_Life(a);
                        return item;
                    }
                });
        // At this point bannerList is usually still empty; finishLoadData builds the banner again
        // once data arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        // The list is passed as parent only for layout params; false keeps the view unattached,
        // and the wrapper adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it while a request is running.
        loadMoreView.setVisibility(View.GONE);
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int ID) {
        this.mLmID = ID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
