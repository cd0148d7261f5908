/*
 * Keeps one class's items in mlist and shows them through MyHelpAdapter, wrapped in a
 * HeaderFooterViewAdapter whose footer view marks paging. loadData fetches the first page and
 * replaces mlist. loadMoreData sends the id of the last loaded item and appends the reply. Each
 * first-page load ends in finishLoadData, and each load-more ends in finishLoadMoreData or its
 * error handler, and every one of these hides the spinner. A short page removes the footer, and
 * the next first-page load adds it back. Replies arrive on the main thread, where mlist and the
 * views change.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问政 list of one class (extra send_int = classid), opened from the class name of a row. Same list
 * as MyHelpFragment (gethelpinfolist / gethelpinfomore) filtered by classid, with follow toggling.
 */
public class ClassHelpActivity extends RxBaseActivity {
    /**
     * A load-more page shorter than this is taken as the end, and the footer is removed.
     */
    private static final int PAGE_SIZE = 4;

    /**
     * True during a pull refresh; the touch listener returns it, so the list ignores touches until
     * finishLoadData clears it.
     */
    protected boolean mIsRefreshing = false;
    protected MyHelpAdapter mAdapter;
    protected HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    protected LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    protected View loadMoreView = null;
    /**
     * Sent as classid with every list request; when it is nonzero, the title comes from the first
     * item's class name.
     */
    protected int classid = 0;

