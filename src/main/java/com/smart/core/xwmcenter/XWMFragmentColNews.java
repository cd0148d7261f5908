/*
 * A news list for one column id (mLmID) is shown with lazy loading, optionally filtered by classid
 * and topped by a banner carousel. finishCreateView reads the arguments, builds the RecyclerView
 * wrapped in a HeaderFooterViewAdapter, wires pull-to-refresh, then sets hasLoaded and calls
 * lazyLoad, which runs loadData once the fragment may load. loadData replaces newsList and
 * bannerList in place. Scrolling to the end runs loadMoreData, which appends the next page using
 * the last item's id. Both requests finish on the main thread in finishLoadData or
 * finishLoadMoreData, which redraw the adapter and hide the spinner, while mIsRefreshing blocks
 * touches on the list during a pull refresh.
 */
package com.smart.core.xwmcenter;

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
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

/**
 * Fragment的懒加载是在view加载完成之后再进行
 * 等待view加载完成——再次回调lazyLoad()，这样就完成了懒加载的数据加载效果。
 */
public class XWMFragmentColNews extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress) public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;
    /**
     * A page shorter than this many items is taken as the last one, and the load-more footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private int mLmID;
    private int preCount = 0;
    /**
     * Set once the first load has been issued, so lazyLoad later only redraws the kept data
     * instead of fetching again.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private XWMNewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload=true;
    private boolean hasbanner=true;
    /**
     * -1 means no classid parameter is sent with either request.
     */
    private int classid=-1;
    /**
     * These argument keys let finishCreateView restore the values set through newInstance, because
     * the setter fields alone are lost when the system recreates the fragment from its arguments.
     */
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";
    private static final String ARG_CLASSID = "classid";
    /**
     * The touch listener returns mIsRefreshing, so while a pull refresh runs every touch is
     * consumed and the list cannot be scrolled or tapped until finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
    /**
     * hasbanner is an int flag where only 1 enables the banner; classid stays -1 here, so requests
     * are not filtered by class.
     */
    public static XWMFragmentColNews newInstance(int id, boolean islazyload,int hasbanner){
        XWMFragmentColNews fragment=new XWMFragmentColNews();
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if(hasbanner==1) fragment.setHasbanner(true);
        else fragment.setHasbanner(false);
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, id);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the other factory but also stores classid, which both requests then send.
     */
    public static XWMFragmentColNews newInstance(int id, boolean islazyload, int hasbanner,int classid){
        XWMFragmentColNews fragment=new XWMFragmentColNews();
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setClassid(classid);
        fragment.setIslazyload(islazyload);
        if(hasbanner==1) fragment.setHasbanner(true);
        else fragment.setHasbanner(false);
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, id);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        args.putInt(ARG_CLASSID, classid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Only redraws the list; mHeaderFooterViewAdapter exists only after initRecyclerView has run.
     */
    public void SetStyle(  )
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    /**
     * With islazyload false, every call loads. Otherwise it loads only when hasLoaded and
     * isUserVisible are true and isInit is false. If all three are true, the data was already
     * fetched, so it only calls finishLoadData, for example after finishCreateView sets hasLoaded
     * again on a rebuilt view.
     */
    @Override
    public void lazyLoad(){
        if(islazyload)
        {
            if(!hasLoaded||!isUserVisible||isInit)
            {
                if(hasLoaded&&isUserVisible&&isInit)
                {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit keeps further visibility callbacks from starting a
        // second first-page request.
        hasLoaded = false;
        isInit=true;
    }
    /**
     * These static accessors let the anonymous callbacks below reach the fragment's private state.
     */
    public static List<NewsInfoList.NewsInfo> getNewsList(XWMFragmentColNews fragmentColNews){
        return fragmentColNews.newsList;
    }
    public static View getLoadMoreView(XWMFragmentColNews fragmentColNews){
        return fragmentColNews.loadMoreView;
    }
    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(XWMFragmentColNews fragmentColNews){
        return fragmentColNews.mHeaderFooterViewAdapter;
    }
    /**
     * Runs only when the list is non-empty, because the request uses the id of the last loaded
     * item as its position in the column.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            // The token is the MD5 of the timestamp string followed by the application's apitoken,
            // and the same timestamp is sent as "time" so both values match.
            params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            params.put("time", date);
            params.put("lmid", mLmID);
            if(classid!=-1) params.put("classid", classid);
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getXWMAPI().getlminfomore(params)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                NewsInfoList response = (NewsInfoList) object;
                                if (response.getStatus() == 1) {
                                    // Null data means nothing more to fetch, so the footer is
                                    // hidden and removed.
                                    if (response.getData() == null) {
                                        getLoadMoreView(XWMFragmentColNews.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(XWMFragmentColNews.this).removeFootView();
                                    } else {
                                        // For example, a reply of 5 items is fewer than 8, so the
                                        // footer is removed, yet those 5 items are still appended
                                        // below.
                                        if (response.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(XWMFragmentColNews.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(XWMFragmentColNews.this).removeFootView();
                                        }
                                        getNewsList(XWMFragmentColNews.this).addAll(NewsUtil.isRead(response.getData()));
                                    }
                                }
                            }
                            // Called even when the reply is null or its status is not 1, so the
                            // spinner and footer are always hidden after a reply.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden, but the adapter is not
                            // redrawn, because the list did not change.
                            getLoadMoreView(XWMFragmentColNews.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(XWMFragmentColNews.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }
    /**
     * The footer is added hidden; onLoadMore shows it only while a request runs over a non-empty
     * list.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    public static List getBannerList( XWMFragmentColNews fragmentNews ){
        return fragmentNews.bannerList;
    }
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener( XWMFragmentColNews fragmentColNews )
    {
        return fragmentColNews.mLoadMoreOnScrollListener;
    }
    public static BannerView getBannerView( XWMFragmentColNews fragmentColNews )
    {
        return fragmentColNews.bannerView;
    }
    public static boolean isRefreshing(XWMFragmentColNews fragmentColNews)
    {
        return fragmentColNews.mIsRefreshing;
    }
    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setRefreshing(XWMFragmentColNews fragmentColNews, boolean isRefreshing)
    {
        fragmentColNews.mIsRefreshing = isRefreshing;
        return fragmentColNews.mIsRefreshing;
    }
    /**
     * Banner height is screen width times 9/16 in integer arithmetic; a width of 1080 gives
     * 9720/16 = 607. Each banner entity is cast to NewsInfoList.NewsInfo both for clicks and for
     * item views, so bannerList must hold only that type.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                    @Override public void onItemClick(Object entity) {
                        if (entity != null) {
                            XWMNewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo) entity);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        NewsInfoList.NewsInfo topNews = (NewsInfoList.NewsInfo) entity;
                        XWMNewsBannerItemView itemView = new XWMNewsBannerItemView(getBannerView(XWMFragmentColNews.this).getContext(), R.layout.widget_banner_item);
                        itemView.attachEntity(topNews);
                        return itemView;
                    }
                });
        // The first build may use an empty bannerList; finishLoadData rebuilds the banner once
        // loadData has filled it.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

    }    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    @Override
    public void      finishCreateView( Bundle state ){
        // Argument values override those set by the setters, and each read falls back to the
        // current field when its key is missing.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
            classid = getArguments().getInt(ARG_CLASSID, classid);
        }
        // The adapter, banner and footer must exist before lazyLoad, because finishLoadData uses
        // mHeaderFooterViewAdapter and bannerView.
        initRecyclerView();
        initRefreshLayout();
        // hasLoaded must be true before lazyLoad, or a lazy fragment would skip its first load.
        hasLoaded = true;
        lazyLoad();
    }
    public void finishLoadData() {
        // Rebuilds the banner from the bannerList that loadData has just replaced.
        if(hasbanner) bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if a short page or an empty reply removed it, so load-more works
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag re-enables touches on the list, which SetRecycleNoScroll blocked.
        mIsRefreshing = false;
    }
    public int getClassid() {
        return classid;
    }
    @Override
    public void hideProgressBar() { if (mProgress != null) { mProgress.setVisibility(View.GONE); mProgress.stopSpinning(); } }

    public void      initRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds the same newsList instance, so the clear and addAll calls in the
        // callbacks show up after notifyDataSetChanged without handing over a new list.
        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read and its row updated only when DBHelper.addNews returns
                // true; the news content opens in either case.
                if (!getNewsList(XWMFragmentColNews.this).get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(getNewsList(XWMFragmentColNews.this).get(position).getId()))
                    {
                        getNewsList(XWMFragmentColNews.this).get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getContext(), getNewsList(XWMFragmentColNews.this).get(position));
            }
        });
        // The header and footer wrapper is what the RecyclerView shows; the inner adapter holds
        // only the news rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner) createHeadView();     //如果有幻灯片则创建幻灯片
        createLoadMoreView();
        // loadMoreData only starts an asynchronous request, so the footer is shown after the
        // request begins and hidden again by its callbacks.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (getNewsList(XWMFragmentColNews.this).size() > 0)
                    getLoadMoreView(XWMFragmentColNews.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }
    public void      initRefreshLayout(){
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull sets mIsRefreshing to block touches, reloads the first page, and resets the
        // load-more listener's count so paging starts over from the new list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                setRefreshing(XWMFragmentColNews.this, true);
                loadData();
                if (getLoadMoreOnScrollListener(XWMFragmentColNews.this) != null) { getLoadMoreOnScrollListener(XWMFragmentColNews.this).resetCurrentCount(); }
            } });
    }

    public void  setIslazyload(boolean islazyload){  this.islazyload=islazyload; }
    public void  setHasbanner(boolean hasbanner){  this.hasbanner=hasbanner; }
    public boolean isHasbanner() {return hasbanner; }
    public boolean   islazyload() {return islazyload; }
    @Override
    public void      loadData() {
        String date = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        params.put("time", date);
        params.put("lmid", mLmID);
        if(classid!=-1) params.put("classid", classid);
        if(hasbanner) params.put("hasbanner", 1);
        else  params.put("hasbanner", 0);
        RetrofitHelper.getXWMAPI().getlminfolist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            // The first page comes as XWMNewsInforList with separate items and
                            // banner parts, while loadMoreData reads NewsInfoList.
                            XWMNewsInforList response = (XWMNewsInforList) object;
                            if (response.getStatus() == 1) {
                                if (response.getData() != null) {
                                    getNewsList(XWMFragmentColNews.this).clear();
                                    if (response.getData().getItems() != null) {
                                        getNewsList(XWMFragmentColNews.this).addAll(NewsUtil.isRead(response.getData().getItems()));
                                    }
                                    getBannerList(XWMFragmentColNews.this).clear();
                                    if (response.getData().getBanner() != null) {
                                        getBannerList(XWMFragmentColNews.this).addAll(response.getData().getBanner());
                                    }

                                } else {
                                    getNewsList(XWMFragmentColNews.this).clear();
                                    getBannerList(XWMFragmentColNews.this).clear();
                                }
                            }
                        }
                        // Reached for every reply, so the spinner and the refresh indicator are
                        // always cleared, whether or not the lists changed.
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the kept lists are redrawn and the refresh state is cleared, so
                        // the list does not stay locked.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    public void       setClassid(int classid) { this.classid = classid; }
    public void       setmLmID(int lmid) { this.mLmID = lmid; }
    /**
     * The null check covers calls made before binding or after unbind has cleared mProgress.
     */
    @Override public void showProgressBar() { if (mProgress != null) { mProgress.setVisibility(View.VISIBLE); mProgress.spin(); } }
}
