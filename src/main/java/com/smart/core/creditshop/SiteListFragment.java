/*
 * Shows the list of sites returned by the credit API, lets the user pick one, and opens
 * CreditShopActivity for the picked site. onStart and pull-to-refresh both call loadData. loadData
 * signs the request with a hash of the current time and the app token, then refills newsList,
 * which the adapter shares. finishLoadData then refreshes the wrapping adapter, hides the spinner
 * and unlocks touches. lazyLoad only decides when the spinner first appears; the request itself
 * always comes from onStart or a refresh.
 */
package com.smart.core.creditshop;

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
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.xwmcreditshop.SiteList;
import com.smart.core.xwmcenter.xwmcreditshop.SiteListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiteListFragment extends RxLazyFragment {

//TODO 数据分多页时,需要重写loadMore 数据

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set true when a swipe refresh starts and false in finishLoadData; while true the touch
     * listener consumes every event, so the list cannot be scrolled mid-refresh.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private SiteListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same list instance is handed to the adapter, so loadData changes it in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<SiteList.SiteListData> newsList = new ArrayList<>();

    private  int supporterid=-1;
    private  boolean islazyload =true;  //设置懒加载，适用于ViewPage+Fragment，否则设为 false


    /**
     * Pass false when the fragment is not hosted in a ViewPager, so the first lazyLoad call goes
     * straight to showing the spinner.
     */
    public static SiteListFragment newInstance(boolean islazyload){
        SiteListFragment fragment= new SiteListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;


    }
    public void setIslazyload(boolean b){  //设置懒加载
        islazyload =b;
    }

    public boolean  islazyload(){
        return  islazyload;
    }

    /**
     * 禁止刷新的时候 滑动RecycleView
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView receives no touches while
                // a refresh is running.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_selecttask;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // hasLoaded must be true before lazyLoad runs, or its gate returns without showing the
        // spinner.
        hasLoaded = true;
        lazyLoad();
    }

    private boolean isInit = false;
    @Override
    public void lazyLoad() {
        // Worked case with lazy loading on: the first call with hasLoaded true, isUserVisible true
        // and isInit false falls through and shows the spinner. Later calls see hasLoaded false or
        // isInit true and return. Only a call with all three true runs finishLoadData first.
        if (islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        // Clearing hasLoaded and setting isInit blocks the spinner from being shown again on later
        // visibility changes.
        hasLoaded= false;
        isInit = true; //加载完一次 下一次不用进入刷新
    }


  /*
   *********************************RecycleView 设置**************************************
   */

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter works on newsList directly, so the position passed to the click listener
        // indexes that same list.
        mAdapter = new SiteListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The adapter gets the tapped item, its holder and its position; the confirm
                // button later reads the choice back through getSelectid.
                mAdapter.Setdata(newsList.get(position), (SiteListAdapter.SiteListViewHolder) holder, position);
            }
        });
        // The RecyclerView gets the header/footer wrapper, not SiteListAdapter itself, so
        // data-change notifications are sent to mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        // No next page is requested here; the footer is taken out of the wrapper, and
        // finishLoadData puts it back on the next load.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                removeLoadMoreView();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createLoadMoreView() {
        // The RecyclerView is passed only for layout parameters; attachToRoot is false because the
        // wrapper adapter adds the view as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    public void removeLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        // This leaves the wrapper with no footer views, which is the condition finishLoadData
        // checks before re-adding loadMoreView.
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request starts, so the list stays locked until
                // finishLoadData runs. Resetting the listener's count starts load-more tracking
                // over for the fresh list.
                mIsRefreshing = true;
                loadData(); //刷新的时候 重新加载数据
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /*
    ************************************数据加载*****************************************
    */
    @Override
    public void showProgressBar() {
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

    public void finishLoadData() {
        // The null check lets this run safely even when the refresh layout is not bound.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The size check keeps loadMoreView from being added twice when the footer was never
        // removed.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            loadMoreView.setVisibility(View.GONE);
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
    public void loadData() {
        // The same tempDate string is both hashed with the token and sent as "time", so the two
        // parameters always describe the same moment.
        final String tempDate=DateUtil.getTempDate();
        final HashMap map2 = new HashMap<>();
        map2.put("apitoken",StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken()));
        map2.put("time",tempDate);
        // bindToLifecycle ties the request to the fragment's lifecycle. The network call runs on
        // the io scheduler and the callbacks run on the main thread, because they touch views.
        RetrofitHelper.getCreditAPI()
                .getsite(map2)
                .compose(bindToLifecycle())
                //工作在子线程运行
                .subscribeOn(Schedulers.io())
                //工作在主线程运行
                .observeOn(AndroidSchedulers.mainThread())
                //  订阅，运行该网络请求
                .subscribe(new Consumer<Object>() {
                             @Override
                             public void accept(Object Object) throws Exception {

                                 if(Object!=null){
                                     // Any non-null response is cast to SiteList.
                                     SiteList systemLogin= (SiteList)Object;

                                     // The list is emptied before the status check, so any status
                                     // other than 1 leaves it empty; a null response leaves it
                                     // untouched. A new list starts with no site chosen.
                                     newsList.clear();
                                     mAdapter.setSelectid(-1);
                                     if(systemLogin.getStatus()==1){  //  正常获取站点列表
                                         newsList.addAll(systemLogin.getData());
                                     }else {  //获取数据时发生错误  清空newslist
                                         newsList.clear();
                                     }
                                 }
                                 // Both the success path and the null-response path end with
                                 // finishLoadData, so the refresh indicator and the touch lock are
                                 // always released.
                                 hideProgressBar();
                                 finishLoadData();
                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) throws Exception { //请求失败

                                 // On failure newsList keeps its previous contents, but the
                                 // refresh still ends and touches are unlocked.
                                 finishLoadData();
                                 hideProgressBar();
                             }
                         }, new Action() {  //请求完成
                             @Override
                             public void run() throws Exception {
                             }
                         }
                );

    }


    @OnClick({R.id.task_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_ok:
                // A selectid of -1 means nothing is chosen. Any other value is used as an index
                // into newsList; loadData resets it to -1 whenever the list is refilled.
                if(mAdapter!=null&&mAdapter.getSelectid()!=-1) {
                    Intent  intent=new Intent();
                    intent.setClass(getContext(),CreditShopActivity.class);
                    // CreditShopActivity receives the chosen site's id as "siteid" and its name as
                    // "name".
                    intent.putExtra("siteid",newsList.get(mAdapter.getSelectid()).getId());
                    intent.putExtra("name",newsList.get(mAdapter.getSelectid()).getName());
                    startActivity(intent);
                }else {
                    ToastHelper.showToastShort("请选择站点");
                }
                break;


        }
    }
    @Override
    public void onStart() {
        super.onStart();

         // The list is fetched on every start, so coming back to this screen reloads the sites and
         // clears the previous choice.
         loadData();
    }
}
