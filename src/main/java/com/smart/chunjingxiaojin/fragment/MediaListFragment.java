/*
 * Shows one column's news in a RecyclerView wrapped by a HeaderFooterViewAdapter, with an optional
 * image banner header, a grid banner header of sub-columns and a load-more footer.
 * finishCreateView builds the list and refresh layout, then calls loadData, which fetches the
 * first page, sub-columns and banners and ends in finishLoadData. Scrolling to the end calls
 * loadMoreData, which asks for items after the last loaded id, appends them and ends in
 * finishLoadMoreData. newsList, bannerList and girdlist are shared by these paths and changed only
 * in place. mIsRefreshing is set by pull-to-refresh and cleared by finishLoadData, and while it is
 * set, touches on the list are consumed.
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
import com.smart.chunjingxiaojin.adapter.section.NewsCountryAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.GirdBannerNewItemView;
import com.smart.chunjingxiaojin.banner.ImgBannerItemView;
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
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表
 */
public class MediaListFragment extends RxLazyFragment {

    /**
     * A load-more response with fewer items than this is taken as the last page, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    private int mLmID;
    private boolean isInit = false;
    /**
     * Read by the list's touch listener, so while it is true the list ignores touches;
     * finishLoadData sets it back to false.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View headMidView = null;
    private View loadMoreView = null;
    private NewsCountryAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Passed to NewsCountryAdapter in initRecyclerView and afterwards only changed with clear and
     * addAll, so the adapter and the click handler index the same list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<LmInforList.LmData> LmList = new ArrayList<>();

    // Splits the column list into pages of eight entries for the grid banner.
    private void CheckeList(List<LmInforList.LmData> list) {
        girdlist.clear();
        // Page count is the size divided by eight, rounded up: 19 entries give 19 / 8 + 1 = 3
        // pages holding 8, 8 and 3 entries (indices 0–7, 8–15, 16–18); an empty list gives no
        // pages.
        int countsize = list.size() % 8 == 0 ? list.size() / 8 : list.size() / 8 + 1;
        for (int i = 0; i < countsize; i++) {
            List<LmInforList.LmData> newslist = new ArrayList<>();
            // Each check keeps the last page from reading past the end when the size is not a
            // multiple of eight.
            if ((8 * i) < list.size()) {
                newslist.add(list.get(8 * i));
            }
            if ((8 * i + 1) < list.size()) {
                newslist.add(list.get(8 * i + 1));
            }
            if ((8 * i + 2) < list.size()) {
                newslist.add(list.get(8 * i + 2));
            }
            if ((8 * i + 3) < list.size()) {
                newslist.add(list.get(8 * i + 3));
            }
            if ((8 * i + 4) < list.size()) {
                newslist.add(list.get(8 * i + 4));
            }
            if ((8 * i + 5) < list.size()) {
                newslist.add(list.get(8 * i + 5));
            }
            if ((8 * i + 6) < list.size()) {
                newslist.add(list.get(8 * i + 6));
            }
            if ((8 * i + 7) < list.size()) {
                newslist.add(list.get(8 * i + 7));
            }
            girdlist.add(newslist);
        }
        // With zero or one page there is nothing to swipe between, so the page indicator points
        // are hidden.
        if (girdlist.size() < 2) {
            centerbannerView.setPointsResGone();
        }
        centerbannerView.build(girdlist);
    }

    /**
     * Static accessors that take the fragment explicitly; the anonymous callbacks below use them
     * to reach private state instead of touching the fields directly.
     */
    public static List getNewsList(MediaListFragment mediaListFragment) {
        return mediaListFragment.newsList;
    }

    public static NewsCountryAdapter getAdapter(MediaListFragment mediaListFragment) {
        return mediaListFragment.mAdapter;
    }

    public static void buildGirdList(MediaListFragment mediaListFragment, List list) {
        mediaListFragment.CheckeList(list);
    }

