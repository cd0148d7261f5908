/*
 * Shows the comments of one live item in a pull-to-refresh list that loads further pages as the
 * user scrolls, and lets the user like, unlike, delete or reply to a comment. Each request is
 * signed with the current time and an MD5 of that time joined to the app's API token, runs on the
 * IO scheduler, delivers on the main thread and is bound to the fragment lifecycle. loadData
 * replaces the shared newsList with the first page and ends in finishLoadData, while
 * loadMoreComments appends the page after the last loaded comment and ends in finishLoadMoreData.
 * While a first-page load runs, mIsRefreshing blocks touches on the list.
 */
package com.smart.chunjingxiaojin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.LiveCommentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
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
import java.util.Map;

public class LiveCommentFragment extends RxLazyFragment {
    /**
     * Page length a load-more reply is compared against: a reply with fewer items ends paging, so
     * 5 returned items remove the footer, while 8 keep it.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set by a pull-to-refresh or by setmLmID and cleared in finishLoadData; the touch listener
     * from SetRecycleNoScroll reads it to freeze the list while it is set.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row holding the loading indicator; created in initRecyclerView, so it is null until
     * the view has been built.
     */
    private View loadMoreView = null;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private LiveCommentAdapter mAdapter = null;
    /**
     * Wrapper installed on the RecyclerView so footer rows can be appended; null until
     * initRecyclerView, which finishLoadData checks before touching it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Passed to LiveCommentAdapter at construction; every load, append and delete clears, fills or
     * edits this same object rather than replacing it.
     */
    private List<CommentList.Comment> newsList = new ArrayList<CommentList.Comment>();
    /**
     * Live item id sent as "id" with both comment queries; stays -1 until setmLmID is called.
     */
    private int mLmID = -1;

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the list
     * ignores drags; once finishLoadData clears the flag, touches pass through again.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //refresh一直在刷新的时候设置recyclerView不能滑动
                return mIsRefreshing;
            }
        });
    }

    /**
     * 点赞评论
     *
     * @param comment
     */
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
        // Computed once so that "time" and the hashed apitoken are built from the same value.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", comment.getId());
        // The session id is read without a check on the user; onItemClick only calls this method
        // after confirming that a user is signed in.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Requests the opposite of the current state: 0 when the comment is already liked (isdigg
        // 1), 1 otherwise.
        params.put("type", comment.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI()
                .diggcomment(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo != null) {
                            // Only status 1 changes local state, and the flag and count are
                            // toggled here instead of reloading; for example, 4 likes with isdigg
                            // 1 become 3 with isdigg 0.
                            if (baseInfo.getStatus() == 1) {
                                if (comment.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    comment.setIsdigg(0);
                                    comment.setDiggs(comment.getDiggs() - 1);
                                    //设置点赞按钮图片
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at half its intrinsic size, so a 48x48
                                    // drawable gets bounds 0,0,24,24; setCompoundDrawables draws
                                    // with the bounds already set, so they must be set first.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(drawable, null, null, null);//只放左边

                                    //设置点赞数量
                                    holder.tv_like_count.setText("" + comment.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    comment.setIsdigg(1);
                                    comment.setDiggs(comment.getDiggs() + 1);
                                    //设置点赞按钮图片
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(drawable, null, null, null);//只放左边

                                    //设置点赞数量
                                    holder.tv_like_count.setText("" + comment.getDiggs());

                                }
                                // Rebinds all rows through the wrapper so that the edited comment
                                // object is shown the same way after views are recycled.
                                mHeaderFooterViewAdapter.notifyDataSetChanged();
                            } else {
                                // Any status other than 1 shows the server's message; a null body
                                // is ignored without a toast.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error nothing local changes, so the icon and count keep
                        // their previous values.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * setmLmID starts a first-page request at once, before any view exists; finishCreateView
     * requests the first page again after the list is built.
     */
    public static LiveCommentFragment newInstance(int id) {
        LiveCommentFragment f = new LiveCommentFragment();
        f.setmLmID(id);
        f.setMulti(true);
        return f;
    }

    /**
     * Deletes one comment after the user confirms in the dialog; the comment leaves newsList only
     * when the server answers with status 1.
     */
    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", comment.getId());

        RetrofitHelper.UpdateuserAPI()
                .deletecomment(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo != null) {
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // List.remove(Object) drops the first entry equal to this comment;
                                // if a refresh has already replaced the contents, it may find
                                // nothing and the list stays unchanged.
                                newsList.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter and footer are built before loadData so its reply has somewhere to render,
        // and the spinner is started so that it covers the initial request.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Ends a first-page load on both success and error: stops the swipe spinner, redraws the list,
     * hides the progress view and unfreezes scrolling.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // setmLmID may get its answer before the view exists; the list is shown once it is built.
        if (mHeaderFooterViewAdapter == null) {
            mIsRefreshing = false;
            return;
        }
        // A short page in loadMoreComments removes the footer; this puts the same loadMoreView
        // back so that paging works again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0
                && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Runs after every load-more reply, including a null one or one with another status; it needs
     * initRecyclerView to have run, because the wrapper and loadMoreView are used directly.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null before binding and after unbind clears it, so both spinner methods
        // skip the view then.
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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /********************************************RecyclerView 初始化*********************************************/
    public void initRecyclerView() {
        // Changes to the adapter's contents do not resize the RecyclerView itself, so item updates
        // don't trigger a full relayout of the list.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        // The delete callback asks for confirmation first, the like callback requires a signed-in
        // user, and the comment-only click opens a reply dialog.
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                //未登陆不允许点赞
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (newsList != null) {
                        StartCommentZan(holder, comment);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        // The RecyclerView gets the wrapper, not mAdapter, so that footer views can be appended
        // after the comment rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // The position is used directly as an index into newsList; this holds because only footers
        // are ever added, since createHeadView adds nothing.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                ReplyDialogFragment.newInstance(newsList.get(position)).show(getChildFragmentManager(), "ReplyDialogFragment");

            }
        });

        createHeadView();
        createLoadMoreView();
        // Called from scrolling; the footer shows only when a last comment id exists to page from,
        // which matches the guard inside loadMoreComments.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreComments();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //设置屏蔽Recycleview滑动事件
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The flag freezes the list until finishLoadData, and resetting the listener's
                // count lets paging restart from the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * Inflated against mRecyclerView with attachToRoot false, so it gets RecyclerView layout
     * params without being attached directly; it stays hidden until onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", mLmID);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLiveAPI()
                .getlivecomment(params)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList liveCommentList) throws Exception {
                        if (liveCommentList != null) {
                            if (liveCommentList.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(liveCommentList.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Pages by cursor: "plid" is the id of the last comment held, so if that comment has id 28 the
     * request sends 28 and the reply is appended. An empty list sends nothing.
     */
    public void loadMoreComments() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("id", mLmID);
            params.put("plid", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLiveAPI()
                    .getlivecommentmore(params)
                    .compose(this.<CommentList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommentList>() {
                        @Override
                        public void accept(CommentList liveCommentList) throws Exception {
                            if (liveCommentList != null) {
                                if (liveCommentList.getStatus() == 1) {
                                    // A page shorter than PAGE_SIZE marks the end: the footer is
                                    // hidden and removed, and no loading row appears until
                                    // finishLoadData adds it back after a refresh.
                                    if (liveCommentList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(liveCommentList.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the footer and spinner are hidden;
                            // the completion action hides them in the same way after a successful
                            // reply.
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

    /**
     * Changing the id reloads the first page right away, with scrolling frozen until the reply;
     * only the listener reset is null-guarded, because the listener exists only after
     * initRecyclerView.
     */
    public void setmLmID(int lmID) {
        this.mLmID = lmID;
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }
}
