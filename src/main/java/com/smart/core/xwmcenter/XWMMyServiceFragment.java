/*
 * Shows the signed-in user's service orders in a pull-to-refresh list that pages in more rows as
 * the user scrolls. finishCreateView builds the list and the refresh handler, then calls lazyLoad,
 * which fetches the first page with loadData. That page replaces the contents of newsList.
 * Scrolling to the end calls loadMore, which asks for the rows after the last shown id and appends
 * them. Both requests run on an io thread, deliver on the main thread and are bound to the
 * fragment's lifecycle. newsList is the same list the adapter reads, so rows change by editing it
 * in place and then notifying the header/footer wrapper.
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

public class XWMMyServiceFragment extends RxLazyFragment {
    /**
     * Redraws every row through the wrapper adapter, so it only works after initRecyclerView has
     * created mHeaderFooterViewAdapter.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * A loadMore response with fewer than 8 items, or with no data, is treated as the last page,
     * and the footer is then removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once the first load has started; on the lazy path, later visible calls only close the
     * loading state.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener returns it
     * to swallow touches on the list meanwhile.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * This instance is handed to the adapter, so it is cleared and refilled rather than replaced;
     * a new list object would not reach the adapter.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    private boolean islazyload = true;
    //懒加载时只在首次可见时请求数据，之后只结束加载状态；非懒加载时直接请求数据
    @Override
    public void lazyLoad() {
        // Lazy path: it acts only when the view is built (hasLoaded) and the fragment is visible.
        // The first such call shows the spinner and fetches. Resetting hasLoaded stops this branch
        // from running again until finishCreateView sets it back.
        if(islazyload) {
            if (hasLoaded && isUserVisible) {
                if (!isInit) {
                    showProgressBar();
                    loadData();
                    hasLoaded = false;
                    isInit = true;
                    return;
                }
                finishLoadData();
            }
        } else
        {
            // Eager path: every call fetches again, with no visibility check.
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
            return;
        }
    }

    @Override
    public void loadData() {
        // The same timestamp is sent as "time" and salted into the md5 "apitoken", so both must
        // come from this one call.
        final String tempDate = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().getvolservice(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // Only a non-null response with status 1 and non-null data
                                   // replaces the rows; anything else keeps the old rows but still
                                   // ends the loading state.
                                   if (o != null) {
                                       XWMmyOrderList result = (XWMmyOrderList) o;
                                       if (result.getStatus() == 1) {
                                           if (result.getData() != null) {
                                               // Clear before addAll so a refresh replaces the
                                               // first page instead of appending a duplicate.
                                               XWMMyServiceFragment.this.getNewsList().clear();
                                               XWMMyServiceFragment.this.getNewsList().addAll(result.getData());
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Action() {
                               @Override
                               public void run() throws Exception {
                                   // nothing to do
                               }
                           }
                );
    }

    /**
     * Must run after the views are bound, because it uses mRecyclerView.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                // The click position is used directly as an index into newsList to pick the order
                // id sent to the detail screen.
                intent.putExtra("send_int", getNewsList().get(position).getId());
                intent.putExtra("send_int_string", 2);
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
            }
        });
        // The wrapper is created before createLoadMoreView, which adds its footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown only when rows exist; loadMore itself also does nothing on
                // an empty list.
                loadMore();
                // 显示加载更多
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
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
                // Set before the request so touches are blocked at once; the scroll listener's
                // counter is reset so load-more can fire again on the fresh list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Needs at least one row, because the last row's id is the paging cursor.
     */
    public void loadMore() {
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The id of the last row shown is sent as "lid" to request the page that follows it.
            map.put("lid", newsList.get(newsList.size()-1).getId());
            RetrofitHelper.getXWMAPI().getvolservicemore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           XWMmyOrderList result = (XWMmyOrderList) o;
                                           if(result.getStatus()==1) {
                                               // End of data: the footer is hidden and taken out of
                                               // the wrapper, so scrolling no longer shows it. For
                                               // example, 3 items (fewer than 8) are appended and
                                               // the footer removed, while exactly 8 keep it.
                                               if (result.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);   //加载完成直接隐藏掉
                                                   getHeaderFooterViewAdapter().removeFootView();
                                               } else {
                                                   if (result.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);   //加载完成直接隐藏掉
                                                       getHeaderFooterViewAdapter().removeFootView();
                                                   }
                                                   getNewsList().addAll(result.getData());
                                               }
                                           }
                                       }
                                       // finishLoadMoreData notifies the wrapper, which makes the
                                       // appended rows appear, and hides the footer and spinner.
                                       finishLoadMoreData();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                   // A failed page only hides the footer and spinner; rows stay as
                                   // they were and nothing is retried.
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();  //加载完成隐藏
                                   }
                              }
                            , new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();  //加载完成隐藏
                                   }
                               }
                    );
        }
    }

    /**
     * The footer is inflated against the list for its layout params but not attached; it is added
     * to the wrapper and stays hidden until a load-more starts.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * islazyload decides whether the first fetch waits until the fragment is visible or runs on
     * every lazyLoad call.
     */
    public static XWMMyServiceFragment newInstance(boolean islazyload) {
        XWMMyServiceFragment fragment = new XWMMyServiceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void showProgressBar() {
        // The progress view can be null before binding or after unbinding, so both spinner methods
        // check first.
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

    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        // Turns off the pull spinner only if a refresh is running.
        if(mRefreshLayout!= null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Adds the footer back if loadMore removed it at the end of the data, so a refresh makes
        // paging possible again; the size check avoids adding it twice.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!= null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // hide progress
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches to the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);   //加载完成直接隐藏掉
        // hide progress
        hideProgressBar();
    }

    /**
     * Returning true consumes the touch, so the list ignores touches while mIsRefreshing is set
     * and handles them normally otherwise.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView. setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private List<XWMOrderDetail.OrderDetail> getNewsList() {
        return newsList;
    }

    private HeaderFooterViewAdapter getHeaderFooterViewAdapter() {
        return mHeaderFooterViewAdapter;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

}
