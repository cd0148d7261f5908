/*
 * Shows one zone's circle posts, chosen by lmid, in a two-column grid with pull-to-refresh, paging
 * on scroll and an upload button. finishCreateView builds the list, the refresh handling and the
 * footer, then calls loadData, which replaces circleList with the first page. Scrolling near the
 * end calls loadMoreCircles, which asks for posts after the id of the last post held and appends
 * them. A page shorter than PAGE_SIZE removes the loading footer, and finishLoadData adds it back
 * after the next full reload. While a pull-to-refresh is running, mIsRefreshing makes the grid
 * ignore touches.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表形式的圈子
 */
public class LivingVideoFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    /**
     * A page with fewer than 8 posts is taken as the last one, so paging stops; for example, 5
     * returned posts are appended and then the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * 是否正在刷新数据标志
     */
    private boolean mIsRefreshing = false;

    //显示等待圖標
    private View loadMoreView = null;
    /**
     * 添加header和footer
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LivingVideoAdapter mAdapter = null;

    private List<Object> bannerList = new ArrayList<>();
    /**
     * Shared with mAdapter as its backing list, so every change here must be followed by a notify
     * on the wrapping adapter.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private String title = "";

    private int lmid = 0;

    /**
     * The zone id given here is sent as "zoneid" in both list requests.
     */
    public static LivingVideoFragment newInstance(int lmid) {
        LivingVideoFragment livingvideoFragmentFragment = new LivingVideoFragment();
        livingvideoFragmentFragment.setMulti(false);
        livingvideoFragmentFragment.setLmid(lmid);
        return livingvideoFragmentFragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // The spinner is shown before the first request, and loadData's completion or error path
        // hides it.
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建底部弹出框
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            if (type == 1) {

                            } else if (type == 2) {
                                // Choosing type 2 opens the upload screen and passes this zone's
                                // id along with fixed markers that tie the upload to circles.
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }

                        }
                    }, false).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }

            }
        });
    }

    /**
     * 界面初始化
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        // Two columns, matching the half-screen-wide rows that LivingVideoAdapter creates.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        //添加监听代理函数
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Smallvideo.class);
                // The cast requires CircleItem.Circle to be Serializable, otherwise it throws
                // ClassCastException; the result comes back under request code 119.
                intent.putExtra("send_object", (Serializable) circleList.get(position));
                intent.putExtra("send_int", position);
                startActivityForResult(intent, 119);
            }
        });
        //封装有header和footer的adapter，其实就是加了header和footer的一个recyclerview
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        //初始化加载更多监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreCircles();
                // The footer is shown only when loadMoreCircles actually sent a request, which
                // happens only for a non-empty list.
                if (circleList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the grid cannot be scrolled and paging
                // cannot start while the first page is being reloaded.
                if (mIsRefreshing) {
                    //正在刷新数据，此时不能执行上拉刷新操作
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置下拉刷新
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so that touch blocking begins at once; finishLoadData
                // clears it on both success and error.
                mIsRefreshing = true;
                loadData();
                //设置是否可加载更多标记
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /**
     * 创建头部布局
     */
    private void createHeadView() {

    }


    private void createLoadMoreView() {
        // The RecyclerView is passed as the parent only so the footer gets proper layout params;
        // it is not attached, because the wrapping adapter hosts it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        //添加上拉加载更多布局
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until a paging request starts.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        //获得时间
        String currdate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(currdate + MyApplication.getInstance().getApitoken()));
        map.put("time", currdate);
        // Asks for the first page of this zone. "subid" is fixed at 0, and "sid" is sent only for
        // a logged-in user.
        map.put("zoneid", lmid);
        map.put("subid", 0);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().getzoneinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem result = (CircleItem) o;
                            if (result.getStatus() == 1) {
                                // Only a status of 1 replaces the list. A successful reply with
                                // null data leaves it empty, and any other status keeps the old
                                // posts.
                                circleList.clear();
                                if (result.getData() != null) {
                                    circleList.addAll(result.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, finishLoadData still runs so the refresh spinner stops and
                        // touches are allowed again.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    /**
     * 分页加载更多数据
     */
    public void loadMoreCircles() {
        //判断下是否有更多的数据，有就去加载更多数据
        if (circleList.size() > 0) {
            showProgressBar();
            //获得时间
            String currdate = DateUtil.getTempDate();

            HashMap<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(currdate + MyApplication.getInstance().getApitoken()));
            map.put("time", currdate);
            map.put("zoneid", lmid);
            map.put("subid", 0);
            // For example, if the last post held has id 57, the server is asked for posts that
            // follow post 57.
            map.put("id", circleList.get(circleList.size()-1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem result = (CircleItem) o;
                                if (result.getStatus() == 1) {
                                    // Null data or a short page both mean the end has been
                                    // reached, so the footer is hidden and removed until the next
                                    // full reload.
                                    if (result.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (result.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Appended in place, so mAdapter sees the new posts after
                                        // the notify in finishLoadMoreData.
                                        circleList.addAll(result.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error and completion paths both hide the footer and spinner; the
                            // footer stays attached, so a later scroll can try again.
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


    public void seach(String title) {
        this.title = title;
        loadData();
    }

    /**
     * Called after every first-page load, whether it succeeded or failed. It stops the swipe
     * spinner and adds the footer back if a short page removed it, so paging can resume. It then
     * refreshes the wrapped list, hides the progress view and clears mIsRefreshing so touches
     * reach the grid again.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if(loadMoreView!=null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

    }

    /**
     * Refreshes the whole wrapped list after posts are appended, then hides the footer and
     * spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Uses this layout's CircleProgressView both to show progress and to start its animation.
     */
    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return lmid;
    }
}
