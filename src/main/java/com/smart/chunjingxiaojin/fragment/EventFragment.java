/*
 * Shows a paged list of items for column 19 under a swiping banner header, with pull-to-refresh
 * and loading of further pages on scroll. finishCreateView builds the RecyclerView first. It wraps
 * the item adapter in a header/footer adapter holding the banner, a gray spacer and a hidden
 * load-more footer, then calls loadData. loadData replaces newsList and bannerList and
 * finishLoadData redraws them, while loadMoreNews appends pages using the last item's id as the
 * cursor. mIsRefreshing is set by a pull-to-refresh and cleared by finishLoadData, and while it is
 * set the list swallows touches.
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
import com.smart.chunjingxiaojin.adapter.section.EventListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.EventBannerItemView;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动 列表
 */
public class EventFragment extends RxLazyFragment {

    /**
     * Expected size of a load-more page; a reply with fewer items is taken as the last page.
     */
    private static final int     PAGE_SIZE         = 8;

    @BindView(R.id.recycle) public RecyclerView       mRecyclerView;
    @BindView(R.id.circle_progress) public CircleProgressView    mProgress;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;

    private int                  preCount          = 0;
    private        boolean     isInit = false;
    private  View                        headView          = null;
    private  View                        bgSpaceView       = null;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; the touch listener reads
     * it to block the list meanwhile.
     */
    private boolean                     mIsRefreshing     = false;
    private View                        loadMoreView      = null;
    private EventListAdapter mAdapter = null;
    private HeaderFooterViewAdapter    mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Banner entries handed to bannerView through build(); loadData clears and refills this same
     * list rather than replacing it.
     */
    private List bannerList = new ArrayList();
    /**
     * Backing list of the item adapter, so it is always changed in place and never reassigned; its
     * last element is the paging cursor for loadMoreNews.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList();
    private  BannerView bannerView = null;
    private  String title = "";

    //-----刷新时不能滚动------
    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so during a refresh the list can be
        // neither scrolled nor tapped; once finishLoadData clears the flag, touches pass through
        // again.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing(EventFragment.this);
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks below reach this fragment's fields.
     */
    public static List getNewsList(EventFragment fragment){
        return fragment.newsList;
    }

    public static List getBannerList(EventFragment fragment) { return fragment.bannerList; }