    /**
     * Passed to MyHelpAdapter; loads change it in place and then notify the wrapping adapter.
     */
    protected List<ProblemList.ProblemInfo> mlist = new ArrayList<>();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.myhelp_upload)
    public ImageView myhelp_upload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_view.setVisibility(View.VISIBLE);
        myhelp_upload.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            // getInt returns the 0 default when the key is absent.
            classid = getIntent().getExtras().getInt("send_int", 0);
        }
        // Placeholder title until a first page supplies a class name.
        titleview.setText(getTitleText());
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
    }

    protected String getTitleText() {
        return "问政";
    }

    @Override
    public void initToolBar() {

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

    protected HashMap<String, Object> baseParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        // apitoken is StringUtil.md5 of the time string followed by the app's token, and the same
        // time goes in the time key.
        param.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        param.put("time", time);
        // sid is added only when a user is logged in.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return param;
    }

    /**
     * Handles a first-page answer: replaces the list, takes the title from the class name.
     */
    protected void onListLoaded(Object result) {
        // A null result, a status other than 1 or missing data leaves the list as it is, but the
        // refresh still finishes.
        if (result != null) {
            ProblemList info = (ProblemList) result;
            if (info.getStatus() == 1 && info.getData() != null) {
                mlist.clear();
                mlist.addAll(info.getData());
                // Only a single-class view takes its title from the first item; an empty class
                // name keeps the old title.
                if (classid != 0 && mlist.size() > 0 && !StringUtil.isEmpty(mlist.get(0).getClassname())) {
                    titleview.setText(mlist.get(0).getClassname());
                }
            }
        }
        finishLoadData();
    }

    @Override
    public void loadData() {
        HashMap<String, Object> param = baseParams();
        param.put("classid", classid);
        // The call runs on the io scheduler and delivers on the main thread, where the list and
        // views are changed.
        RetrofitHelper.getMyHelpAPI().gethelpinfolist(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onListLoaded(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An error only ends the refresh and hides progress; the list stays and no
                        // message is shown.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadMoreData() {
        // With nothing loaded there is no last id to page from, so the footer is just hidden.
        if (mlist.size() > 0) {
            showProgressBar();
            HashMap<String, Object> param = baseParams();
            param.put("classid", classid);
            // Pages by the id of the last loaded item, not by a page number.
            param.put("id", mlist.get(mlist.size() - 1).getId());
            RetrofitHelper.getMyHelpAPI().gethelpinfomore(param)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                ProblemList info = (ProblemList) result;
                                if (info.getStatus() == 1) {
                                    // A short or empty page, for example 3 items against PAGE_SIZE
                                    // 4, marks the end: the footer is hidden and detached until
                                    // finishLoadData adds it back.
                                    if (info.getData() == null || info.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    if (info.getData() != null) {
                                        // Items are appended before finishLoadMoreData notifies
                                        // the wrapping adapter.
                                        mlist.addAll(info.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On error the list is kept, and only the footer and spinner are
                            // cleared.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion repeats the cleanup already done in finishLoadMoreData.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Row callbacks cover the class name, the follow button, a row tap and a media tap.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onClassNameClick(int position) {
                // already showing one class; another class opens its own list
                if (mlist.get(position).getClassid() != classid) {
                    Intent intent = new Intent();
                    intent.setClass(ClassHelpActivity.this, ClassHelpActivity.class);
                    intent.putExtra("send_int", mlist.get(position).getClassid());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo problemInfo) {
                // Following needs a logged-in user; otherwise only a toast is shown.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare(holder, problemInfo);
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onItemClick(int position) {
                openInfo(position);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo problemInfo, int position) {
                // A non-negative position is an image index for the picture viewer; a negative one
                // plays mediaurl in a dialog, or toasts when it is empty.
                if (position >= 0) {
                    ScanPictureActivity.startActivity(ClassHelpActivity.this, problemInfo.getImgs(), position);
                } else {
                    if (!StringUtil.isEmpty(problemInfo.getMediaurl())) {
                        new PlayVideoDialog(ClassHelpActivity.this, problemInfo.getMediaurl()).show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }
        });
        // The RecyclerView holds the wrapper, so list refreshes are sent to it rather than to
        // mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Row taps from the base adapter and from MyHelpClickListener open the same detail screen.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                openInfo(position);
            }
        });
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer is attached hidden; onLoadMore shows it while a page loads.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, blocking scrolls and taps while a refresh is
                // running.
                return mIsRefreshing;
            }
        });
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void openInfo(int position) {
        Intent intent = new Intent();
        intent.setClass(this, HelpInfoActivity.class);
        // The detail screen gets the item id under the same send_int key that carries the class id
        // here.
        intent.putExtra("send_int", mlist.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData, so touches are blocked from the start of the refresh.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-attaches the footer that a short load-more page removed, so paging works again after
        // a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches come back only after the list is redrawn.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Toggles the follow state of one item (type 0 unfollows a followed item, 1 follows).
     */
    private void StartCare(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final ProblemList.ProblemInfo problemInfo) {
        HashMap<String, Object> param = baseParams();
        param.put("id", problemInfo.getId());
        param.put("type", problemInfo.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo info = (BaseInfo) result;
                            if (info.getStatus() == 1) {
                                // Local state changes only after status 1, so a failed request
                                // leaves the count and icon as they were; following with 7 follows
                                // shows 8.
                                if (problemInfo.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    problemInfo.setIsfollow(0);
                                    problemInfo.setFollows(problemInfo.getFollows() - 1);
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows() + 1);
                                }
                                // The bound holder is updated in place rather than through a
                                // notify; holders of other types are left as they are.
                                if (viewHolder instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                    MyHelpAdapter.MyHelpItemViewHolder h = (MyHelpAdapter.MyHelpItemViewHolder) viewHolder;
                                    MyHelpAdapter.setFollowState(ClassHelpActivity.this, h.myhelp_follows, h.myhelp_follow, problemInfo);
                                } else if (viewHolder instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                    MyHelpAdapter.MyHelpVodViewHolder h = (MyHelpAdapter.MyHelpVodViewHolder) viewHolder;
                                    MyHelpAdapter.setFollowState(ClassHelpActivity.this, h.myhelp_follows, h.myhelp_follow, problemInfo);
                                }
                            } else {
                                // Any other status shows the response's message text.
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
