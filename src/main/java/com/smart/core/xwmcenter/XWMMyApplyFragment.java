/*
 * Lists the current user's service requests in a paged RecyclerView with pull-to-refresh and a
 * load-more footer. loadData fetches the first page and replaces the list. loadMoreData sends the
 * id of the last loaded item to fetch the next page and appends it. Both requests sign the call
 * with an MD5 of the current time plus the app's API token, and both end in finishLoadData or
 * finishLoadMoreData, which refresh the wrapping adapter and hide the spinner. The first load is
 * gated by lazyLoad using hasLoaded, isUserVisible and isInit. Every later onResume scrolls to the
 * top and reloads.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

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

public class XWMMyApplyFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more page with fewer than 8 items is treated as the last one, so the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;

    /* 是否显示出来过*/
    private boolean isInit = false;
    /* 是否正在刷新*/
    private boolean mIsRefreshing = false;
    /*加载更多view */
    private View loadMoreView = null;
    /* 列表适配器 */
    private XWMmyOrderAdapter mAdapter = null;
    /*头尾布局适配器 */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /*下拉滚动监听*/
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /* 列表数据 */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();

    /**
     * The first onResume is skipped because finishCreateView already starts the first load through
     * lazyLoad.
     */
    private boolean isfirst = true;

    /**
     * When false, lazyLoad skips its visibility gate and loads straight away.
     */
    private boolean islazyload = true;

    /**
     * 刷新时RecycleView无法滚动
     */
    private void SetRecycleNoScroll() {

        // Returning true consumes every touch while a pull-to-refresh is running. This stops the
        // user scrolling or tapping rows while loadData is about to replace the list.
        // finishLoadData clears the flag.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public static XWMMyApplyFragment newInstance(boolean islazyload) {

        // setMulti is called on every instance; only the lazy flag comes from the caller.
        XWMMyApplyFragment fragment = new XWMMyApplyFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    public void SetStyle() {
        // Refreshes through the header/footer wrapper, which also redraws the inner list adapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 创建底部布局
     */
    private void createLoadMoreView() {

        // The footer is attached once here but kept hidden. onLoadMore shows it only while a
        // next-page request is running.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_col_news;
    }


    @Override
    public void lazyLoad() {

        // With lazy loading, a load runs only when hasLoaded is true, the page is visible to the
        // user and it has not been initialized yet. If all three hold except that it is already
        // initialized, only finishLoadData runs to restore the footer and stop spinners.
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
        // Clearing hasLoaded keeps later lazyLoad calls from loading again until finishCreateView
        // sets it once more.
        hasLoaded = false;
        isInit = true;
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {

        // An empty list has no last item to page from, so nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            // The signature is an MD5 of the timestamp followed by the API token. The same
            // timestamp goes out as "time" so both halves match.
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            map.put("time", date);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // Paging uses the id of the last item already shown as the cursor, not a page number.
            map.put("lid", newsList.get(newsList.size()-1).getId());

            RetrofitHelper.getXWMAPI().getmyservicemore(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object newsDetailListPageBean) throws Exception {
                            if (null != newsDetailListPageBean) {
                                XWMmyOrderList bean = (XWMmyOrderList) newsDetailListPageBean;

                                // Only status 1 is used. A null data list counts as the end of the
                                // results and drops the footer for good, until finishLoadData puts
                                // it back.
                                if (bean.getStatus() == 1){
                                    if ( bean.getData() == null){
                                        loadMoreView.setVisibility(View.GONE);
                                        //完全隐藏页脚
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, a reply of 5 items is under PAGE_SIZE 8.
                                        // The footer is removed but the 5 items are still
                                        // appended.
                                        if( bean.getData().size() < PAGE_SIZE ){
                                            loadMoreView.setVisibility(View.GONE);
                                            //完全隐藏页脚
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(bean.getData());
                                    }
                                }
                            }

                            // Runs for any non-null reply whatever its status, so the footer and
                            // spinner are always hidden after a page reply.
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and spinner are hidden but the adapter is not
                            // refreshed, since no items were added.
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

        // The adapters must exist before lazyLoad, because the load callbacks use
        // mHeaderFooterViewAdapter. hasLoaded is set just before lazyLoad so the first call can
        // pass its gate.
        initRecyclerView();

        initRefreshLayout();

        hasLoaded = true;

        lazyLoad();
    }


    public void finishLoadData() {

        // Stops the pull-to-refresh spinner if one is running.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //如果尾部view为空；则显示尾部view
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            // After a full reload the footer removed at the end of earlier paging is added back,
            // so load-more can fire again.
            if (null != loadMoreView) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables touch on the list, which SetRecycleNoScroll blocks during a refresh.
        mIsRefreshing = false;

    }

    public void finishLoadMoreData() {

        // Paging appends straight into newsList, which the inner adapter shares, so one wrapper
        // refresh shows the new rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {

        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                // The tapped row's id is passed on together with the fixed values 1 and 0 under
                // "send_int_string" and "type".
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_int_string", 1);
                intent.putExtra("type", 0);
                getContext().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Loading and showing the footer use the same non-empty check, so the footer never
                // appears when no request was sent.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    /**
     * 初始化下拉刷新
     */
    public void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading, so the touch blocker holds until finishLoadData runs on
                // success or error.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count together with the reload, so its paging
                    // state starts over with the first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {

        String date = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI().getmyservice(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object newsDetailListPageBean) throws Exception {
                        if (null != newsDetailListPageBean) {

                            XWMmyOrderList bean = (XWMmyOrderList) newsDetailListPageBean;

                            if (bean.getStatus() == 1){
                                // The list is replaced only on a successful reply with data.
                                // Otherwise the old rows stay on screen.
                                if (bean.getData() != null) {
                                    newsList.clear();
                                    newsList.addAll(bean.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still go through finishLoadData, so the refresh spinner stops and
                        // the list accepts touches again.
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
     * 首次显示不刷新，之后每次恢复时回到顶部并重新加载
     */
    @Override
    public void onResume() {
        // Later resumes, for example returning from the detail page, jump to the top and fetch the
        // first page again.
        if(isfirst){
            isfirst = false;
        }else {
            mRecyclerView.scrollToPosition(0);
            loadData();
        }
        super.onResume();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

}
