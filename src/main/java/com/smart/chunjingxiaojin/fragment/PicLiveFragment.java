/*
 * Shows one column's news list in a RecyclerView, with an optional video-player header when
 * hasbanner is on, pull-to-refresh, and paging triggered by scrolling. newInstance stores the
 * column id and the lazy and banner flags, and finishCreateView builds the list before calling
 * lazyLoad. loadData replaces newsList and bannerList with the first page, then finishLoadData
 * restores the footer, redraws the list and clears the refresh state. loadMoreData appends the
 * page that follows the last shown item and removes the footer once a short page arrives.
 * mIsRefreshing is shared between the refresh listener and the list's touch listener, and blocks
 * touches while a refresh runs.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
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
 * 图片直播
 */
public class PicLiveFragment extends RxLazyFragment {
    /**
     * A load-more response with fewer items than this is taken as the last page; for example, 5
     * items is less than 8, so the footer is removed.
     */
    private  static  final  int PAGE_SIZE = 8;
    private  int   preCount=0;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Set after the first network load, so that later lazyLoad calls only redraw the list and do
     * not fetch again.
     */
    private boolean isInit=false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true the
     * list's touch listener consumes every touch.
     */
    private boolean mIsRefreshing = false;
    private View headView =null;
    private BannerView bannerView =null;
    public IJKPlayerView mPlayerView;
    private View loadMoreView=null;
    private NewsLinerAdapter mAdapter=null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener=null;
    //栏目id
    private int mLmID;
    private List<Object> bannerList =new ArrayList<>();
    /**
     * Backing list shared with NewsLinerAdapter by reference: loadData clears and refills it,
     * loadMoreData appends to it, and item clicks index into it.
     */
    private List<NewsInfoList.NewsInfo> newsList =new ArrayList<>();
    private boolean  islazyload=true;
    private boolean  hasbanner=true;

