/*
 * Shows a list of special-topic subjects in a RecyclerView under a pull-to-refresh layout, with an
 * optional image banner as the header and a load-more footer that stays hidden. finishCreateView
 * sets up the list and the refresh handling, then calls lazyLoad, which either fetches at once or
 * waits until the fragment is both created and visible. loadData requests the subject list and
 * refills newsList in place; both its success and error paths end in finishLoadData, which stops
 * the spinners, rebuilds the banner and refreshes the wrapping adapter. The refresh listener, the
 * touch listener and finishLoadData share mIsRefreshing, so the list ignores touches while a
 * pull-to-refresh is running.
 */
package com.smart.chunjingxiaojin.fragment;

import android.graphics.Color;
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
import com.smart.chunjingxiaojin.adapter.section.SubjectListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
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

public class SubjectListFragment extends RxLazyFragment {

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
     * data instead of requesting it again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true the
     * touch listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private SubjectListAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the banner header and the footer sit around the subject rows; every change
     * notification goes through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Rebuilt into the banner on each finishLoadData when hasbanner is set.
     */
    private List<Object> bannerList ;
    /**
     * Created once and given to SubjectListAdapter; loadData clears and refills this same instance
     * instead of assigning a new list, and the item click handler reads from it by position.
     */
    private List<SubjectContent.Subject> newsList ;
    private View headView =null;
    private BannerView bannerView = null;
    /**
     * When false, lazyLoad skips the visibility checks and finishCreateView starts the fetch
     * straight away.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * The lists are created here so they exist before any view is built or any response arrives.
     */
    public SubjectListFragment() {
        bannerList =  new ArrayList<>();
        newsList = new ArrayList<>();
    }

    //解决touch冲突，处理刷新的时候禁止向上滑动
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the RecyclerView cannot scroll during a
                // refresh; false hands it on as usual.
                return mIsRefreshing;
            }
        });
    }

    /**
     * The static accessors below give the anonymous listeners access to the given fragment's
     * private fields; each one only reads or writes a single field.
     */
    public   static   List getNewsList(SubjectListFragment a)
    {
        return a.newsList;
    }

    public static View getLoadMoreView(SubjectListFragment a)
    {
        return a.loadMoreView;
    }

    public   static boolean isRefreshing(SubjectListFragment a)
    {
        return a.mIsRefreshing;
    }

    public static boolean setRefreshing(SubjectListFragment a,boolean v)
    {
        // Returns the value just assigned.
        return a.mIsRefreshing = v;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(SubjectListFragment a)
    {
        return a.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(SubjectListFragment a)
    {
        return a.bannerView;
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, because it registers the inflated banner as
     * that adapter's header.
     */
    private void createHeadView()
    {
        headView  = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,mRecyclerView,false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_,20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is the screen width times 9/16 with integer division, so a 1080 px
        // wide screen gives 9720 / 16 = 607 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(DisplayUtil.getScreenWidth(getApplicationContext()) * 9) / 16);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object object) {
                // A null item is ignored; any other item is cast to BannerInfo, so bannerList must
                // hold only BannerInfo entries.
                if (object != null)
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) object);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView newsBannerItemView = new NewsBannerItemView(getBannerView(SubjectListFragment.this).getContext(), R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(bannerInfo);
                return newsBannerItemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Also needs mHeaderFooterViewAdapter, since the footer is registered on it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is registered once and kept GONE; this list has no next page.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * A hasBanner of 1 turns the banner on and any other value turns it off; the settings are kept
     * only in fields, not in an arguments bundle.
     */
    public static SubjectListFragment newInstance(boolean lazy,int hasBanner) {
        SubjectListFragment fragment = new SubjectListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(lazy);
        if(hasBanner ==1)
        {
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }
    /**
     * With lazy loading on, a fetch starts only when hasLoaded and isUserVisible are true and
     * isInit is false. Once isInit is set, a visible call with hasLoaded true, as after
     * finishCreateView runs again, only calls finishLoadData to redisplay the kept data. With lazy
     * loading off, every call shows the progress bar and fetches.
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
        // Clearing hasLoaded means later calls return early until finishCreateView sets it again.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        // bannerView is created only when hasbanner is set, so this check also keeps it from being
        // used while null.
        if(hasbanner)
        {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is added again only when the wrapper has none registered, so repeated loads
        // never stack duplicate footers.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0) {
            if (loadMoreView!=null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches to the list again.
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
     * The wrapping adapter has to be created before createHeadView and createLoadMoreView, which
     * both register views on it.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        mAdapter = new SubjectListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    // Opens the detail screen for the tapped subject, passing the id and title of
                    // the newsList entry at the clicked position.
                    NewsUtil.GoTypeinforActivity(getContext(), ((SubjectContent.Subject) getNewsList(SubjectListFragment.this).get(position)).getId(), "SubjectFragment",((SubjectContent.Subject) getNewsList(SubjectListFragment.this).get(position)).getTitle(),1);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner) {
            createHeadView();
        }
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Hands the load-more event from the scroll listener to loadMore.
                SubjectListFragment.this.loadMore();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so touches are blocked for as long as it
                // runs.
                setRefreshing(SubjectListFragment.this,true);
                loadData();
                // Resets the load-more listener's count so a refreshed list starts counting from
                // zero; the null check covers a refresh fired before initRecyclerView.
                if (getLoadMoreOnScrollListener(SubjectListFragment.this) != null)
                    getLoadMoreOnScrollListener(SubjectListFragment.this).resetCurrentCount();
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
        // must come from the same temptime value.
        map.put("apitoken", StringUtil.md5(temptime + MyApplication.getInstance().getApitoken()));
        map.put("time", temptime);
        // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on the io
        // scheduler and results come back on the main thread because the handlers touch views.
        RetrofitHelper.getLminfolistAPI().getspeciallist(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A null response or a status other than 1 leaves newsList as
                                   // it was, but the load is still finished so the spinners stop.
                                   if(response!=null)
                                   {
                                       SubjectContent m_list = (SubjectContent) response;
                                       if(m_list.getStatus() == 1) {
                                           if (m_list.getData()!=null) {
                                               getNewsList(SubjectListFragment.this).clear();
                                               if(m_list.getData()!=null) {
                                                   getNewsList(SubjectListFragment.this).addAll(m_list.getData());
                                               }
                                           }else {
                                               getNewsList(SubjectListFragment.this).clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                       }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the current list is kept and the view is only taken out of
                        // its loading state.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion does nothing; all work happens in the success and error handlers.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadMore() {
    }

    @Override
    public void showProgressBar() {
        // mProgress is null until the view is bound, so the call does nothing before that.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

}
