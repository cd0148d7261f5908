/*
 * Shows the current user's sign-up list in a paged, pull-to-refresh RecyclerView and opens
 * RecruitInfoActivity with a tapped entry's info id. finishCreateView builds the list and refresh
 * layout, then lazyLoad decides whether loadData fetches the first page. Scrolling to the end
 * calls loadMoreData, which appends the next page. All requests are signed with an MD5 of a
 * timestamp plus the app token, run on the io scheduler, and deliver results on the main thread.
 * The adapters and the load-more footer share newsList, which both callbacks update before
 * notifying the header/footer adapter.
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
import java.util.Map;

public class XWMMyJoinFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * A page with fewer than 8 items is taken as the last one, and the load-more footer is then
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;

    private boolean mIsRefreshing = false;

    private View loadMoreView = null;

    private XWMmyJoinAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<XWMMyJoinList.MyJoin> newsList = new ArrayList<>();
    private boolean islazyload = true;

    /**
     * Touches are consumed while a pull-to-refresh is running, so the list can't be scrolled while
     * loadData may clear and refill newsList; finishLoadData ends this by resetting mIsRefreshing.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;  //true:禁止滚动，false:允许滚动
            }
        });
    }

    /**
     * When islazy is false, every lazyLoad call fetches at once; when true, lazyLoad waits for the
     * flags checked there.
     */
    public static XWMMyJoinFragment newInstance(boolean islazy) {
        XWMMyJoinFragment fragment = new XWMMyJoinFragment();
        fragment.setMulti(true);//是否多标签
        fragment.setIslazyload(islazy);
        return fragment;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad(){
        if (islazyload) {
            // In lazy mode a fetch happens only when hasLoaded is true (set by finishCreateView),
            // the page is visible and no first load has run yet.
            if (!hasLoaded || !this.isUserVisible || isInit) {
                // already initialised and visible again: just refresh the list state
                if (hasLoaded && this.isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit makes later lazyLoad calls skip the fetch until
        // finishCreateView sets hasLoaded again.
        hasLoaded = false;
        isInit = true;

    }

    public void loadMoreData() {

        // An empty list has no last item to send as "lid", so nothing is requested.
        if ( newsList.size()>0) {
            showProgressBar();
            String tdate = DateUtil.getTempDate();
            Map<String, String> fields = new HashMap<>();
            // Same signing as loadData: an MD5 of the timestamp joined with the app token, sent
            // together with that timestamp.
            fields.put("apitoken", StringUtil.md5(tdate+MyApplication.getInstance().getApitoken()));
            fields.put("time", tdate);
            fields.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // Passes the id of the last item already shown, so the request asks for what follows
            // it.
            fields.put("lid", newsList.get(newsList.size()-1).getId());

            RetrofitHelper.getXWMAPI().getmysignupmore(fields)
                    .compose(this.<XWMMyJoinList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<XWMMyJoinList>() {
                        @Override
                        public void accept(XWMMyJoinList mysignupList)
                                throws Exception {
                            if (mysignupList != null ) {
                                if ( mysignupList.getStatus()==1) {
                                    // No data, or a short page (e.g. 5 items against PAGE_SIZE 8),
                                    // ends paging by removing the footer; a short page is still
                                    // appended.
                                    if (mysignupList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (mysignupList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(mysignupList.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            // On failure the footer is only hidden, not removed, so a later scroll
                            // to the end can try again.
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

      /**
       * initRecyclerView must run before lazyLoad, because finishLoadData and loadMoreData use
       * mHeaderFooterViewAdapter and loadMoreView.
       */
      @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();

        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Ends both a first load and a refresh: stops the swipe indicator, hides the spinner and
     * allows touches again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 有加载回来的数据时，如果没有底版，则加上
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0&&loadMoreView!=null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar(); //数据加载完毕
        mIsRefreshing = false;
    }

    /**
     * Refreshes the list after a page was appended and hides the footer and spinner until the next
     * scroll to the end.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Wraps XWMmyJoinAdapter in a HeaderFooterViewAdapter, which is the adapter attached to the
     * RecyclerView, so notifications go through the wrapper.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);  //固定大小

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new XWMmyJoinAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int location,
                                    BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                Intent intent = new Intent();
                // 指定intent要启动的类
                intent.setClass(getActivity(),
                        RecruitInfoActivity.class);
                // location is used as an index into newsList, so it must match the item's position
                // in that list.
                intent.putExtra("send_int",newsList.get(location).getInfoid());
                intent.putExtra("type",1);

                getActivity().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow creation of mHeaderFooterViewAdapter, because createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Shows the footer only when loadMoreData actually sends a request, which it does
                // only for a non-empty list.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createLoadMoreView() {
        // Inflated without attaching to the RecyclerView, since the wrapper adapter owns the
        // footer; it stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so scrolling is blocked from the start of the refresh until
                // finishLoadData.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void loadData() {

        String tdate = DateUtil.getTempDate();
        Map<String, String> fields = new HashMap<>();
        fields.put("apitoken", StringUtil.md5(tdate+MyApplication.getInstance().getApitoken()));
        fields.put("time", tdate);
        fields.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI().getmysignup(fields)
                .compose(this.<XWMMyJoinList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XWMMyJoinList>() {
                    @Override
                    public void accept(XWMMyJoinList mysignupList)
                            throws Exception {
                        // A response whose status is not 1, or whose data is null, leaves the
                        // current list as it is, but the load is still finished.
                        if (mysignupList != null ) {
                            if ( mysignupList.getStatus()==1)
                                if ((mysignupList.getData() != null)) {
                                // The first page replaces the whole list rather than adding to it,
                                // so a refresh does not duplicate items.
                                newsList.clear();
                                newsList.addAll(mysignupList.getData());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        // Errors also call finishLoadData, so the refresh indicator stops and
                        // touches are allowed again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
