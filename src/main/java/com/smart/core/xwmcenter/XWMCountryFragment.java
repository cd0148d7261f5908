/*
 * Shows one column's news as a pull-to-refresh list with header views above it: an optional
 * auto-scrolling banner and a paged grid of sub-columns in groups of four. finishCreateView reads
 * the column id and banner flag, builds the adapters and headers, then calls lazyLoad, which
 * decides whether to fetch. loadData sends a signed request and, on a status of 1, refills
 * newsList, lmList and bannerList in place; the adapters and banner views read those same lists,
 * so finishLoadData then rebuilds the banner and refreshes the wrapping adapter. While a pull
 * refresh runs, mIsRefreshing makes the list swallow touches.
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
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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
import java.util.Map;

public class XWMCountryFragment extends RxLazyFragment {


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first fetch has started; after that, lazyLoad calls redraw from the kept lists
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * Set true by the pull-refresh listener and cleared in finishLoadData; the list's touch
     * listener returns it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * bannerList, lmList and newsList are cleared and refilled in place rather than replaced,
     * because the adapters and banner views hold these same list objects.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<XWMNewsInforList.XWMLmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private BannerGirdView centerbannerView;
    private int mLmID;
    /**
     * When false, lazyLoad skips all flag checks and fetches on every call.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * Pages for the grid header, each a list of up to four sub-column entries, built by
     * CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();
    private static final int PAGE_SIZE = 8;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    /**
     * Splits the sub-columns into pages of four for the grid header and rebuilds it; for 10
     * entries the pages hold indices 0 to 3, 4 to 7 and 8 to 9.
     */
    private void CheckeList(List<XWMNewsInforList.XWMLmData> list) {
        girdlist.clear();
        // Rounds the page count up: 10 entries give 3 pages, 8 give 2, and an empty list gives 0,
        // so the grid is built from an empty page list.
        int size = list.size() % 4 == 0 ? list.size() / 4 : list.size() / 4 + 1;
        for (int i = 0; i < size; i++) {
            List<Object> maxlist = new ArrayList<>();
            // Each check stops the last page short when the size is not a multiple of four, so no
            // index past the end is read.
            if ((i * 4) < list.size()) {
                maxlist.add(list.get(i * 4));
            }
            if ((i * 4) + 1 < list.size()) {
                maxlist.add(list.get((i * 4) + 1));
            }
            if ((i * 4) + 2 < list.size()) {
                maxlist.add(list.get((i * 4) + 2));
            }
            if ((i * 4) + 3 < list.size()) {
                maxlist.add(list.get((i * 4) + 3));
            }
            girdlist.add(maxlist);
        }
        centerbannerView.build(girdlist);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so while mIsRefreshing is set, touches never reach
        // the list and it cannot be scrolled or tapped while its data is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // With lazy loading on, a fetch happens only when hasLoaded and isUserVisible are set
            // and isInit is not; when all three are set, the page was already fetched once and the
            // view is only redrawn from the kept lists.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit keep later calls from fetching again;
        // finishCreateView sets hasLoaded again when the view is rebuilt.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Values stored by newInstance take precedence; the current field values are the defaults
        // when a key is absent.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // The adapters must exist before lazyLoad runs, because loadData's callback and
        // finishLoadData call notifyDataSetChanged on them.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Redraws the headers and rows from the current lists without fetching.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 加载列表数据
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        // The token is the MD5 of the time string joined with the app's api token, and the same
        // time string is sent as its own parameter.
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("lmid", mLmID);
        maps.put("haslist", 1);
        // hasbanner is sent as 1 or 0 to match the field, so the banner list is requested only
        // when a banner header exists.
        if (hasbanner) {
            maps.put("hasbanner", 1);
        } else {
            maps.put("hasbanner", 0);
        }
        RetrofitHelper.getXWMAPI().getlminfolist(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // Only a non-null response with status 1 changes the lists; any other
                        // result keeps the previous data, but progress is still hidden and the
                        // refresh finished.
                        if (obj != null) {
                            XWMNewsInforList modellist = (XWMNewsInforList) obj;
                            if (modellist.getStatus() == 1) {
                                if (modellist.getData() != null) {
                                    newsList.clear();
                                    if (modellist.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(modellist.getData().getItems()));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    lmList.clear();
                                    if (modellist.getData().getClasss() != null) {
                                        lmList.addAll(modellist.getData().getClasss());
                                        // The grid header is rebuilt only here, so it changes only
                                        // when the response carries a class list.
                                        CheckeList(lmList);
                                    }
                                    bannerList.clear();
                                    if (modellist.getData().getBanner() != null) {
                                        // The banner view itself is rebuilt from this list later,
                                        // in finishLoadData.
                                        bannerList.addAll(modellist.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    lmList.clear();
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
                        // On error the lists keep their old contents; stopping the progress and
                        // refresh indicators keeps the screen from spinning forever.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // The completion action is empty because the success callback already finishes
                    // loading.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void finishLoadData() {
        // bannerView only exists when hasbanner is true, so this check keeps it from being used
        // while null.
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapping adapter redraws the header views as well as the news rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        //设置标志位数据加载完成
        mIsRefreshing = false;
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

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // An item is marked read only once, and only when the database insert reports
                // success; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(viewHolder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The wrapping adapter carries the header views and must exist before createHeadView adds
        // headers to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();

        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so the list blocks touches until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 添加HeadView
     */
    private void createHeadView() {
        // The banner header and bannerView are only created when hasbanner is true; otherwise
        // bannerView stays null.
        if (hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
            // Banner height is 9/16 of the screen width, so a 1080px wide screen gives 607px.
            LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(parmas);
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object obj) {
                            if (obj != null) {
                                // Banner entries come from the response banner list and are cast
                                // to NewsInfo both here and when their views are created.
                                XWMNewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo) obj);
                            }
                        }
                    }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object connection) {
                    NewsInfoList.NewsInfo vo = (NewsInfoList.NewsInfo) connection;
                    XWMNewsBannerItemView bannerItem = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    bannerItem.attachEntity(vo);
                    return bannerItem;
                }
            });
            // The first build uses an empty list; finishLoadData builds it again once data
            // arrives.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // The grid header is a quarter of the screen width tall, so a 1080px wide screen gives
        // 270px.
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 4);
        centerView.setLayoutParams(parmas);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object connection) {
                // Each page is one of the lists of up to four entries made by CheckeList.
                List vo = (List) connection;
                XWMGirdBannerItemView bannerItem = new XWMGirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                bannerItem.attachEntity_xwm(vo);
                return bannerItem;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Only a hasbanner value of 1 turns the banner on; any other value turns it off. The column id
     * and banner flag go into both the fields and the arguments Bundle, so finishCreateView reads
     * the same values back, including when the system re-creates the fragment from its arguments.
     */
    public static XWMCountryFragment newInstance(int lmid, boolean lazyload, int hasbanner) {
        XWMCountryFragment mNewsFragment = new XWMCountryFragment();
        mNewsFragment.setmLmID(lmid);
        mNewsFragment.setMulti(true);
        mNewsFragment.setIslazyload(lazyload);
        if (hasbanner == 1) {
            mNewsFragment.setHasbanner(true);
        } else {
            mNewsFragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        mNewsFragment.setArguments(args);
        return mNewsFragment;
    }
}
