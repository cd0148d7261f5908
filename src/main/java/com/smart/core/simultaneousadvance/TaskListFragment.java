/*
 * Lists one supporter's tasks so the user can pick one, then returns that task's id and title to
 * the calling activity. finishCreateView sets up the list, the footer-wrapping adapter and
 * pull-to-refresh, then calls lazyLoad. onStart and pull-to-refresh both call loadData, which
 * refills newsList in place. finishLoadData then redraws and ends the refresh state. While a
 * refresh runs, touches on the list are swallowed.
 */
package com.smart.core.simultaneousadvance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * Set the first time lazyLoad gets past its checks; later calls with the fragment visible only
     * redraw.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener returns it
     * to block the list.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private SelectTaskListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list instance is handed to the adapter, so loadData changes it in place and then
     * notifies the wrapper.
     */
    private List<AdminInfo.Tasks> newsList = new ArrayList<>();
    /**
     * Sent as "supportid" in the task request; -1 until setSupporterid is called.
     */
    private int supporterid = -1;
    private boolean islazyload = true;
    private int supportid=0;

    /**
     * Returning true from onTouch consumes the event, so the list neither scrolls nor gets item
     * taps during a refresh.
     */
    private void SetRecycleNoScroll() {

        // block touches on the list while a refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return  isRefreshing(TaskListFragment.this);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_selecttask;
    }

    /**
     * When islazyload is true, it continues only if hasLoaded and isUserVisible are true and
     * isInit is false. The first call from finishCreateView passes, shows the spinner and sets
     * hasLoaded false and isInit true. After that every call returns early, because hasLoaded is
     * now false. When islazyload is false, it always shows the spinner. Data itself comes from
     * loadData in onStart.
     */
    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        hasLoaded = false;
        isInit = true;
    }

    private void createHeadView() {

    }

    /**
     * Passing the list as parent with attach false gives the footer correct layout params without
     * attaching it; it starts hidden.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static TaskListFragment newInstance(int supportid, boolean islazyload) {
        TaskListFragment mFragment = new TaskListFragment();
        mFragment.setMulti(false);
        mFragment.setSupporterid(supportid);
        mFragment.setIslazyload(islazyload);
        return mFragment;
    }

    /**
     * Removes the footer from the adapter; finishLoadData adds it back once the adapter has no
     * footers.
     */
    public void removeLoadMoreView() {

        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }


    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Stops the swipe spinner and restores the footer if it was removed. It then notifies the
     * wrapper adapter, which wraps mAdapter, and clears mIsRefreshing so the list accepts touches
     * again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Expects createLoadMoreView to have run, since it touches loadMoreView directly.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

    public int getSupporterid() {
        return supporterid;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Order matters here: mAdapter has to exist before the wrapper, and the wrapper has to be set
     * before createLoadMoreView adds the footer to it.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SelectTaskListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Looks up the clicked row's task id in newsList and opens the task detail screen
                // with it.
                NewsUtil.GoAdvTypeinforActivity(TaskListFragment.this.getContext(), ((AdminInfo.Tasks) getNewsList(TaskListFragment.this).get(position)).getId(), "TaskDetailFragment", "任务详情",2);

            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        // On reaching the end, the footer is removed from the adapter and the detached view is
        // then made visible.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                removeLoadMoreView();

                loadMoreView.setVisibility(View.VISIBLE);


            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    /**
     * A pull sets mIsRefreshing before loading, so list touches stay blocked until finishLoadData;
     * it also resets the load-more listener's count.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

    /**
     * The request is signed like the other task requests, with apitoken = md5(timestamp + app API
     * token) and the same timestamp.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        // supporterid (set by newInstance), not the field supportid that stays 0
        map.put("supportid", supporterid);

        RetrofitHelper.GetAdvanceAPI().getsupporttask(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object info) throws Exception {
                        // Any non-null response clears the list, and only status 1 refills it, so
                        // a failed status leaves it empty. A network error leaves the list as it
                        // was.
                        if (info != null) {
                            FollowTaskData mFollowTaskData = (FollowTaskData) info;
                            getNewsList(TaskListFragment.this).clear();
                            if (mFollowTaskData.getStatus() == 1) {
                                getNewsList(TaskListFragment.this).addAll(mFollowTaskData.getData());
                            }else{
                                getNewsList(TaskListFragment.this).clear();
                            }
                        }

                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the task list each time the fragment starts, whether or not lazyLoad has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * A getSelectid of -1 means nothing is selected. Otherwise it returns result code 120 with the
     * selected task's "taskid" and "tasktitle", then closes the activity.
     */
    @OnClick(R.id.task_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_ok:
                if(mAdapter !=null&& mAdapter.getSelectid()!=-1) {
                    Intent data = new Intent();
                    data.putExtra("taskid", newsList.get(mAdapter.getSelectid()).getId());
                    data.putExtra("tasktitle", newsList.get(mAdapter.getSelectid()).getTitle());
                    getActivity().setResult(120, data);
                    getActivity().finish();
                }else{
                    ToastHelper.showToastShort("请选择任务");
                }
                break;
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setSupporterid(int supporterid) {
        this.supporterid = supporterid;
    }

    /**
     * Null-checked because this can be called before the view is bound.
     */
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Returns the raw list; callers cast its elements to AdminInfo.Tasks.
     */
    public static List getNewsList(TaskListFragment mFragment) {
        return mFragment.newsList;
    }

    public static View getLoadMoreView(TaskListFragment mFragment) {
        return mFragment.loadMoreView;
    }

    public static boolean isRefreshing(TaskListFragment mFragment) {
        return mFragment.mIsRefreshing;
    }

    /**
     * Despite the parameter name, this sets the same flag that blocks list touches, and returns
     * the value passed in.
     */
    public static boolean setRefreshing(TaskListFragment mFragment,boolean isLoadmore) {
        mFragment.mIsRefreshing=isLoadmore;
        return isLoadmore;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(TaskListFragment  mFragment) {
        return mFragment.mLoadMoreOnScrollListener;
    }
}
