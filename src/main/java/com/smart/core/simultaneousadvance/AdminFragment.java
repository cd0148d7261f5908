/*
 * Drives an administrator screen with a header, a paged list of supporters, pull-to-refresh and a
 * sector menu. The header holds a horizontal task list and a search entry. The supporter rows can
 * be swiped and deleted. The sector menu opens screens that add a supporter or a task. loadData
 * fetches the tasks and the first page of supporters and replaces the contents of both lists.
 * loadMoreData appends later pages, keyed on the last supporter's id. The two adapters read these
 * same list instances, so every response only changes the lists and then notifies.
 * initRecyclerView must run before any response arrives, because the callbacks use the wrapper
 * adapter, the task adapter and the footer view that it builds.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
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

public class AdminFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tab_channel)
    public SectorMenuButton tab_channel;

    private RecyclerView centercycle;
    private ImageView center_search;

    private int preCount = 0;
    /**
     * Set once lazyLoad has shown the spinner. After that, a visible and loaded fragment only
     * finishes the load state instead of starting again.
     */
    private boolean isInit = false;
    /**
     * A load-more page with at least this many rows keeps the footer for another page. A page of 5
     * rows is still appended, but the footer is removed as the last page.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * True from the start of a pull-to-refresh until finishLoadData. While it is true, the touch
     * listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View centerView = null;
    private View loadMoreView = null;
    private GuiderListAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the task header and the load-more footer sit around the supporter rows.
     * Changes to the rows are announced through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same instance is passed to GuiderListAdapter. loadData replaces its contents,
     * loadMoreData appends to it and a confirmed delete removes from it.
     */
    private List<AdminInfo.Supporters> mSupporters = new ArrayList<>();
    /**
     * The same instance is read by AdminTaskListAdapter in the header, so loadData refills it in
     * place.
     */
    private List<AdminInfo.Tasks> mTasks = new ArrayList<>();

    private AdminTaskListAdapter mAdminTaskListAdapter;

    private boolean islazyload = true;
    private int followerid = 0;

    /**
     * The id and the lazy flag are stored before the fragment is attached. lazyLoad and
     * getFollowerid read them later.
     */
    public static AdminFragment newInstance(int id,boolean islazyload) {
        AdminFragment fragment = new AdminFragment();
        fragment.setMulti(false);
        fragment.setFollowerid(id);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    @Override
    public void lazyLoad() {
        // With lazy loading on, the spinner starts only when hasLoaded and isUserVisible are true
        // and isInit is still false. The first visible creation passes this check. A later call on
        // a visible fragment that was already initialised finishes the load state instead.
        if(islazyload){
            if(!hasLoaded || !isUserVisible || isInit) {
                if(hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        // Clearing hasLoaded and setting isInit makes every later lazy call return early until a
        // new view is created.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list, its adapters and the footer must exist before lazyLoad or any load callback
        // touches them.
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as created so that the lazy check in lazyLoad can pass.
        hasLoaded = true;
        lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_admin;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches every time the fragment starts. The load-more count is reset so paging starts
        // over from the new first page.
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, because the header is added to it at the
     * end.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getContext()).inflate(R.layout.admincenter_layout, mRecyclerView, false);
        centercycle = centerView.findViewById(R.id.news_center);
        center_search = centerView.findViewById(R.id.center_search);
        centercycle.setHasFixedSize(true);
        LinearLayoutManager centerManager = new LinearLayoutManager(getContext());
        centerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(centerManager);
        mAdminTaskListAdapter = new AdminTaskListAdapter(centercycle, mTasks);
        mAdminTaskListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Opens the task detail screen for the tapped task's id. The position indexes
                // mTasks, the list the header adapter shows.
                NewsUtil.GoAdvTypeinforActivity(getContext(),mTasks.get(position).getId(),"TaskDetailFragment","任务详情",1);

            }
        });
        //加载查询
        center_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the supporter search screen with id 0, since no particular record is
                // selected.
                NewsUtil.GoAdvTypeinforActivity(getContext(),0,"SimAdvSearchFragment","查询联户干部",0);
            }
        });
        centercycle.setAdapter(mAdminTaskListAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        // The footer starts hidden and is shown only by onLoadMore while a further page is being
        // requested.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short or empty page removes the footer. A refresh reloads the first page, so the
        // footer is added back here to allow paging again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper rather than mAdapter, so the header and footer positions are
        // counted too.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Runs after every load-more emission that did not fail, even one with status other than 1.
     * The spinner and footer are therefore always cleared.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getFollowerid() {
        return followerid;
    }

    public void loadMoreData() {
        // With no rows there is no last id to page from, so no request is sent.
        if (mSupporters.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            // The request is signed with the MD5 of the current time string joined to the app's
            // API token. The same time string is sent alongside so the token can be checked.
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            // The id of the last row loaded acts as the paging cursor for the next page.
            map.put("lid", mSupporters.get(mSupporters.size() - 1).getId());
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.GetAdvanceAPI()
                    .getadminshowinfomore(map)
                    .compose(AdminFragment.this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object info) throws Exception {
                                       if (info != null) {
                                           AdminSupporterData newsdata = (AdminSupporterData) info;
                                           if (newsdata.getStatus() == 1) {
                                               // A null page means nothing more to load, so the
                                               // footer is removed for good until a refresh
                                               // restores it.
                                               if (newsdata.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else if (newsdata.getData().size() >= PAGE_SIZE) {
                                                   mSupporters.addAll(newsdata.getData());
                                               } else {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                                   mSupporters.addAll(newsdata.getData());
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }
                    ,

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure only the footer and spinner are hidden. The rows
                                    // already loaded stay, and scrolling can try again.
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

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        // The adapter reads mSupporters directly, so positions passed to these callbacks index
        // that list.
        mAdapter = new GuiderListAdapter(mRecyclerView, mSupporters, new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onAllClick(int position) {
                Intent intent = new Intent(getContext(), GuiderDetailActivity.class);
                // Passes the supporter's id, with a second extra fixed at 1, to the detail screen.
                intent.putExtra("send_int", mSupporters.get(position).getId());
                intent.putExtra("send_int_string",1);
                getContext().startActivity(intent);
            }

            @Override
            public void onSelectClick(int position) {
            }
            @Override
            public void onItemDeleteClick(int position) {
                // The dialog opens only when CommonUtil.isFastClick returns true for this tap.
                if (CommonUtil.isFastClick()) {
                    // The supporter object is captured, not its position. A reload or another
                    // delete may shift the list before the dialog is confirmed.
                    final AdminInfo.Supporters supporter = mSupporters.get(position);
                    new AlertDialog.Builder(getContext())
                            .setMessage("确认删除" + supporter.getName() + "吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Finds the row again by id at confirm time. If the row is no
                                    // longer in the list, nothing is deleted.
                                    int index = indexOfSupporter(supporter);
                                    if (index >= 0) {
                                        Deleteitem(index);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        }, 1);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

            }
        });

        // Created before createHeadView and createLoadMoreView, which both add views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Requests the next page and then shows the footer. The response handlers hide the footer
        // again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //屏蔽滑动
        SetRecycleNoScroll();
        List<ButtonData> buttonDatas = new ArrayList<>();
        //icon of button
        int[] drawable = {R.drawable.pop_add, R.drawable.pop_guider, R.drawable.pop_task};
        // Builds three icon buttons in the order given by drawable. The indices received in
        // setListener follow that order.
        for (int i = 0; i < 3; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(getContext(), drawable[i], 0);
            buttonData.setBackgroundColorId(getContext(), R.color.transparent);
            buttonDatas.add(buttonData);
        }
        //add buttons and listener
        tab_channel.setButtonDatas(buttonDatas);
        setListener(tab_channel);
    }


    private void setListener(final SectorMenuButton sectorMenuButton) {
        sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Index 1 opens the add-supporter screen and index 2 opens the add-task screen.
                // Index 0 has no action here.
                if (index == 1) {
                    Intent intent = new Intent(getContext(), AddGuiderActivity.class);
                    getContext().startActivity(intent);
                } else if (index == 2) {
                    Intent intent = new Intent(getContext(), AddTaskActivity.class);
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so that touches on the list are blocked until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /**
     * Returns the position of the row whose id matches, or -1 if there is none. Both ids go
     * through String.valueOf, so they are compared as text.
     */
    private int indexOfSupporter(AdminInfo.Supporters supporter) {
        String id = String.valueOf(supporter.getId());
        for (int i = 0; i < mSupporters.size(); i++) {
            if (id.equals(String.valueOf(mSupporters.get(i).getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * position was looked up when the delete was confirmed. The row is dropped locally, found
     * again by id, only after the server reports status 1.
     */
    private void Deleteitem(final int position) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Captured so the success callback can find the row again by id. Its position may change
        // while the request is in flight.
        final AdminInfo.Supporters supporter = mSupporters.get(position);
        map.put("id", supporter.getId()+"");
        RetrofitHelper.GetAdvanceAPI()
                .delsupport(map)
                .compose(AdminFragment.this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object info) throws Exception {
                                   hideProgressBar();
                                   BaseInfo baseInfo = (BaseInfo) info;
                                   // Only status 1 removes the row. Any other status leaves the
                                   // list as it was and shows the server's message.
                                   if (baseInfo.getStatus() == 1) {
                                       ToastHelper.showToastShort("删除成功");
                                       // Looked up again after the response, because loadData or
                                       // loadMore may have replaced or grown the list meanwhile.
                                       int index = indexOfSupporter(supporter);
                                       if (index >= 0) {
                                           mSupporters.remove(index);
                                       }
                                       mAdapter.notifyDataSetChanged();
                                   } else {
                                       ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                   }
                               }
                           }
                ,

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                // A network or parsing error leaves the row in place and shows a
                                // generic retry message.
                                ToastHelper.showToastShort("删除失败，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }


    public boolean islazyload() {
        return islazyload;
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be dragged while a refresh
                // is in progress.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // Signed like loadMoreData, but without a cursor, so the server returns the first page of
        // supporters together with the tasks.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.GetAdvanceAPI()
                .getadminshowinfo(map)
                .compose(AdminFragment.this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object info) throws Exception {
                                   if(info!=null){
                                       AdminInfo adminInfo = (AdminInfo) info;
                                       // Both lists are cleared only on status 1. A failed status
                                       // keeps the previous rows on screen.
                                       if (adminInfo.getStatus() == 1) {
                                           mTasks.clear();
                                           mSupporters.clear();
                                           if(adminInfo.getData()!=null){
                                               if(adminInfo.getData().getTasks()!=null){
                                                   mTasks.addAll(adminInfo.getData().getTasks());
                                                   // The task adapter is notified directly. Supporter
                                                   // rows are refreshed later, through the wrapper in
                                                   // finishLoadData.
                                                   mAdminTaskListAdapter.notifyDataSetChanged();
                                               }
                                               if(adminInfo.getData().getSupporters()!=null){
                                                   mSupporters.addAll(adminInfo.getData().getSupporters());
                                               }
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                ,

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // finishLoadData still runs on failure, so the refresh spinner
                                // stops and touches are unblocked.
                                hideProgressBar();
                                finishLoadData();
                                ToastHelper.showToastShort("加载失败，请检查网络");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    @Override
    public void showProgressBar() {
        // Guarded because the bound views are null before binding and after unbind.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void setFollowerid(int id) {
        this.followerid = id;
    }

    public void setIslazyload(boolean islazy) {
        this.islazyload = islazy;
    }
}
