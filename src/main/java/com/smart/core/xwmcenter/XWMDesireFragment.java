/*
 * Shows a wish list fetched from the server in a pull-to-refresh RecyclerView, with buttons that
 * open the add-wish screen and, for users of group 2, an accepted-orders screen. finishCreateView
 * wires the list and the refresh layout, then lazyLoad decides whether to request. loadData posts
 * a token, a time string and the sid, refills newsList on success, and finishLoadData redraws and
 * clears the refresh state. newsList is one list object shared with the adapter, so it is only
 * cleared and refilled, never reassigned. mIsRefreshing is set by a pull and cleared in
 * finishLoadData, and while it is set the list swallows touches.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMDesireFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    // 以此判断是否是最后一页
    private int preCount = 0;

    /**
     * 以此判断是否第一次init
     */
    private boolean isInit = false;
    /**
     * 刷新的标志
     */
    private boolean mIsRefreshing = false;
    /**
     * 加载更多视图
     */
    private View loadMoreView = null;
    /**
     * 列表
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    /**
     * 加载进度
     */
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * 列表适配器
     */
    private XWMDesireListAdapter mAdapter = null;
    /**
     * 支持header和footer的Adapter的封装类
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * 为recyclerview添加的滑动监听类
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * 心愿列表数据
     */
    private List<DesireList.DesireData> newsList = new ArrayList<>();

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.wish)
    public ImageView wish;
    @BindView(R.id.yijiedan)
    public ImageView yijiedan;
    // 是否需要懒加载
    private boolean islazyload = true;

    /**
     * The framework rebuilds fragments through this no-argument constructor; the lazy flag is set
     * by a setter in newInstance, not saved in arguments, so a rebuilt instance falls back to
     * islazyload true.
     */
    public XWMDesireFragment() {
    }

    /**
     * 去除滑动冲突
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so while mIsRefreshing is set the list cannot be
        // scrolled or tapped; finishLoadData clears the flag and touches pass through again.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * @return the loadMoreView
     */
    public static View getLoadMoreView(XWMDesireFragment self) {
        // Static accessors take the fragment explicitly; the refresh listener and request
        // callbacks below read and write fields through them.
        return self.loadMoreView;
    }

    /**
     * @return the mIsRefreshing
     */
    public static boolean isRefreshing(XWMDesireFragment self) {
        return self.mIsRefreshing;
    }

    /**
     * @param mIsRefreshing 新的 mIsRefreshing
     */
    public static boolean setRefreshing(XWMDesireFragment self, boolean mIsRefreshing) {
        self.mIsRefreshing = mIsRefreshing;
        return self.mIsRefreshing;
    }

    /**
     * @return the mLoadMoreOnScrollListener
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(XWMDesireFragment self) {
        return self.mLoadMoreOnScrollListener;
    }


    /**
     * Returns the same list object the adapter holds, so clearing and refilling it through here
     * changes what the list shows after the next notify.
     */
    public static List getNewsList(XWMDesireFragment self) {
        return self.newsList;
    }

    /**
     * 初始化加载更多的视图
     */
    private void createLoadMoreView() {
        // Inflated against mRecyclerView for its layout params but not attached, since the footer
        // wrapper owns it; mHeaderFooterViewAdapter must already exist, which is why
        // initRecyclerView calls this only after creating it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden; finishLoadMoreData hides it again after each scroll to the end.
        loadMoreView.setVisibility(View.GONE);
    }

    public static XWMDesireFragment newInstance(boolean islazyload) {
        XWMDesireFragment xinWenHomePageSubFragment = new XWMDesireFragment();
        xinWenHomePageSubFragment.setMulti(true);
        xinWenHomePageSubFragment.setIslazyload(islazyload);
        return xinWenHomePageSubFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_desire_list;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // initRecyclerView must run first because the load path ends in finishLoadData, which uses
        // mHeaderFooterViewAdapter; setting hasLoaded marks the view as ready, so lazyLoad may
        // request once the page is visible.
        hasLoaded = true;
        lazyLoad();
        wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AddWishActivity.class);
                startActivity(intent);
            }
        });
        // Only group id 2 sees the yijiedan button; any other group id hides it.
        if (MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
            yijiedan.setVisibility(View.VISIBLE);
        } else {
            yijiedan.setVisibility(View.GONE);
        }
        yijiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), DesireDetailActivity.class);
                intent.putExtra("send_title", "我的接单");
                // Here the id extra is 0, while a tapped row passes its own wish id with a
                // different fragment type string.
                intent.putExtra("send_int", 0);
                intent.putExtra("send_fragmenttype", "GetVolWishFragment");

                startActivity(intent);
            }
        });
    }

    @Override
    public void lazyLoad() {
        //通过isInit，解决加载新页面的数据多次加载问题
        if (islazyload) {
            // With lazy loading on, a request goes out only when the view is ready, the page is
            // visible and no load has run yet. Trace: the first visible call has hasLoaded true
            // and isInit false, so it loads, then sets hasLoaded false and isInit true, and a
            // later call returns early. If finishCreateView runs again and sets hasLoaded true, a
            // visible call finds isInit true and only redraws the current list through
            // finishLoadData. With lazy loading off, every call requests.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();

        loadData();
        hasLoaded = false;
        isInit = true;
    }

    /**
     * The scroll listener's end-of-list callback lands here; it requests no further page, it only
     * redraws and hides the footer.
     */
    public void finishLoadMore() {
        finishLoadMoreData();
    }

    public void finishLoadData() {
        // mRefreshLayout is null-checked but mHeaderFooterViewAdapter below is not, so this needs
        // initRecyclerView to have run.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //如果没有FootView就增加一个
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last lets touches reach the list again, see SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is used without a check, so createLoadMoreView must have run.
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

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        //设置RecyclerView 的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // 新建适配器
        mAdapter = new XWMDesireListAdapter(mRecyclerView, newsList);
        // 为适配器添加点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), DesireDetailActivity.class);
                intent.putExtra("send_title", "");
                // No header views are added, so the clicked position indexes newsList directly,
                // and that wish's id goes to the detail screen.
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_fragmenttype", "DesireRecordFragment");

                startActivity(intent);
            }
        });

        // The RecyclerView gets the wrapper, not mAdapter, so data changes are announced on
        // mHeaderFooterViewAdapter throughout.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();


        // 为mRecyclerView添加滑动监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                finishLoadMore();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    //重新加载数据
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets mIsRefreshing so the list ignores touches until finishLoadData, reloads,
                // and calls resetCurrentCount on the scroll listener so end-of-list counting
                // starts over with the fresh list.
                setRefreshing(XWMDesireFragment.this, true);
                loadData();
                if (getLoadMoreOnScrollListener(XWMDesireFragment.this) != null) {
                    getLoadMoreOnScrollListener(XWMDesireFragment.this).resetCurrentCount();
                }
            }
        });
    }


    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap map = new HashMap();
        // apitoken is the MD5 of the time string followed by the app token, and the same time
        // string is sent as time, so both must come from one getTempDate call.
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper
                .getXWMAPI()
                .getneedwishlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            DesireList ret = (DesireList) o;
                            // Only status 1 with non-null data replaces the rows; any other
                            // answer, a null result or an error keeps the previous rows. clear
                            // plus addAll keeps the list object shared with the adapter.
                            if (ret.getStatus() == 1 && ret.getData() != null) {
                                getNewsList(XWMDesireFragment.this).clear();
                                getNewsList(XWMDesireFragment.this).addAll(ret.getData());
                            }
                        }
                        // Success and error both end here, so the spinner, the pull indicator and
                        // mIsRefreshing are reset whatever the outcome.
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
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