    public void  setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
    /**
     * Height of the player at 16:9, computed in initPlayer and restored when full screen is left.
     */
    public int  playerHeight;
    public boolean isHasbanner() {
        return hasbanner;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Returning true consumes the event, so during a refresh the list can't be scrolled or tapped
     * while its contents are about to be replaced.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
    /**
     * Only redraws every row, header and footer; it needs initRecyclerView to have run first, or
     * the adapter is still null.
     */
    public void  SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    public boolean  islazyload()
    {
        return islazyload;
    }
    //传入栏目ID，和是否需要懒加载
    public static PicLiveFragment newInstance(final int colid,boolean islazyload,int hasbanner) {
        PicLiveFragment fragment = new PicLiveFragment();
        fragment.setmLmID(colid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if(hasbanner==1){
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad()
    {
        if (islazyload)
        {
            if(!hasLoaded || !isUserVisible || isInit)
            {
                if (hasLoaded && isUserVisible && isInit)
                {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        hasLoaded=false;
        isInit=true;
    }

    /**
     * Runs after both success and failure. It stops the refresh spinner, puts the footer back,
     * redraws the list and re-enables touches.
     */
    public void finishLoadData() {
        // The header here is the player (createHeadView), which has no banner: bannerView was never
        // set, and building it threw whenever hasbanner was on.

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is removed once the last page is reached; a refresh starts paging over, so
        // the footer has to come back.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0){
            if(loadMoreView!=null){
                //如果loadMoreView不为空，则添加
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Called only from the success path of loadMoreData; loadMoreView was created in
     * initRecyclerView, so it is not null here.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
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
     * The header is added before the footer, so the player comes first; the wrapper adapter is
     * what is attached, so header and footer show around the news rows.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinerManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinerManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                NewsUtil.showNewsContent(getContext(),newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter=new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner){
            createHeadView();
        }
        createLoadMoreView();
        // loadMoreData does nothing on an empty list, and the footer is shown only when there is
        // something to page after.
        mLoadMoreOnScrollListener=new LoadMoreOnScrollListener(mLinerManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The listener's count is reset so that scroll-based paging starts again once the list has
        // been replaced.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("lmid", mLmID);
        if(hasbanner){
            map.put("hasbanner",1);
        }else{
            map.put("hasbanner",0);
        }
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(map)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The lists are replaced only for status 1; on a null result or
                                // any other status the old items stay, but loading is still
                                // finished.
                                if (o != null) {
                                    LmInforList entity = (LmInforList) o;
                                    if (entity.getStatus() == 1) {
                                        //清除原来记录
                                        if (entity.getData() != null) {
                                            newsList.clear();
                                            if(entity.getData().getItems() != null){
                                                newsList.addAll(NewsUtil.isRead(entity.getData().getItems()));
                                            }
                                            bannerList.clear();
                                            if(entity.getData().getBanner()!=null){
                                                bannerList.addAll(entity.getData().getBanner());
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
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Ending the same way as on success makes sure the spinner and the
                                // touch lock are released after a network error.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * The view is inflated against mRecyclerView without being attached, so the header adapter can
     * add it. initPlayer must run after mPlayerView is found.
     */
    private void createHeadView(){
        headView=  LayoutInflater.from(getActivity())
                    .inflate(R.layout.pic_live_head_layout, mRecyclerView,
                                    false);
        mPlayerView =  headView.findViewById(R.id.test_player);
        ImageView watch_tv= (ImageView) headView.findViewById(R.id.watch_tv);
        ImageView radio= (ImageView)headView.findViewById(R.id.radio);
        watch_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        //视频播放
        initPlayer();
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView(){
        // The footer is added hidden; onLoadMore shows it only while a page is being fetched.
        loadMoreView=  LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView,
                        false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreData() {
        // The request names its page by the id of the last item shown, so nothing is sent when the
        // list is empty.
        if(newsList.size()>0){
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            map.put("lmid", mLmID);
            map.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(map)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (o != null) {
                                        NewsInfoList entity = (NewsInfoList) o;
                                        if (entity.getStatus() == 1) {
                                            if (entity.getData() == null) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            } else {
                                                // A short page, for example 3 items, means no more
                                                // pages: the footer is removed, but the items are
                                                // still appended.
                                                if (entity.getData().size() < PAGE_SIZE) {
                                                    loadMoreView.setVisibility(View.GONE);
                                                    mHeaderFooterViewAdapter.removeFootView();
                                                }
                                                newsList.addAll(NewsUtil.isRead(entity.getData()));
                                            }
                                        }
                                    }
                                    // Runs on every result, including a null result or a status
                                    // other than 1.
                                    finishLoadMoreData();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the footer is hidden but left in place, so a later
                                    // scroll can try again.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // The completion step runs after the success consumer and
                                    // hides the footer and spinner once more.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }

    }

    //视频播放设置
    private void initPlayer(){
        // Integer math: a screen 1080 wide gives 1080*9/16 = 607, with the .5 truncated.
        playerHeight = DisplayUtil.getScreenWidth(getContext()) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScream) {
                RelativeLayout.LayoutParams playerParams;
                try {
                    if (fullScream) {
                        // In full screen the screen height is used as the width and the screen
                        // width as the height, to fit the landscape orientation forced below; for
                        // example, 1080x1920 becomes 1920 by 1080.
                        playerParams = new RelativeLayout.LayoutParams(
                                DisplayUtil.getScreenHeight(getContext()), DisplayUtil.getScreenWidth(getContext()));
                        mPlayerView.setLayoutParams(playerParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        playerParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(playerParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String thumbnailUrl) {
                // Thumbnails are cached on disk, and the placeholder shows until the image loads.
                GlideApp.with(getContext())
                        .load(thumbnailUrl).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting; the player
                // is then given 0.5 as a midpoint.
                float vaule = getActivity().getWindow().getAttributes().screenBrightness;
                return (vaule == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) ? 0.5f : vaule;
            }

            @Override
            public void setWindowLight(float light) {
                // This changes brightness only for this activity's window, not the system setting.
                android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = light;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }


}