    public static List getBannerList(MediaListFragment mediaListFragment) {
        return mediaListFragment.bannerList;
    }

    public static View getLoadMoreView(MediaListFragment mediaListFragment) {
        return mediaListFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(MediaListFragment mediaListFragment) {
        return mediaListFragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(MediaListFragment mediaListFragment) {
        return mediaListFragment.mIsRefreshing;
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public static boolean setRefreshing(MediaListFragment mediaListFragment, boolean refreshing) {
        mediaListFragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(MediaListFragment mediaListFragment) {
        return mediaListFragment.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(MediaListFragment mediaListFragment) {
        return mediaListFragment.bannerView;
    }

    public static BannerGirdView getCenterBannerView(MediaListFragment mediaListFragment) {
        return mediaListFragment.centerbannerView;
    }

    /**
     * Values go onto fields through setters: mLmID is sent as lmid in every request, and hasBanner
     * equal to 1 both adds the image banner header and is sent as hasbanner.
     */
    public static MediaListFragment newInstance(int mLmID, boolean islazyload, int hasBanner) {
        MediaListFragment fragment = new MediaListFragment();
        fragment.setmLmID(mLmID);
        fragment.setMulti(true);
        fragment.setHasBanner(hasBanner);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    private void createHeadView() {
        // Must run after mHeaderFooterViewAdapter exists, because both headers are added to it
        // here; initRecyclerView creates the adapter first.
        if (hasBanner == 1) {
            // Inflated against mRecyclerView without attaching, so the layout params suit the list
            // while the view itself is handed to the adapter as a header.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Height is 9/16 of the screen width using integer math, e.g. 1080 px wide gives 9720
            // / 16 = 607 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(params);
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object item) {
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object object) {
                            // bannerList is filled from the response's banner data in loadData, so
                            // each item is cast back to BannerInfo here.
                            BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) object;
                            ImgBannerItemView imgBannerItemView = new ImgBannerItemView(getBannerView(MediaListFragment.this).getContext(), R.layout.widget_banner_item);
                            imgBannerItemView.attachEntity(bannerInfo);
                            return imgBannerItemView;
                        }
                    });
            // bannerList is usually empty at this point; finishLoadData builds the banner again
            // once data has arrived.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        // The grid header is added whether or not hasBanner is 1, and after the image banner, so
        // it sits below it.
        headMidView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = headMidView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot_red, R.drawable.shape_dot_gray, 20);
        // The grid header is fixed at 130 dp, converted to pixels for the current density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 130.0F));
        centerbannerView.setLayoutParams(params);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object object) {
                // Each item is one page made by CheckeList, a list of up to eight column entries.
                List adBanner = (List) object;
                GirdBannerNewItemView gridNewBannerItemView = new GirdBannerNewItemView(getCenterBannerView(MediaListFragment.this).getContext(), R.layout.gird_gallery_item);
                gridNewBannerItemView.attachEntity_Media(adBanner);
                return gridNewBannerItemView;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(headMidView);
    }

    private void createLoadMoreView() {
        // The footer is added and then hidden at once; onLoadMore shows it only while a load-more
        // request is made for a non-empty list.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
    }

    /**
     * Shared end of loadData's success and error paths, so the spinners stop and the refresh flag
     * clears whatever the outcome.
     */
    public void finishLoadData() {
        if (hasBanner == 1) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page in loadMoreData removes the footer; a fresh load puts it back so paging can
        // start again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies the wrapping adapter so the headers, items and footer are all redrawn together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        // Runs after each successful load-more response, including one whose status is not 1 and
        // adds nothing, so the footer is always hidden afterwards.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getHasBanner() {
        return hasBanner;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void loadMoreData() {
        // The request is paged by the id of the last loaded item, so nothing is requested when the
        // list is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            // The token is the MD5 of the request time followed by the app token, and the same
            // time is sent alongside it for the server to match.
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("lmid", mLmID);
            map.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getLminfolistAPI().getNewsMoreList(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           NewsInfoList news = (NewsInfoList) object;
                                           if (news.getStatus() == 1) {
                                               // A null data list is treated like an empty last
                                               // page: the footer is hidden and removed.
                                               if (news.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // If 5 items come back, 5 < 8, so the footer is
                                                   // removed and the 5 items are still appended below.
                                                   if (news.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(NewsUtil.isRead(news.getData()));
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the footer and spinner are hidden but the list
                                       // is not notified, since nothing was added.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }
                    );
        }
    }

    public void initRecyclerView() {
        // Creation order matters: the wrapping adapter must exist before createHeadView and
        // createLoadMoreView add views to it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read only when the database insert returns true, and only then
                // is its row restyled; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // loadMoreData returns without a request when newsList is empty, and the footer is only
        // shown in the same case, so an empty list never shows it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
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
                // The flag is set before reloading so the touch listener blocks scrolling until
                // finishLoadData clears it.
                setRefreshing(MediaListFragment.this, true);
                loadData();
                if (MediaListFragment.getLoadMoreOnScrollListener(MediaListFragment.this) != null) {
                    // Resets the load-more listener's count so paging starts fresh after the list
                    // is replaced.
                    MediaListFragment.getLoadMoreOnScrollListener(MediaListFragment.this).resetCurrentCount();
                }
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("lmid", mLmID);
        // haslist asks for the news items and hasbanner for banners; the same response also
        // carries the sub-column list for the grid.
        map.put("haslist", 1);
        map.put("hasbanner", hasBanner);

        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       LmInforList news = (LmInforList) object;
                                       if (news.getStatus() == 1) {
                                           if (news.getData() != null) {
                                               // The old items are cleared only when the response
                                               // has data; a null item list then leaves the list
                                               // empty, and finishLoadData refreshes the view.
                                               getNewsList(MediaListFragment.this).clear();
                                               if (news.getData().getItems() != null) {
                                                   getNewsList(MediaListFragment.this).addAll(NewsUtil.isRead(news.getData().getItems()));
                                                   getAdapter(MediaListFragment.this).notifyDataSetChanged();
                                               }
                                               // The grid is rebuilt only when sub-columns are
                                               // present; otherwise the previous pages stay.
                                               if (news.getData().getLmlist() != null)
                                                   buildGirdList(MediaListFragment.this, news.getData().getLmlist());
                                               getBannerList(MediaListFragment.this).clear();
                                               if (news.getData().getBanner() != null) {
                                                   getBannerList(MediaListFragment.this).addAll(news.getData().getBanner());
                                               }
                                           } else {
                                               // Status 1 with no data empties the news and banner
                                               // lists but leaves the grid as it was.
                                               getNewsList(MediaListFragment.this).clear();
                                               getBannerList(MediaListFragment.this).clear();
                                           }
                                       }
                                   }
                                   // A status other than 1 or a null response changes no data but
                                   // still ends the load, so the refresh state never stays set.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               // Completion does nothing because the success consumer has already
                               // finished the load.
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

    public void setHasBanner(int hasBanner) {
        this.hasBanner = hasBanner;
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

    private BannerView bannerView = null;
    /**
     * Defaults to 1, so a fragment made without newInstance shows the image banner and asks for
     * banners.
     */
    private int hasBanner = 1;
    private boolean islazyload = true;
    /**
     * Public because the generated binding class assigns these fields directly.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private BannerGirdView centerbannerView = null;
    /**
     * bannerList holds BannerInfo objects for the image banner; girdlist holds the pages built by
     * CheckeList, each a list of column entries.
     */
    private List<Object> bannerList = new ArrayList<>(), girdlist = new ArrayList<>();

    // Swallows touch events while a refresh is running so the list cannot be scrolled.
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return isRefreshing(MediaListFragment.this);
            }
        });
    }
}
