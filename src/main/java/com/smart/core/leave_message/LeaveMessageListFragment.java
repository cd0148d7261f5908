/*
 * Shows the current user's messages in a swipe-refreshable RecyclerView, fetched in one request
 * with no paging. finishCreateView sets up the list and the refresh gesture, shows the spinner,
 * then calls loadData. The response replaces the contents of newsList, which the adapter was given
 * in initRecyclerView. finishLoadData then stops the refresh indicator and the spinner and
 * notifies the wrapping adapter. mIsRefreshing is set by the refresh listener and read by the
 * touch listener, so touches on the list are swallowed while a reload is running.
 */
package com.smart.core.leave_message;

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
import com.smart.core.leave_message.bean.LeaveMessageListBean;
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

public class LeaveMessageListFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private LeaveMessageListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true the touch
     * listener consumes every event on the list.
     */
    private boolean mIsRefreshing = false;


    private List<Object> bannerList = new ArrayList<>();
    /**
     * Given to the adapter in initRecyclerView. loadData clears and refills this same list object
     * instead of assigning a new one, and item clicks look up the clicked position in it.
     */
    private List<LeaveMessageListBean.LeaveMessage> newsList = new ArrayList<>();


    /**
     * 刷新时拦截RecyclerView的触摸事件
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before RecyclerView sees it, which blocks
                // scrolling and taps during a refresh; returning false lets events through as
                // usual.
                return mIsRefreshing;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before loadData runs, because its callbacks end in
        // finishLoadData, which calls notifyDataSetChanged on mHeaderFooterViewAdapter.
        initRecyclerView();

        initRefreshLayout();

        // The spinner covers the first load; finishLoadData hides it whether the request succeeds
        // or fails.
        showProgressBar();

        loadData();

        isInit = true;

    }


    private int preCount = 0;

    private boolean isInit = false;


    private View loadMoreView = null;


    /**
     * 初始化recyclerView
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LeaveMessageListAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getActivity(), LeaveMessageDetailActivity.class);
                // The row's id is sent to the detail screen under the "id" extra.
                intent.putExtra("id", newsList.get(position).getId());
                getActivity().startActivity(intent);

            }
        });
        // The RecyclerView gets the header/footer wrapper rather than mAdapter, so change
        // notifications are sent through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }

    private void createHeadView() {
    }

    /**
     * 创建加载更多的视图
     */
    private void createLoadMoreView() {
        // The parent is passed only for layout params and attachToRoot is false, because the
        // footer adapter adds the view itself.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * 初始化RecyclerView的swipe
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request starts, so the list is locked for the whole reload.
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
        // The token is the MD5 of the time string followed by the app's api token. The same time
        // string is sent as "time", so for time T and token K the request carries time=T and
        // apitoken=md5(T+K).
        String tempDate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        // "sid" is added only when a user is logged in; otherwise the request goes without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
        {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler and the callbacks run on the main thread, so they can touch views.
        RetrofitHelper.getIndexAPI().getmyhotmessage(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result leaves the list unchanged, but finishLoadData still ends
                        // the loading state.
                        if (o != null)
                        {
                            LeaveMessageListBean leaveMessageListBean = (LeaveMessageListBean) o;
                            // Status 1 replaces the rows. Any other status empties the list, so
                            // the screen shows no rows rather than the previous ones.
                            if (leaveMessageListBean.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(leaveMessageListBean.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the previous rows stay, and finishLoadData still clears the
                        // refresh indicator, the spinner and the touch lock.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }




    /**
     * 添加数据完成结束刷新界面
     */
    public void finishLoadData() {
        // setRefreshing(false) is called only when the indicator is actually on. The null check
        // covers views already cleared by unbind.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag re-enables touch on the list.
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null after the view binding is unbound, so the check avoids touching a
        // released view.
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
}
