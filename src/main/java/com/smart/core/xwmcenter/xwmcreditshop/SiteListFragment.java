/*
 * Lets the user pick one site from a list fetched from the server, then opens CreditShopActivity
 * for it. loadData sends a time string with an md5 token built from it and the app's api token. On
 * the main thread it replaces newsList, which SiteListAdapter shares by reference, and calls
 * finishLoadData to refresh the wrapper adapter, stop the spinners and lift the touch block. Both
 * onStart and pull-to-refresh call loadData. The task_ok button reads the adapter's selectid as an
 * index into newsList.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiteListFragment extends RxLazyFragment {


  @BindView(R.id.recycle)
  public RecyclerView mRecyclerView;

  @BindView(R.id.circle_progress)
  public CircleProgressView mProgress;

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout mRefreshLayout;

    /**
     * isInit records that lazyLoad has passed its checks once. mIsRefreshing is true from a pull
     * until finishLoadData, and it blocks list touches meanwhile.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private SiteListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<SiteList.SiteListData> newsList = new ArrayList<>();
    private int supporterid=-1;
    private boolean islazyload=true;

  /**
   * Returning true consumes the event, so RecyclerView's own touch handling, and with it
   * scrolling, is skipped while a refresh runs.
   */
  private void SetRecycleNoScroll(){
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return isRefreshing(SiteListFragment.this);
      }
    });
  }

  private void createHeadView() {
    }



    /**
     * These static accessors let the anonymous listeners below reach fragment state through an
     * explicit instance.
     */
    public static List getNewsList(SiteListFragment fragment) {
    return fragment.newsList;
  }
  public static SiteListAdapter getAdapter(SiteListFragment fragment) {
    return fragment.mAdapter;
  }

  public static View getLoadMoreView(SiteListFragment fragment) {
    return fragment.loadMoreView;
  }

  public static boolean isRefreshing(SiteListFragment fragment) {
    return fragment.mIsRefreshing;
  }

  public static boolean setRefreshing(SiteListFragment fragment, boolean refrshing) {
    fragment.mIsRefreshing = refrshing;
    return fragment.mIsRefreshing;
  }

  public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(SiteListFragment fragment) {
    return fragment.mLoadMoreOnScrollListener;
  }

  /**
   * Needs mHeaderFooterViewAdapter to exist already. The footer starts hidden.
   */
  private void createLoadMoreView() {
    loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
        mRecyclerView, false);
    mHeaderFooterViewAdapter.addFooterView(loadMoreView);
    loadMoreView.setVisibility(View.GONE);
  }
  /**
   * islazy decides whether lazyLoad waits for visibility before showing the spinner.
   */
  public static SiteListFragment newInstance(boolean islazy) {
    SiteListFragment fragment = new SiteListFragment();
    fragment.setMulti(false);
    fragment.setIslazyload(islazy);
    return fragment;
  }
    @Override
    public void lazyLoad() {
        // In lazy mode it goes on only if the views exist (hasLoaded), the fragment is visible and
        // it hasn't run before. A visible call after init just runs finishLoadData. Otherwise, and
        // always in non-lazy mode, it shows the spinner and flips the flags; the fetch itself
        // comes from loadData.
        if(this.islazyload==true) {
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

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_selecttask;
  }

  /**
   * Detaches the footer, then runs finishLoadMoreData. finishLoadData adds the footer back when no
   * footers remain.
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

  public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }


    // Puts the load-more footer back, still hidden, if onLoadMore removed it.
    if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
      if (loadMoreView != null) {
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
      }
    }

    mHeaderFooterViewAdapter.notifyDataSetChanged();

            hideProgressBar();//隐藏圆圈进度条

        // Clearing the flag re-enables touches on the list.
        mIsRefreshing = false;
  }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();//隐藏圆圈进度条
  }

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

  public void initRecyclerView() {

    mRecyclerView.setHasFixedSize(true);
    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mAdapter = new SiteListAdapter(mRecyclerView, newsList);
    // A row tap calls Setdata with the item at that position, the same toggle the row's button
    // runs.
    mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

        SiteListAdapter.SiteListViewHolder taskListViewHolder = (SiteListAdapter.SiteListViewHolder)
            holder;

        getAdapter(SiteListFragment.this).Setdata((SiteList.SiteListData) getNewsList(SiteListFragment.this).get(position),taskListViewHolder,position);

      }
    });
    // Order matters here: the site adapter must exist before the wrapper, and the wrapper must
    // exist before createLoadMoreView.
    mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
    mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

    createHeadView();
    createLoadMoreView();

    // When the scroll listener asks for more, the footer is detached and then shown. No further
    // page is fetched.
    mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
      @Override
      public void onLoadMore() {
        removeLoadMoreView();
        getLoadMoreView(SiteListFragment.this).setVisibility(View.VISIBLE);

      }
    };

    mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    SetRecycleNoScroll();
  }

  public void initRefreshLayout() {
    mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    // A pull marks the fragment as refreshing before fetching, then resets the load-more counter.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        setRefreshing(SiteListFragment.this, true);
          loadData();
        if (getLoadMoreOnScrollListener(SiteListFragment.this) != null) {
          getLoadMoreOnScrollListener(SiteListFragment.this).resetCurrentCount();
        }
      }
    });
  }

  @Override
  public void loadData() {
    // The server gets the time string, plus md5(time + api token) as apitoken, so both must come
    // from this one getTempDate call.
    String string=DateUtil.getTempDate();
    HashMap maps=new HashMap<>();
    maps.put("apitoken", StringUtil.md5(string+MyApplication.getInstance().getApitoken()));
    maps.put("time",string);
    // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on an io thread,
    // and results arrive on the main thread.
    RetrofitHelper.getXWMCreditAPI().getsite(maps).compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object datas) throws Exception {

        if (datas != null) {
          SiteList data = (SiteList)datas;
          // Any non-null response replaces the list, and a status other than 1 leaves it empty. A
          // null response keeps the old items. A new list starts with no site chosen.
          getNewsList(SiteListFragment.this).clear();
          getAdapter(SiteListFragment.this).setSelectid(-1);
          if(data.getStatus()==1) {
            getNewsList(SiteListFragment.this).addAll(data.getData());
          }else {
            getNewsList(SiteListFragment.this).clear();
          }
        }
        hideProgressBar();
        finishLoadData();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // A failure still clears the refresh state and the spinners, so the list can be used
        // again.
        finishLoadData();
        hideProgressBar();
      }
    }, new Action() {
      @Override
      public void run() throws Exception {

      }
    });

  }

    @Override
  public void onStart(){
    super.onStart();
    loadData();
  }

  @OnClick({ R.id.task_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.task_ok:
        // With no adapter or no site chosen, only a prompt is shown. Otherwise the chosen item's
        // id and name go out as the "siteid" and "name" extras.
        if (mAdapter==null||mAdapter.getSelectid()==-1){
          ToastHelper.showToastShort("请选择站点");
        }else {
          Intent intent = new Intent();
          intent.setClass(getContext(), CreditShopActivity.class);
          intent.putExtra("siteid",newsList.get(getAdapter(SiteListFragment.this).getSelectid()).getId());
          intent.putExtra("name",newsList.get(getAdapter(SiteListFragment.this).getSelectid()).getName());
          startActivity(intent);
        }
        break;
      default:
    }
  }

  public boolean islazyload() {
    return islazyload;
  }

  public void setIslazyload(boolean islazyload) {
    this.islazyload = islazyload;
  }
}
