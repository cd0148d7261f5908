/*
 * Shows one column's news items in a RecyclerView wrapped by a header/footer adapter. Above the
 * items sit an optional 16:9 image banner and a paged grid of sub-columns. finishCreateView reads
 * the arguments, builds the list, headers and refresh handling, then calls lazyLoad, which starts
 * loadData. loadData sends a signed request on an IO thread, refills newsList, girdlist and
 * bannerList in place on the main thread, and ends in finishLoadData, which redraws and stops the
 * indicators. mIsRefreshing is set by pull-to-refresh and cleared by finishLoadData; while it is
 * set, touches on the list are ignored.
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
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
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


public class FragmentCountryNews extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Column id, sent as "lmid" in every request; newInstance also stores it in the arguments.
     */
    private int mLmID;
    private int preCount = 0;

    /**
     * Becomes true after the first fetch started by lazyLoad; a later lazyLoad with hasLoaded set
     * then only redraws from the retained lists.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;


    private View headView = null;
    private BannerGirdView centerbannerView = null;
    /**
     * Pages of up to four LmData each, filled by CheckeList and shown by centerbannerView.
     */
    private List<Object> girdlist = new ArrayList<>();
    private BannerView bannerView = null;
    /**
     * When false, lazyLoad fetches without checking visibility.
     */
    private boolean islazyload = true;

    private static final int PAGE_SIZE = 8;
    private NewsCountryAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Banner entries from the last successful response, handed to bannerView.build.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list instance is handed to NewsCountryAdapter, so it is cleared and refilled rather
     * than replaced.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Decides whether the image banner header is created and whether the request asks for banners;
     * bannerView stays null when this is false.
     */
    private boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    // Splits the column list into pages of four entries for the grid banner
    private void CheckeList(List<LmInforList.LmData> inplist) {
        girdlist.clear();
        int grid = 0;
        // Page count is size/4 rounded up: 9 entries give 9/4 = 2 plus 1 = 3 pages, 8 give exactly
        // 2, and an empty list gives 0 pages.
        if (inplist.size() % 4 == 0) {
            grid = inplist.size() / (int) 4;
        } else {
            grid = (inplist.size() / (int) 4) + 1;
        }

        for (int gridi = 0; gridi < grid; gridi++) {
            List<LmInforList.LmData> list = new ArrayList<>();
            // The bounds checks let the last page be partial; with 9 entries the third page holds
            // only index 8.
            if (gridi * 4 < inplist.size()) {
                list.add(inplist.get(gridi * 4));
            }
            if (gridi * 4 + 1 < inplist.size()) {
                list.add(inplist.get(gridi * 4 + 1));
            }
            if (gridi * 4 + 2 < inplist.size()) {
                list.add(inplist.get(gridi * 4 + 2));
            }
            if (gridi * 4 + 3 < inplist.size()) {
                list.add(inplist.get(gridi * 4 + 3));
            }
            girdlist.add(list);
        }

        // centerbannerView is assigned in createHeadView, so this needs the headers to exist
        // already.
        centerbannerView.build(girdlist);
    }


    // Swallows touch events on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while no reload is pending lets the RecyclerView handle touches
                // normally.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Adds headers to mHeaderFooterViewAdapter, so it must run after initRecyclerView creates that
     * adapter; the image banner is added first, so it sits above the grid.
     */
    private void createHeadView() {

        if (hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Banner height is 9/16 of the screen width in integer math; for example, a 1080 px
            // wide screen gives 607 px.
            LinearLayout.LayoutParams halfparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(halfparam);


            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object o) {
                    // Guards the cast; null clicks are ignored.
                    if (o != null) {
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object o) {
                    BannerInfoList.BannerInfo mll = (BannerInfoList.BannerInfo) o;
                    NewsBannerItemView galleryitemview = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    galleryitemview.attachEntity(mll);
                    return galleryitemview;
                }
            });

            bannerView.build(bannerList);

            mHeaderFooterViewAdapter.addHeaderView(headView);

        }


        // Reusing headView is harmless because the banner header is already in the adapter.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) headView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_red, R.drawable.shape_dot_gray, 20);
        // Fixed 120 dp height, converted to pixels.
        LinearLayout.LayoutParams centerparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 120.0F));
        centerbannerView.setLayoutParams(centerparam);


        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                // Each page is one of the lists of up to four entries that CheckeList builds.
                List<LmInforList.LmData> mlllist = (List<LmInforList.LmData>) o;
                GirdBannerNewItemView galleryitemview = new GirdBannerNewItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                galleryitemview.attachEntity_Type12(mlllist);
                return galleryitemview;
            }
        });

        // girdlist is empty on first creation, so the grid has no pages until data arrives.
        centerbannerView.build(girdlist);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    }


    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    /**
     * hasbanner equal to 1 means a banner is shown; any other value means none. The values go both
     * into fields and into the arguments Bundle that finishCreateView reads back.
     */
    public static FragmentCountryNews newInstance(int id, boolean islazyload, int hasbanner) {
        FragmentCountryNews fg2 = new FragmentCountryNews();
        fg2.setmLmID(id);
        fg2.setMulti(true);
        fg2.setIslazyload(islazyload);
        if (hasbanner == 1) {
            fg2.setHasbanner(true);
        } else {
            fg2.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, id);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fg2.setArguments(args);
        return fg2;
    }


    @Override
    public void lazyLoad() {
        // hasLoaded and isUserVisible are inherited. A fetch starts when lazy loading is off, or
        // on the first visible call after view creation. Clearing hasLoaded stops repeated fetches
        // until finishCreateView runs again. When the view is recreated after the first fetch, the
        // retained lists are only redrawn.
        if (!islazyload || (hasLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
        } else if (hasLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }


    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Argument values win; the values already in the fields are the fallback.
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // The list and headers must exist before lazyLoad can fetch. hasLoaded is set just before
        // the call so that the first call can qualify.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }


    public void finishLoadData() {
        if (hasbanner) {
            // Guarded because bannerView is only created when hasbanner is true.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass events through again.
        mIsRefreshing = false;
    }


    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // 这里用线性显示 类似于 ListView第一种
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter reads newsList directly, so the changes made in loadData show up after a
        // notify.
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The first click records the id in DBHelper; only if that succeeds is the item
                // marked read and its row restyled. The content opens on every click.
                if (!newsList.get(position).isReaded()) {
                    boolean flag = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (flag) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }

                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper adapter is created, because the headers are added to it.
        createHeadView();

        SetRecycleNoScroll();


    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the list ignores touches until finishLoadData clears it.
                mIsRefreshing = true;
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
        String t = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The token is the MD5 of the timestamp followed by the app token; the same timestamp is
        // sent as "time".
        params.put("apitoken", StringUtil.md5(t + MyApplication.getInstance().getApitoken()));
        params.put("time", t);
        params.put("lmid", mLmID);
        params.put("haslist", 1);
        if (hasbanner) {
            params.put("hasbanner", 1);
        } else {
            params.put("hasbanner", 0);
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the IO scheduler and results arrive on the main thread.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                               @Override
                               public void accept(LmInforList result) throws Exception {

                                   // Any status other than 1 keeps the previous lists but still
                                   // finishes the load.
                                   if (result != null && result.getStatus() == 1) {
                                       if (result.getData() != null) {
                                           newsList.clear();

                                           // Items pass through NewsUtil.isRead before being
                                           // added; a null item list leaves newsList empty.
                                           if (result.getData().getItems() != null) {
                                               newsList.addAll(NewsUtil.isRead(result.getData().getItems()));
                                               mAdapter.notifyDataSetChanged();
                                           }

                                           // A null lmlist keeps the previous grid pages.
                                           if (result.getData().getLmlist() != null) {
                                               CheckeList(result.getData().getLmlist());
                                           }

                                           // Banners are cleared on every success, so a response
                                           // without banners empties the banner.
                                           bannerList.clear();
                                           if (result.getData().getBanner() != null) {
                                               bannerList.addAll(result.getData().getBanner());
                                           }

                                       } else {
                                           // Null data empties the news and banners but leaves the
                                           // grid pages.
                                           newsList.clear();
                                           bannerList.clear();
                                       }

                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the old data stays and the UI is reset, which ends
                                   // the refresh spinner and the touch block.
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    @Override
    public void showProgressBar() {
        // The null checks matter because unbind sets the bound view fields to null.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
