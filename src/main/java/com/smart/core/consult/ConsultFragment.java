/*
 * Shows a paged list of consultation questions for one class id, with pull-to-refresh, paging on
 * scroll and two buttons that open the ask and personal-consultation screens. newInstance stores
 * the class id and lazy flag; finishCreateView builds the list inside a HeaderFooterViewAdapter
 * with a load-more footer, wires the refresh gesture and then calls lazyLoad. loadData fetches the
 * first page and replaces newsList, while loadMoreData sends the id of the last item and appends
 * the next page. The fragment and its inner adapter share one newsList instance, so changes appear
 * once finishLoadData or finishLoadMoreData notifies the wrapping adapter.
 */
package com.smart.core.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.text_consult)
    public TextView text_consult;
    @BindView(R.id.my_consult)
    public TextView my_consult;

    private ConsultListAdapter mAdapter;
    /**
     * Not sent to the server; a load-more reply with fewer items than this is taken as the last
     * page, e.g. 5 returned items are still appended but the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private int preCount = 0;
    /**
     * Set by lazyLoad after the first load so later visibility calls only re-run finishLoadData
     * instead of reloading.
     */
    private boolean isInit = false;
    private View loadMoreView = null;
    /**
     * When false, lazyLoad skips all visibility checks and loads on every call.
     */
    private boolean islazyload = true;
    /**
     * True from the start of a swipe refresh until finishLoadData; the list's touch listener reads
     * it on each event.
     */
    private boolean mIsRefreshing = false;
    private int classid = 0;
    private String keyword = "";
    /**
     * The same instance is handed to ConsultListAdapter and is never reassigned, so clear/addAll
     * here is what the list displays.
     */
    private List<ConsultListBean.ConsultList> newsList = new ArrayList<>();
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    // Swallows touch events on the list while a refresh is running.
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so the list cannot be scrolled or tapped while a
        // refresh runs; the flag is read per event, so the listener is registered once.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public static ConsultFragment newInstance(int classid, boolean islazyload) {
        ConsultFragment consultFragment = new ConsultFragment();
        consultFragment.setClassid(classid);
        // setMulti is a base-class setting; this factory always turns it on.
        consultFragment.setMulti(true);
        consultFragment.setIslazyload(islazyload);
        return consultFragment;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a load needs hasLoaded and isUserVisible true and isInit false. If all
            // three are true the list was already loaded, so only the UI is finished. Example:
            // first visible call after finishCreateView has hasLoaded=true, visible=true,
            // isInit=false and loads; later calls see hasLoaded=false and return.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit stops a second network load on later visibility
        // changes.
        this.hasLoaded = false;
        this.isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_consult_list_layout;
    }

    public void loadMoreData() {
        // An empty list has no last id to page from, so nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String Time = DateUtil.getTempDate();
            Map<String, Object> param = new HashMap<>();
            // The token is the MD5 of the timestamp followed by the app token; the same timestamp
            // is sent as "time" alongside it.
            param.put("apitoken", StringUtil.md5(Time + MyApplication.getInstance().getApitoken()));
            param.put("time", Time);
            param.put("classid", classid);
            param.put("keyword", keyword);
            // Cursor paging: the next page is asked for relative to the id of the last loaded
            // item.
            param.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getConsultApIService().getconsultlistmore(param)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object data) throws Exception {
                            if (data != null) {
                                ConsultListBean k = (ConsultListBean) data;
                                if (k.getStatus() == 1) {
                                    // A successful reply with no data means no further pages, so
                                    // the footer is hidden and detached from the adapter.
                                    if (k.getData() == null) {
                                        getLoadMoreViewOf(ConsultFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterAdapterOf(ConsultFragment.this).removeFootView();
                                    } else {
                                        if (k.getData().size() < PAGE_SIZE) {
                                            getLoadMoreViewOf(ConsultFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterAdapterOf(ConsultFragment.this).removeFootView();
                                        }
                                        getNewsListOf(ConsultFragment.this).addAll(k.getData());
                                    }
                                }
                            }
                            // Runs for every non-null or null reply, whatever its status, so the
                            // footer and spinner are always cleared after a reply.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and spinner are hidden but the adapter is not
                            // notified, so the list keeps its earlier items.
                            getLoadMoreViewOf(ConsultFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreViewOf(ConsultFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must run before lazyLoad, because finishLoadData uses
        // mHeaderFooterViewAdapter that it creates.
        initRecyclerView();
        initRefreshLayout();
        // Marks the views as ready so the lazy checks in lazyLoad can pass.
        this.hasLoaded = true;
        lazyLoad();
        text_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons require a signed-in user; without one a short toast is shown and no
                // screen opens.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), AskConsultActivity.class);
                // The fragment's class id is passed on under the key "id".
                intent.putExtra("id", getClassidOf(ConsultFragment.this));
                startActivity(intent);
            }
        });
        my_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("请先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), MyConsultActivity.class);
                intent.putExtra("id", getClassidOf(ConsultFragment.this));
                startActivity(intent);
            }
        });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is removed after the last page; adding it back here lets paging resume after
        // a refresh. It stays hidden until onLoadMore shows it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clears the refresh flag so the touch listener lets events through again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // The footer stays attached but is hidden until the next onLoadMore.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getClassid() {
        return classid;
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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives the fragment's newsList by reference, not a copy.
        mAdapter = new ConsultListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                // The clicked position is used directly as an index into newsList to get the item
                // id for the detail screen.
                intent.putExtra("id",
                        ((ConsultListBean.ConsultList) getNewsListOf(ConsultFragment.this).get(position)).getId());
                intent.setClass(getActivity(), ConsultDetailActivity.class);
                startActivity(intent);
            }
        });
        // The inner adapter is wrapped so a footer can be added; notifications go through this
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow creation of the wrapper, since createLoadMoreView adds its footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is only shown when there are items, matching loadMoreData which does
                // nothing on an empty list.
                if (getNewsListOf(ConsultFragment.this).size() > 0)
                    getLoadMoreViewOf(ConsultFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createLoadMoreView() {
        // The list is passed as parent for layout params only; the wrapper adapter attaches the
        // view itself.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are blocked for the whole refresh.
                mIsRefreshing = true;
                loadData();
                // The scroll listener is null only before initRecyclerView has run; otherwise its
                // count is reset on every refresh.
                if (null != getLoadMoreListenerOf(ConsultFragment.this)) {
                    getLoadMoreListenerOf(ConsultFragment.this).resetCurrentCount();
                }
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String Time = DateUtil.getTempDate();
        Map<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(Time + MyApplication.getInstance().getApitoken()));
        param.put("time", Time);
        param.put("classid", classid);
        param.put("keyword", keyword);
        RetrofitHelper.getConsultApIService().getconsultlist(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            ConsultListBean k = (ConsultListBean) data;
                            if (k.getStatus() == 1) {
                                // With status 1 the list is cleared whether or not data came back,
                                // and refilled when it did; any other status leaves the current
                                // items in place.
                                if (k.getData() != null) {
                                    getNewsListOf(ConsultFragment.this).clear();
                                    if (k.getData() != null) {
                                        getNewsListOf(ConsultFragment.this).addAll(k.getData());
                                    }
                                } else {
                                    getNewsListOf(ConsultFragment.this).clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the refresh indicator
                        // stops and the touch block clears even when the request fails.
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

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * These static accessors read and write the fragment's private state for the anonymous
     * listeners above; setRefreshingOf returns the value it stored.
     */
    public static int getClassidOf(ConsultFragment fragment) {
        return fragment.classid;
    }

    public static List getNewsListOf(ConsultFragment fragment) {
        return fragment.newsList;
    }

    public static View getLoadMoreViewOf(ConsultFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapterOf(ConsultFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static boolean setRefreshingOf(ConsultFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreListenerOf(ConsultFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static boolean isRefreshingOf(ConsultFragment fragment) {
        return fragment.mIsRefreshing;
    }
}
