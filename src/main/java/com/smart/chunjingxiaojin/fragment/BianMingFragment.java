/*
 * Shows service entries in a pull-to-refresh RecyclerView with no header. finishCreateView sets up
 * the list and refresh listener, shows the spinner and calls loadData. Its single request refills
 * newsList in place and ends in finishLoadData on both success and failure. mIsRefreshing, raised
 * on pull and cleared in finishLoadData, makes the list swallow touches during a refresh.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.BianMingAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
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

/**
 * 便民服务 fragment
 */

public class BianMingFragment extends RxLazyFragment {

    /**
     * Sets multi to false on the new instance, through the inherited setMulti, before returning
     * it.
     */
    public static BianMingFragment newInstance() {

        BianMingFragment fragment = new BianMingFragment();
        fragment.setMulti(false);

        return fragment;
    }

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    /**
     * Raised by a pull-to-refresh and cleared in finishLoadData; the first load leaves it false.
     */
    private boolean mIsRefreshing = false;

    private BianMingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same instance is given to BianMingAdapter, so loadData clears and refills it instead of
     * reassigning.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();

        isInit = true;
    }

    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // Signed with the MD5 of the temp date string plus the app token, with that time string
        // sent beside the hash.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getIndexAPI().getmultilist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            BianMingData data = ((BianMingData) o);

                            // Only status 1 replaces the list; a null response or any other status
                            // keeps the old entries but still resets loading state.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(data.getData());
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // The error path resets refresh state like success, then reports the
                        // failure through showLoadFail.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void finishLoadData() {
        // The isRefreshing check keeps this correct after the first load, which shows the spinner
        // without any refresh gesture.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The wrapper is notified because it, not mAdapter, is attached to the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Raised before the request starts so touches stay blocked until finishLoadData
                // lowers it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new BianMingAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        SetRecycleNoScroll();
    }





    /**
     * 头部视图
     */
    private void createHeadView(){
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes each touch while refreshing, so the list cannot be
                // scrolled or tapped mid-reload.
                return mIsRefreshing;
            }
        });

    }

    @Override
    public void showProgressBar() {

        // Guards against calls after unbind has cleared the bound views.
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
    public int getLayoutResId() {
        // Same layout as BaikeFragment, so both bind the recycle, circle_progress and
        // swipe_refresh_layout ids.
        return R.layout.bianmingfragmnet_layout;
    }
}
