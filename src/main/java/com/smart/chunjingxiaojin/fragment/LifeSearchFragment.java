/*
 * Shows search results for a keyword as a scrolling list, with pull-to-refresh and paged loading.
 * finishCreateView builds the list and the refresh control. loadData then fetches the first page
 * for the key held in title, and scrolling to the end triggers loadMore, which asks for the items
 * after the last loaded id. Both requests answer on the main thread, write into newsList and
 * redraw through the footer-wrapping adapter. mRequestId tags each first-page request, so a reply
 * to an older search or refresh is dropped, and so is a pending load-more reply. seach swaps the
 * key and restarts from the first page once the views exist.
 */
package com.smart.chunjingxiaojin.fragment;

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
import com.smart.chunjingxiaojin.activity.LifeInfoActivity;
import com.smart.chunjingxiaojin.adapter.section.LifeListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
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

public class LifeSearchFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Becomes true once finishCreateView has built the views and sent the first request; until
     * then seach only stores the key.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is set, touches on the list
     * are consumed.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<Object>();
    private List<LifeItems.LifeItem> newsList = new ArrayList<LifeItems.LifeItem>();
    /**
     * Search key sent as "key" by both requests; it stays empty until seach sets it.
     */
    private String title = "";
    /**
     * Counter bumped by each loadData. A reply whose captured value no longer matches is ignored:
     * a refresh tagged 1 becomes stale once a search raises the counter to 2.
     */
    private int mRequestId = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    // Swallows touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so the list can't be dragged or tapped
        // while mIsRefreshing is set; returning false lets normal handling go on.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isRefreshing(LifeSearchFragment.this))
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * Static accessors take the fragment explicitly and expose its private fields; the anonymous
     * listeners below read and write state through them.
     */
    public static List<LifeItems.LifeItem> getNewsList(LifeSearchFragment destroyFragment) {
        return destroyFragment.newsList;
    }

    public static View getLoadMoreView(LifeSearchFragment destroyFragment) {
        return destroyFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(LifeSearchFragment destroyFragment) {
        return destroyFragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(LifeSearchFragment destroyFragment) {
        return destroyFragment.mIsRefreshing;
    }

    public static boolean setRefreshing(LifeSearchFragment destroyFragment, boolean b) {
        destroyFragment.mIsRefreshing = b;
        return b;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(LifeSearchFragment destroyFragment) {
        return destroyFragment.mLoadMoreOnScrollListener;
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated against the list for its layout params but not attached; the footer adapter
        // holds it, and it stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static LifeSearchFragment newInstance()
    {
        LifeSearchFragment mf = new LifeSearchFragment();
        mf.setMulti(false);
        return mf;
    }

    /**
     * Requests the page after the last loaded item. It does nothing on an empty list, since there
     * is no last id to send.
     */
    public void loadMore() {
        if(newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            Map<String, Object> values = new HashMap<>();
            // The token is the MD5 of the timestamp string followed by the app's api token, and
            // the same timestamp is sent as "time", so both must come from this one date value.
            values.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            values.put("time", date);

            values.put("key", title);
            // The last item's id serves as the cursor: with items 12, 9 and 7 loaded, "id" is "7".
            values.put("id", newsList.get(newsList.size() - 1).getId() + "");
            // Captured without incrementing, so a later loadData bumps mRequestId and this reply
            // is then discarded.
            final int requestId = mRequestId;

            RetrofitHelper.getLminfolistAPI()
                    .lifesearchinfomore(values)
                    .compose(this.<LifeItems>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LifeItems>() {
                        @Override
                        public void accept(LifeItems newsItems) {
                            if (requestId != mRequestId) {
                                return;
                            }
                            if (newsItems != null) {
                                if (newsItems.getStatus() == 1) {
                                    // A short page means there are no more results. With PAGE_SIZE
                                    // 5, a reply of 3 items hides and removes the footer, so the
                                    // end of the list no longer shows it; finishLoadData adds it
                                    // back on the next first-page load.
                                    if(newsItems.getData().size()<PAGE_SIZE)
                                    {
                                        getLoadMoreView(LifeSearchFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(LifeSearchFragment.this).removeFootView();
                                    }
                                    getNewsList(LifeSearchFragment.this).addAll(newsItems.getData());

                                }
                            }
                            // Runs for every current reply, even a null one or one whose status
                            // isn't 1, so the footer and spinner are cleared.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors are not checked against mRequestId; they only hide the footer
                            // and spinner and leave the list unchanged.
                            getLoadMoreView(LifeSearchFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            getLoadMoreView(LifeSearchFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters. The adapters must exist before loadData, whose reply calls
        // notifyDataSetChanged on mHeaderFooterViewAdapter, and isInit is set last so that seach
        // reloads only once the views exist.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Page length the server is expected to return; a reply with fewer items marks the last page.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Ends a first-page load: stops the swipe spinner, restores the footer if a short load-more
     * page removed it, redraws, hides the progress view and re-enables touches.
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

    /**
     * Ends a load-more: redraws with the appended items and hides the footer and progress view.
     * loadMoreView must already exist, so this relies on initRecyclerView having run.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null after the view binding's unbind clears it, and this check avoids
        // touching it then.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built over newsList, which both requests clear or extend before
        // redrawing.
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder bvh) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LifeInfoActivity.class);
                // The clicked position indexes newsList directly, and the item's id goes to
                // LifeInfoActivity as "send_int".
                intent.putExtra("send_int", getNewsList(LifeSearchFragment.this).get(position).getId());
                getContext().startActivity(intent);
            }
        });
        // Wraps the list adapter so a footer row can follow the items; the RecyclerView gets the
        // wrapper, not mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
                // The footer is shown after loadMore has started its request, and its reply, error
                // or completion hides it again. With an empty list loadMore sends nothing, so the
                // footer stays hidden.
                if (getNewsList(LifeSearchFragment.this).size() > 0)
                    getLoadMoreView(LifeSearchFragment.this).setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        //设置刷新控件颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so touches stay blocked until finishLoadData clears the flag.
                setRefreshing(LifeSearchFragment.this, true);
                loadData();
                // The load-more listener's count is reset along with the reload, as seach does,
                // because the list starts again from the first page.
                if (getLoadMoreOnScrollListener(LifeSearchFragment.this) != null) {
                    getLoadMoreOnScrollListener(LifeSearchFragment.this).resetCurrentCount();
                }
            }
        });

    }


    @Override
    public void loadData() {

        String date = DateUtil.getTempDate();
        Map<String, Object> values = new HashMap<>();
        values.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        values.put("time", date);
        values.put("key", title);
        // The pre-increment gives each call a fresh tag and makes every earlier pending request
        // stale, whether first-page or load-more.
        final int requestId = ++mRequestId;

        RetrofitHelper.getLminfolistAPI()
                .lifesearchinfolist(values)
                .compose(this.<LifeItems>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeItems>() {
                    @Override
                    public void accept(LifeItems newsItems) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        if (newsItems != null) {
                            if (newsItems.getStatus() == 1) {
                                // A successful reply replaces the list, and any other status
                                // empties it, so an unmatched search shows no old results; a null
                                // reply keeps the old list.
                                getNewsList(LifeSearchFragment.this).clear();
                                getNewsList(LifeSearchFragment.this).addAll(newsItems.getData());
                            }
                            else {
                                getNewsList(LifeSearchFragment.this).clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Stale errors are dropped too, so an old failure can't stop the spinner
                        // of a newer request.
                        if (requestId != mRequestId) {
                            return;
                        }
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Replaces the search key and reloads from the first page. Later loadMore calls use the same
     * key. Before the fragment is first shown only the key is kept: finishCreateView loads it.
     */
    public void seach(String key)
    {
        title = key;
        if (isInit) {
            loadData();
            if (mLoadMoreOnScrollListener != null)
                mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    @Override
    public void showProgressBar() {
        // Stays visible and spinning until hideProgressBar, with the same null guard.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
