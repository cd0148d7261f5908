/*
 * Shows a paged RecyclerView of DesireList entries fetched for the current user's sid, with
 * pull-to-refresh and a load-more footer. finishCreateView builds the list and refresh layout,
 * then loadData fetches the first page, replaces newsList, and finishLoadData redraws. Scrolling
 * to the end fires d0, which asks for the entries after the last loaded id, appends them and
 * finishes through finishLoadMoreData. These paths share newsList, mIsRefreshing and the footer
 * view. d0 does nothing until a first page has filled the list.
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

public class MySendWishFragment extends RxLazyFragment {
    /**
     * Expected page size. A load-more response with fewer than 8 items, say 3, is treated as the
     * last page and removes the footer.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    private boolean isInit = false;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * True from a pull-to-refresh until finishLoadData runs. While it is true, the touch listener
     * consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private XWMDesireListAdapter mAdapter = null;
    private View loadMoreView = null;

    /**
     * The list handed to the adapter. loadData replaces its contents and d0 appends to it, and
     * each change is followed by notifyDataSetChanged on the wrapping adapter.
     */
    private List<DesireList.DesireData> newsList = new ArrayList<>();

    public static MySendWishFragment newInstance() {
        MySendWishFragment mf = new MySendWishFragment();
        mf.setMulti(false);
        return mf;
    }

    /**
     * Returning true from onTouch consumes the event, so the list ignores drags exactly while
     * mIsRefreshing is set.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Loads the next page, using the id of the last item in newsList as the cursor. With an empty
     * list no request is sent, so paging depends on loadData having filled the list first.
     */
    public void d0() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, String> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.getXWMAPI().getmywishmore(map).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                DesireList model = (DesireList) result;
                                if (model.getStatus() == 1) {
                                    // A short page marks the end, so the footer is hidden and
                                    // detached and later scrolls show no spinner. finishLoadData
                                    // attaches it again after the next refresh.
                                    if (model.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(model.getData());
                                }
                            }
                            // Runs for null results and for statuses other than 1 as well, so the
                            // footer and progress view are hidden whatever the server returned.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure nothing is appended and the footer stays attached, so the
                            // next scroll to the end can try again.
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
     * Ends a first-page load or a refresh. It stops the swipe spinner, re-attaches the footer if a
     * short page removed it, redraws, hides the progress view and clears mIsRefreshing so touches
     * reach the list again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null-checked because the view binding sets it to null on unbind.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Order matters: mHeaderFooterViewAdapter must exist before createLoadMoreView adds the footer
     * to it. The scroll listener is given the same layoutManager that the list uses.
     */
    public void initRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XWMDesireListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), DesireDetailActivity.class);
                intent.putExtra("send_title", "");
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_fragmenttype", "DesireRecordFragment");
                startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Fired by the listener near the end of the list. The footer is shown after d0 starts its
        // request and is hidden again by d0's callbacks.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                d0();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();  //刷新时禁止recyclerview滑动
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked for the whole reload. The load-more
                // listener's count is then reset alongside the replaced list.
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

        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().getmywish(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            DesireList model = (DesireList) result;
                            if (model.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(model.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still go through finishLoadData, so the refresh spinner stops and
                        // mIsRefreshing is cleared while the existing list is kept.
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


    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // header-footer adapter holds it as a footer. It starts hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