    public static View getLoadMoreView(EventFragment fragment){return fragment.loadMoreView;}

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(EventFragment fragment){
        return fragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(EventFragment fragment){return fragment.mIsRefreshing;}

    /**
     * Returns the value it has just stored.
     */
    public static boolean setRefreshing(EventFragment fragment,boolean isFresh){
        fragment.mIsRefreshing = isFresh;
        return fragment.mIsRefreshing;
    }

    /**
     * Must run after mHeaderFooterViewAdapter exists, because it adds two headers to it in order:
     * the banner first, then a gray spacer below it.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,
                mRecyclerView, false);
        bannerView = (BannerView)headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_gray, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // Height is screen width times 9/16 in integer math, e.g. a 1080 px wide screen gives 9720
        // / 16 = 607 px, keeping the banner at 16:9 with a 20 px bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        params.setMargins(0, 0, 0, 20);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                // Items are the BannerInfo entries from bannerList; a tap on a null item is
                // ignored.
                if (null != item) {

                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)item );
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                BannerInfoList.BannerInfo _info = (BannerInfoList.BannerInfo)item;
                // Each banner page is a new EventBannerItemView filled from one BannerInfo.
                EventBannerItemView _view  = new EventBannerItemView(getBannerView(EventFragment.this).getContext(), R.layout.widget_banner_item_new);

                _view.attachEntity(_info);
                return (View)_view;
            }
        });
        // The list is still empty at this point; finishLoadData rebuilds the banner once loadData
        // has filled bannerList.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
        bgSpaceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gray_bg,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(bgSpaceView);
    }

    /**
     * The footer starts hidden; onLoadMore shows it while a page is requested, and the reply
     * callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(EventFragment fragment){
        return fragment.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(EventFragment fragment) { return fragment.bannerView; }

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        fragment.setMulti(false);

        return  fragment;
    }

    /**
     * Does nothing while the list is empty, since there is no last id to page from.
     */
    public void loadMoreNews() {
        if( newsList.size() > 0) {
            showProgressBar();
            final String tempDate = DateUtil.getTempDate();
            Map<String, Object> param = new HashMap<String, Object>();
            // Each request is signed with the MD5 of the timestamp string followed by the app's
            // API token, and the same timestamp is sent as time.
            param.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            param.put("time", tempDate);
            param.put("lmid", 19);
            // The id of the last item shown is sent as the cursor for the next page.
            param.put("id", "" + newsList.get(newsList.size() - 1).getId() + "");

            // bindToLifecycle ties the subscription to this fragment's lifecycle; the request runs
            // on the I/O scheduler and the callbacks run on the main thread, where the views can
            // be changed.
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(param)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn( Schedulers.io() )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (null == o) {
                                // 不做处理
                            } else {

                                NewsInfoList _respList = (NewsInfoList)o;

                                // Only status 1 touches the list; a null reply or any other status
                                // falls straight through to finishLoadMoreData.
                                if (_respList.getStatus() == 1) {

                                    // No data means no further pages, so the footer is hidden and
                                    // removed; finishLoadData puts it back on the next full load.
                                    if (null == _respList.getData()) {
                                        getLoadMoreView(EventFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(EventFragment.this).removeFootView();
                                    } else {
                                        // 判断返回的条目小于拉取的条目，则代表没有数据了
                                        if( _respList.getData().size() < PAGE_SIZE )
                                        {
                                            getLoadMoreView(EventFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(EventFragment.this).removeFootView();

                                        }

                                        getNewsList(EventFragment.this).addAll(NewsUtil.isRead(_respList.getData()));
                                    }
                                }

                            }

                            // Runs for null, rejected and successful replies alike, so the adapter
                            // is redrawn and the footer and spinner are hidden even when nothing
                            // was added.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable  e) throws Exception {
                            // On error the footer and spinner are hidden, but the adapter is not
                            // notified because the list is unchanged.
                            getLoadMoreView(EventFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(EventFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });


        }
    }


    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initRecyclerView creates bannerView and the header/footer adapter, which
        // finishLoadData uses when loadData's reply arrives.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();


        isInit=true;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
            * 完成数据加载
     */
    public void finishLoadData() {

        // Rebuilds the banner from the refilled bannerList.
        bannerView.build(bannerList);

        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If loadMoreNews removed the footer on the last page, it is added back here so paging can
        // resume after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lifts the touch block set up in SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        // The wrapper adapter is notified rather than mAdapter, so positions account for the
        // header rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideProgressBar() {
        // mProgress is null before the views are bound and after the binding is cleared, so both
        // spinner methods check it first.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
    /**
     * 初始化recyclerview
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager( linearLayoutManager );

        // The adapter reads newsList directly, so later in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new EventListAdapter(mRecyclerView, newsList);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // For an unread item the id is recorded through DBHelper; only when addNews
                // returns true is the item flagged read and its row redrawn. The content opens
                // either way.
                if (!((NewsInfoList.NewsInfo) getNewsList(EventFragment.this).get( position )).isReaded())
                {
                    if (DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(EventFragment.this).get(position)).getId()))
                    {
                        ((NewsInfoList.NewsInfo) getNewsList(EventFragment.this).get( position )).setReaded(true);
                        NewsUtil.updateView(viewHolder, position);
                    }

                }
                NewsUtil.showNewsContent( getActivity(), (NewsInfoList.NewsInfo)getNewsList(EventFragment.this).get(position) );
            }
        });
        // The RecyclerView shows this wrapper, not mAdapter, so headers and footers can sit around
        // the items; createHeadView and createLoadMoreView depend on it existing.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter( mAdapter );
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener( linearLayoutManager )
        {
            @Override
            public void onLoadMore() {
                // loadMoreNews runs first, then the footer is shown only if there is a list to
                // page from; the reply callbacks hide it again.
                loadMoreNews();
                if (getNewsList(EventFragment.this).size() > 0)
                    getLoadMoreView(EventFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener( mLoadMoreOnScrollListener );

        SetRecycleNoScroll();
    }

    /**
     * 初始化下拉刷新布局
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so touches stay blocked until finishLoadData
                // clears it. The scroll listener's count is reset so paging restarts against the
                // refreshed list.
                setRefreshing(EventFragment.this, true);
                loadData();
                if (null != getLoadMoreOnScrollListener(EventFragment.this)) {
                    getLoadMoreOnScrollListener(EventFragment.this).resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData()
    {
        // Same signing as loadMoreNews, but with no id, so the reply carries both the banners and
        // the first items.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("apitoken", StringUtil.md5(  tempDate + MyApplication.getInstance().getApitoken() ) );
        param.put("time", tempDate);

        param.put("lmid", 19 );

        RetrofitHelper.getLminfolistAPI().getcolinfoList(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null == o) {

                        } else {

                            LmInforList _respList = (LmInforList)o;

                            if (_respList.getStatus() == 1) {

                                // A successful reply with no data empties both lists; a null reply
                                // or another status leaves them as they were.
                                if (null == _respList.getData()) {

                                    getNewsList(EventFragment.this).clear();
                                    getBannerList(EventFragment.this).clear();

                                } else {
                                    // Each list is cleared before it is refilled, so a null items
                                    // or banner field in the data leaves that list empty.
                                    getNewsList(EventFragment.this).clear();
                                    if (_respList.getData().getItems() != null){
                                        getNewsList(EventFragment.this).addAll(NewsUtil.isRead(_respList.getData().getItems()));
                                    }

                                    getBannerList(EventFragment.this).clear();
                                    if (_respList.getData().getBanner() != null){
                                        getBannerList(EventFragment.this).addAll(_respList.getData().getBanner());
                                    }

                                }
                            }

                        }

                        // finishLoadData runs for every reply, so the refresh indicator stops and
                        // the touch block is lifted even when nothing changed.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // On error the list is kept, and the spinner and refresh state are reset.
                    @Override
                    public void accept(Throwable  e) throws Exception {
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
     * Keeps the given title and reloads through loadData, like a refresh but without setting the
     * refreshing flag.
     */
    public void seach(String title){
        this.title = title;
        loadData();
    }

    @Override
    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
