/*
 * Shows the open service requests in a pull-to-refresh RecyclerView and opens a detail screen for
 * the tapped item. finishCreateView sets up the views and then calls lazyLoad, which decides
 * whether to fetch. loadData refills newsList, and finishLoadData then notifies the wrapping
 * adapter and stops both the spinner and the refresh indicator. A pull sets mIsRefreshing, which
 * blocks touches on the list until loading ends.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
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
 * 志愿者接单列表：等待志愿者接单的服务请求（getneedservicelist，一次返回全部，无分页），
 * 点击一条进入 XWMOrderTakingActivity 查看详情并接单。宿主 XWMOrderActivity 每次 onResume
 * 调用 loadData 刷新，接单后回到列表即可看到变化。
 */
public class XWMOrderFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /* 是否显示出来过*/
    private boolean isInit = false;
    /* 是否正在刷新*/
    private boolean mIsRefreshing = false;
    /* 列表适配器 */
    private XWMOrderAdapter mAdapter = null;
    /*头尾布局适配器 */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /* 列表数据 */
    private List<XWMOrderList.XWMOrder> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad skips its visibility checks and fetches on every call.
     */
    private boolean islazyload = true;

    public static XWMOrderFragment newInstance(boolean islazyload) {
        XWMOrderFragment fragment = new XWMOrderFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * 刷新时RecycleView无法滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a pull
                // refresh is running.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a fetch happens only when hasLoaded and isUserVisible are true and
            // isInit is false. If all three are true, only the finish step runs. Any other mix
            // returns without doing any work.
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded after the first fetch makes later lazy calls return at the check
        // above until finishCreateView sets it again. For example, if the view is created and
        // visible, the load runs once, after which hasLoaded is false and isInit is true.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The views are prepared first, so results delivered by the fetch have an adapter to
        // notify.
        initRecyclerView();
        initRefreshLayout();
        // This must be set before lazyLoad, or the lazy check would return without loading.
        hasLoaded = true;
        lazyLoad();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new XWMOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMOrderTakingActivity.class);
                // position indexes newsList directly, and the item's id is sent as the send_int
                // extra to the detail screen.
                intent.putExtra("send_int", newsList.get(position).getId());
                getContext().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so touches stay blocked until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 请求待接单列表；status 1 时整表替换，data 为空即清空
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the MD5 of the timestamp followed by the app token, and the same timestamp
        // string is also sent as time.
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        // sid is added only for a signed-in user, and anonymous requests omit it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getXWMAPI().getneedservicelist(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (null != object) {
                            XWMOrderList bean = (XWMOrderList) object;
                            // A reply with another status, or a null reply, keeps the previous
                            // list but still ends the loading state below.
                            if (bean.getStatus() == 1) {
                                newsList.clear();
                                if (bean.getData() != null) {
                                    newsList.addAll(bean.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end the loading state the same way, so the spinner and refresh
                        // indicator do not stay on after a failed request.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 视图已销毁（或尚未创建）时回来的结果只更新数据，不碰视图
     */
    public void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter != null) {
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        }
        hideProgressBar();
        // Resetting this flag re-enables the touch scrolling that the SetRecycleNoScroll listener
        // blocks.
        mIsRefreshing = false;
    }

    @Override
    public void showProgressBar() {
        // The progress view is null before binding and after unbind clears it, which is why this
        // check is needed.
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
