/*
 * Shows the DesireList records from the XWM API in a RecyclerView, with pull-to-refresh and
 * loading of further pages as the user scrolls. loadData fetches the first page and replaces the
 * contents of newsList. loadMoreData sends the id of the last loaded record and appends the page
 * that comes back. Both update newsList in place and then notify the header/footer wrapper adapter
 * that shows it. The load-more footer is removed once a page comes back short, and finishLoadData
 * adds it again after the next full load. finishCreateView builds the list and wrapper before the
 * first request, because the finish callbacks use them.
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

public class GetVolWishFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private int preCount = 0;
    private static final int PAGE_SIZE = 8;

    /**
     * Becomes true only after finishCreateView has built the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. While it is true, the
     * touch listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a next page is loading. It is hidden when idle and detached from the
     * wrapper after a short page.
     */
    private View loadMoreView = null;
    private XWMDesireListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Records shown by the item adapter, which receives this list when it is created. The list is
     * only changed in place with clear and addAll, followed by a notify on the wrapper, so the
     * field is never given a new list object.
     */
    private List<DesireList.DesireData> newsList = new ArrayList<>();

    public static GetVolWishFragment newInstance() {
        GetVolWishFragment sampleFragment = new GetVolWishFragment();
        sampleFragment.setMulti(false);
        return sampleFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Fetches the next page only when something is already loaded, because the id of the last
     * record is the paging cursor. With an empty list it does nothing.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String temp_date = DateUtil.getTempDate();
            HashMap<String, String> map = new HashMap<>();
            // The request is signed with an MD5 of the current time string joined to the app's API
            // token, and the same time string is sent alongside it.
            map.put("apitoken", StringUtil.md5(temp_date + MyApplication.getInstance().getApitoken()));
            map.put("time", temp_date);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // For example, if the last loaded record has id 57, the server is asked for the
            // records that follow id 57.
            map.put("id", "" + newsList.get((newsList.size() - 1)).getId());
            RetrofitHelper.getXWMAPI()
                    .getvolwishmore(map)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                DesireList rsp = (DesireList) o;
                                if (rsp.getStatus() == 1) {
                                    // A page with fewer than 8 records is taken as the last one.
                                    // The footer is hidden and removed so that no further loads
                                    // are triggered until a refresh adds it back.
                                    if (rsp.getData().size() < 8) {
                                        //数量不够
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // A response whose status is not 1 adds nothing, but the list
                                    // is still notified and the footer hidden below.
                                    newsList.addAll(rsp.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the list is left unchanged. Only the footer and the
                            // progress spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback runs after a successful page as well. Hiding
                            // the footer and spinner again does no harm.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void loadData() {
        String temp_date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(temp_date + MyApplication.getInstance().getApitoken()));
        map.put("time", temp_date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI()
                .getvolwish(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            DesireList rsp = (DesireList) o;
                            if (rsp.getStatus() == 1) {
                                // Clearing before adding makes a refresh replace the old rows
                                // instead of appending to them.
                                newsList.clear();
                                newsList.addAll(rsp.getData());
                            } else {
                                // A status other than 1 empties the list, so the screen shows no
                                // rows. A null response leaves the list as it was.
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still go through finishLoadData, so the refresh spinner stops and
                        // mIsRefreshing is reset, which unblocks touches.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Ends a full load: it stops the swipe indicator, restores the footer, refreshes the rows,
     * hides the spinner and clears the refreshing flag.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Adds the footer back if loadMoreData removed it after a short page, so that paging works
        // again after a refresh. The null check covers a call made before createLoadMoreView has
        // run.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a page load. The new rows appear only through this notify, because loadMoreData changes
     * newsList directly.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * While a refresh is in progress, returning true consumes every touch on the list. This
     * prevents scrolling and item taps while newsList is being cleared and refilled.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so that touches are blocked for as long as
                // the reload runs.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count so that paging after a refresh starts
                    // again from the first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // The layout is inflated with the RecyclerView as its parent but not attached to it, so it
        // gets matching layout params. The wrapper then holds it as the footer, hidden at first.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new XWMDesireListAdapter(mRecyclerView, newsList);

        // The click position indexes newsList directly. The DesireDetailActivity is opened with
        // that record's id under "send_int", an empty title and a fixed fragment-type string.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent i = new Intent();
                i.setClass(getContext(), DesireDetailActivity.class);
                i.putExtra("send_title", "");
                i.putExtra("send_int", newsList.get(position).getId());
                i.putExtra("send_fragmenttype", "DesireRecordFragment");
                startActivity(i);
            }
        });

        // The item adapter is wrapped so that a footer can follow the rows. The wrapper must exist
        // before createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        // When scrolling reaches the end, the next page is requested and the footer is made
        // visible. The footer is hidden again by whichever callback finishes the request.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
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
}
