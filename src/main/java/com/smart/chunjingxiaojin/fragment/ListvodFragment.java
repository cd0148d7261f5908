/*
 * Shows the sub-columns of one column as a two-column grid, optionally under a banner header, with
 * pull-to-refresh. newInstance stores the column id and banner flag, then finishCreateView builds
 * the grid and refresh layout and calls lazyLoad. loadData signs a sub-column request with an MD5
 * of the current time plus the API token and, on status 1, refills newsList and bannerList in
 * place. Both the success and error paths end in finishLoadData, which rebuilds the banner, stops
 * the refresh spinner and unlocks touch. Tapping a grid cell or banner item opens its content
 * through NewsUtil.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.VodGirdAdapter;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListvodFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int mLmID;
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once the first load has started; in lazy mode it stops lazyLoad from requesting again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true, touches on the grid are
     * swallowed.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private VodGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Typed as Object for BannerView; the banner callbacks cast each item back to BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Shared with VodGirdAdapter and refilled in place by loadData.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private boolean islazyload = true;//默认是否延迟加载  为TRUE是只有页面可见才会加载数据
    private boolean hasbanner = true;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_HASBANNER = "hasbanner";

    /**
     * Only a hasbanner value of 1 enables the banner, so 0 and 2 both give false. mLmID and
     * hasbanner also go into the arguments Bundle for finishCreateView to read back, while
     * islazyload is kept only in the field.
     */
    public static ListvodFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        ListvodFragment fragmentCat = new ListvodFragment();
        fragmentCat.setmLmID(lmid);
        fragmentCat.setMulti(true);
        fragmentCat.setIslazyload(islazyload);
        if ((hasbanner == 1)) {
            fragmentCat.setHasbanner(true);
        } else {
            fragmentCat.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragmentCat.setArguments(args);
        return fragmentCat;
    }

    @Override
    public void lazyLoad() {
        //不是懒加载模式 则不走懒加载
        if (islazyload) {
            // In lazy mode a request is sent only when hasLoaded and isUserVisible are true and
            // isInit is false. If all three are true the views are refreshed from the current
            // lists, and any other combination just returns.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();
        // After the first request, a later lazy call returns without requesting until hasLoaded is
        // set true again.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Argument values take priority, and the fields set by newInstance act as defaults when a
        // key is absent.
        if (getArguments() != null) {
            mLmID = getArguments().getInt(ARG_LMID, mLmID);
            hasbanner = getArguments().getBoolean(ARG_HASBANNER, hasbanner);
        }
        // The grid must exist before lazyLoad, because finishLoadData uses
        // mHeaderFooterViewAdapter and, with a banner, bannerView.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        // bannerView is created only when hasbanner is true in initRecyclerView, so the same flag
        // guards its use here.
        if (hasbanner) {
            bannerView.build(bannerList);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Notifies the wrapping header adapter rather than mAdapter, so the banner header is
        // redrawn along with the cells.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two spans per row give the two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VodGirdAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                NewsUtil.showLMActivity(getActivity(), newsList.get(i));
            }
        });
        // The grid adapter is wrapped so a header view can sit above the cells, and it is the
        // wrapper that is set on the RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //headBanner
        if (hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
    }


    /**
     * Redraws the grid from the current lists without reloading.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, which blocks scrolling while mIsRefreshing is set;
        // returning false lets the RecyclerView handle it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent setting) {
                //刷新过程中 不能滑动
                if (mIsRefreshing) {
                    return mIsRefreshing;
                } else {
                    return mIsRefreshing;
                }
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);//设置默认图片
        // The banner height is 9/16 of the screen width, so a 1080-pixel-wide screen gives 1080 *
        // 9 / 16 = 607 after truncation.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16));//设置banner的大小及比例 全屏幕宽
        bannerView.setLayoutParams(linearParams);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(final Object binfo) {
                        // A null banner item is ignored on click.
                        if (binfo != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) binfo);
                        }
                    }
                }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object binfo) {
                // Each banner object is cast to BannerInfo and wrapped in a NewsBannerItemView.
                final BannerInfoList.BannerInfo newsBannerBean = (BannerInfoList.BannerInfo) binfo;
                NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(newsBannerBean);
                return newsBannerItemView;
            }
        });
        // The first build uses the current, possibly empty, bannerList, and finishLoadData
        // rebuilds it after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The timestamp is sent as time and also prefixes the API token inside the MD5, the same
        // scheme as the radio schedule request.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", mLmID);//当前栏目id
        params.put("haslist", 0);//是否获取文章列表
        // Mirrors the field as 1 or 0.
        if (hasbanner) {
            params.put("hasbanner", 1);//是否含有banner
        } else {
            params.put("hasbanner", 0);//是否含有banner
        }

        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(@NonNull LmInforList lmInforList) throws Exception {
                        // A status other than 1 leaves both lists unchanged. Null data empties
                        // both lists, and a null sub-list empties just that list.
                        if (lmInforList != null && lmInforList.getStatus() == 1) {
                            if (lmInforList.getData() != null) {
                                newsList.clear();
                                if(lmInforList.getData().getLmlist()!=null){
                                    newsList.addAll(lmInforList.getData().getLmlist());
                                }
                                bannerList.clear();
                                if(lmInforList.getData().getBanner()!=null){
                                    bannerList.addAll(lmInforList.getData().getBanner());
                                }
                            } else {
                                newsList.clear();
                                bannerList.clear();
                            }
                        }
                        hideProgressBar();//当加载中的图标显示时隐藏
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors still run finishLoadData, so the refresh spinner stops and touch
                        // is unlocked.
                        hideProgressBar();//当加载中的图标显示时隐藏
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
