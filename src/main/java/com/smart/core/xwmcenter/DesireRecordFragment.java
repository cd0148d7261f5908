/*
 * Shows one wish: a header with its remark, name and phone, the list of its record entries, and a
 * button to claim or complete it. loadData fetches the detail for mLmID, refills newsList in place
 * (the same list the adapter shows), fills the header and chooses the button's text and
 * visibility, then finishLoadData ends the refresh state and redraws. A button click reads the
 * last loaded mDesireDetailData; after confirmation startGet or startFinish posts the action and,
 * on success, calls loadData again. Setup order matters: finishCreateView builds the RecyclerView
 * and its header/footer wrapper before the first load, because loading writes to the header views.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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

public class DesireRecordFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.get_desire)
    public TextView get_desire;

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    //碎片是否已经初始化
    private boolean isInit = false;
    //判断是否正在刷新
    private boolean mIsRefreshing = false;
    /**
     * The wish id, sent as the "id" parameter by the detail, claim and finish requests; set
     * through newInstance.
     */
    private int mLmID;
    //头View
    private View headView = null;
    private TextView title;
    private TextView user;
    private TextView phone;

    private View loadMoreView = null;
    private DesireRecordAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same instance is handed to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter always sees current data.
     */
    private List<DesireDetail.Item> newsList = new ArrayList<>();

    private boolean islazyload = true;
    /**
     * Null until the first successful load; the click handler ignores clicks while it is null.
     */
    private DesireDetail.DesireDetailData mDesireDetailData;

    /**
     * Returning true consumes every touch while a pull-to-refresh is running, so the list cannot
     * be scrolled while its data is being replaced; finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // Inflated against the RecyclerView without attaching, so the header gets layout params
        // suited to that parent.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_desire, mRecyclerView, false);
        title = headView.findViewById(R.id.header_title);
        user = headView.findViewById(R.id.header_user);
        phone = headView.findViewById(R.id.header_phone);
        // Needs mHeaderFooterViewAdapter, so this must run after initRecyclerView has created the
        // wrapper.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    //创建加载更多View
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is added hidden, and onLoadMore keeps it hidden.
        loadMoreView.setVisibility(View.GONE);
    }

    public static DesireRecordFragment newInstance(int id, boolean isLazyLoad) {
        DesireRecordFragment mDesireRecordFragment = new DesireRecordFragment();
        mDesireRecordFragment.setmLmID(id);
        mDesireRecordFragment.setMulti(true);
        mDesireRecordFragment.setIslazyload(isLazyLoad);
        return mDesireRecordFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_desire_detail;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode loading happens only when hasLoaded and isUserVisible are true and isInit
        // is false. If all three are true, the list was already loaded and only finishLoadData
        // runs; any other combination returns. Example: the first call from finishCreateView while
        // visible loads. Since hasLoaded is then set false, later calls return early.
        if (islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) finishLoadData();
                return;
            }
        }
        showProgressBar();
        loadData();
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Must be set before lazyLoad so the lazy gate lets the first load through.
        hasLoaded = true;
        lazyLoad();
        get_desire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDesireDetailData == null)
                    return;
                // Mirrors the button setup in loadData: status 0 asks to claim, status 1 asks to
                // complete only when getIsvid() is 1, and any other state does nothing.
                switch (mDesireDetailData.getStatus()) {
                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("确认要认领心愿吗？").setPositiveButton("认领", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startGet();
                            }
                        }).setNegativeButton("取消", null).show();
                        break;
                    case 1:
                        if (mDesireDetailData.getIsvid() == 1) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                            builder2.setMessage("确认要完成心愿吗？").setPositiveButton("是的，已完成", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startFinish();
                                }
                            }).setNegativeButton("否", null).show();
                        }
                        break;
                }
            }
        });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // resetLoadMoreView removes the footer, so it is added again here before redrawing; it
        // stays hidden because its visibility is GONE.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables touches blocked by the listener set in SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Assumes createLoadMoreView has already run, since loadMoreView is dereferenced without a
        // check.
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

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new DesireRecordAdapter(mRecyclerView, newsList);
        // The record adapter is wrapped so a header and a footer can be placed around its rows;
        // the wrapper, not mAdapter, is set on the RecyclerView and receives every notify call.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Reaching the end of the list requests no further page; it removes and hides the footer
        // and redraws.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                resetLoadMoreView();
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
                // Set before the request starts so scrolling stays blocked until finishLoadData or
                // the error path clears it.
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

    public void resetLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void loadData() {
        // The apitoken is the MD5 of this timestamp joined to the app token, so the time must be
        // sent with it for the value to be checked; startGet and startFinish build the same map,
        // but they pass the id as a string.
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The subscription is tied to the fragment's lifecycle; the request runs on the io
        // scheduler and results come back on the main thread because the callbacks touch views.
        RetrofitHelper.getXWMAPI().getwishdetail(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null response or a status other than 1 leaves the list, header and
                        // button unchanged, but the code below still ends the loading state.
                        if (response != null) {
                            DesireDetail newsInfo = (DesireDetail) response;
                            if (newsInfo.getStatus() == 1) {
                                // Assigned even when getData() is null, which makes later button
                                // clicks do nothing.
                                mDesireDetailData = newsInfo.getData();
                                if (newsInfo.getData() != null) {
                                    newsList.clear();
                                    if (newsInfo.getData().getItem() != null) {
                                        newsList.addAll(newsInfo.getData().getItem());
                                    }
                                    if (title != null) {
                                        title.setText(newsInfo.getData().getRemark());
                                    }
                                    if (user != null) {
                                        user.setText(newsInfo.getData().getName());
                                    }
                                    if (phone != null) {
                                        phone.setText(newsInfo.getData().getPhone());
                                    }
                                    if (newsInfo.getData().getStatus() == 0) {
                                        get_desire.setVisibility(View.VISIBLE);
                                        get_desire.setText("认领心愿");
                                    } else if (newsInfo.getData().getStatus() == 1 && newsInfo.getData().getIsvid() == 1) {
                                        get_desire.setVisibility(View.VISIBLE);
                                        get_desire.setText("完成心愿");
                                    } else {
                                        get_desire.setVisibility(View.GONE);
                                    }

                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures also end the refresh state, so the list can be touched again
                        // after a network error.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Claims the wish. A status of 1 reloads the detail so the button switches to its next state;
     * any other status shows the server's message, which the + "" turns into the text "null" when
     * the message is absent.
     */
    private void startGet() {
        String time = DateUtil.getTempDate();
        Map map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", "" + mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().providewish(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo newsInfo = (BaseInfo) response;
                            if (newsInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("认领成功");
                                loadData();
                                return;
                            }
                            ToastHelper.showToastShort(newsInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors show a toast and do not reload.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("认领失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Marks the wish as done, using the same request shape as startGet; a status of 1 reloads the
     * detail and otherwise the server's message is shown.
     */
    private void startFinish() {
        String time = DateUtil.getTempDate();
        Map map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", "" + mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().finishwish(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo newsInfo = (BaseInfo) response;
                            if (newsInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("操作成功");
                                loadData();
                                return;
                            }
                            ToastHelper.showToastShort(newsInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("操作失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
