/*
 * Shows a paged list of comments for the item whose id is held in mLmID, with pull-to-refresh,
 * scroll-triggered loading of further pages, liking and deleting. finishCreateView builds the
 * RecyclerView, wraps LiveCommentAdapter in a HeaderFooterViewAdapter that carries a load-more
 * footer, and then fetches the first page. loadData replaces newsList, and loadMoreData appends to
 * it using the last comment's id as a cursor. Every request signs itself with an md5 of the
 * current time string plus the app's api token, and its result is handled on the main thread.
 * mIsRefreshing is shared by the refresh callback, setmLmID and the touch listener; while it is
 * true, touches on the list are swallowed, and finishLoadData clears it.
 */
package com.smart.core.xwmcenter;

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
import com.smart.chunjingxiaojin.fragment.ReplyDialogFragment;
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

public class XWMLiveCommentFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)//下拉刷新
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Neither preCount nor isInit is read anywhere in this class; isInit is only set once the
     * first load has been started.
     */
    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    /**
     * Not sent to the server; a load-more reply with fewer comments than this is taken as the last
     * page, e.g. 5 items means the footer is removed, 8 means it stays.
     */
    private static final int PAGE_SIZE = 8;


    /**
     * Footer row inflated once in createLoadMoreView; its visibility is toggled instead of
     * re-inflating it, and finishLoadData puts it back after loadMoreData has removed it.
     */
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;//下拉刷新监听

    /**
     * Backing list handed to LiveCommentAdapter, so the adapter sees every clear, addAll and
     * remove made here after a notify call.
     */
    private List<CommentList.Comment> newsList = new ArrayList<CommentList.Comment>();

    /**
     * -1 until setmLmID is called; sent as the "id" parameter of both list requests.
     */
    private int mLmID = -1;


    /**
     * setmLmID runs here before any view exists, so it only stores the id; the first fetch happens
     * later in finishCreateView.
     */
    public static XWMLiveCommentFragment newInstance(int i) {
        XWMLiveCommentFragment mp = new XWMLiveCommentFragment();
        mp.setmLmID(i);
        mp.setMulti(true);
        return mp;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The RecyclerView and adapters must exist before loadData, because finishLoadData
        // dereferences mHeaderFooterViewAdapter when the reply arrives.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    //刷新时不能滑动
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so while mIsRefreshing is set the list cannot be
        // scrolled or tapped until finishLoadData resets the flag.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;//true禁止触摸
            }
        });
    }


    @Override
    public void loadData() {

        //请求评论列表
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> paras = new HashMap<String, Object>();
        // The token is recomputed per request from the same time string sent as "time", so the
        // pair must come from one getTempDate call.
        paras.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));// 加密
        paras.put("time", tempDate);
        paras.put("id", mLmID);
        // "sid" is sent only when a user is logged in; anonymous requests omit it entirely.
        if(MyApplication.getInstance().getCurrentUser() != null) {
            paras.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        // Runs the request on the io scheduler and the callbacks on the main thread, since they
        // touch views; the subscription is bound to the fragment's lifecycle.
        RetrofitHelper.getXWMAPI().getnewscomment(paras)

                .compose(this.<Object>bindToLifecycle())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList temLmInfo = (CommentList) object;
                            // Status 1 replaces the whole list with the reply; any other status
                            // empties it. A null reply leaves the list unchanged.
                            if (temLmInfo.getStatus() == 1) {
                                getNewsList(XWMLiveCommentFragment.this).clear();
                                getNewsList(XWMLiveCommentFragment.this).addAll(temLmInfo.getData());
                            }else{
                                getNewsList(XWMLiveCommentFragment.this).clear();
                            }
                        }
                        // Called on both success and error, so the spinner and mIsRefreshing are
                        // always cleared once the request ends; the completion action adds
                        // nothing.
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

    public void finishLoadData() {

        // mRefreshLayout is null once the view binding has been cleared, hence the check.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if a short load-more page removed it, so a refreshed list can page
        // again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * The footer is only hidden, not removed, so the next onLoadMore can show it again.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // Null-checked because the binding clears mProgress on unbind.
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

    public void initRefreshLayout() {
        //xml中定义的主题颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so scrolling is blocked for the whole request;
                // resetCurrentCount runs right after the request starts, while the reply is still
                // pending.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        //创建一个普通的LinearLayoutManager
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Wires three callbacks: like (login required), tap on a comment to open the reply dialog,
        // and delete behind a confirmation dialog.
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                // Without a logged-in user the like request is never sent; the login screen is
                // opened instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else if (getNewsList(XWMLiveCommentFragment.this) != null) {
                    doCommentZan(XWMLiveCommentFragment.this, holder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment fragMemu = ReplyDialogFragment.newInstance(comment);
                fragMemu.show(getChildFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onDeleteClick(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                // Only the positive button sends the delete request; the negative button has no
                // listener and just dismisses the dialog.
                AlertDialog ad = new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doRemoveComment(XWMLiveCommentFragment.this, comment);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        //定义一个HeaderFooterViewAdapter用来处理加载更多数据
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //设置itemViewer的点击事件监听
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                ReplyDialogFragment fragMemu = ReplyDialogFragment.newInstance((CommentList.Comment) getNewsList(XWMLiveCommentFragment.this).get(position));
                fragMemu.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Order matters: createLoadMoreView adds its footer to mHeaderFooterViewAdapter, which
        // must already exist.
        createHeadView();
        createLoadMoreView();
        // Fires loadMoreData when the scroll listener reaches the end; the footer is shown only
        // for a non-empty list, matching loadMoreData's own guard.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //刷新时不让滑动
        SetRecycleNoScroll();
    }

    public void loadMoreData() {

        // An empty list has no last comment to use as the "plid" cursor, so nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> paras = new HashMap<String, Object>();
            paras.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));// 加密
            paras.put("time", tempDate);
            paras.put("id", mLmID);
            paras.put("plid", newsList.get(newsList.size() - 1).getId() );//从当前列表最后一条评论之后加载
            if (MyApplication.getInstance().getCurrentUser() != null) {
                paras.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getXWMAPI().getnewscommentmore(paras)

                    .compose(this.<Object>bindToLifecycle())

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CommentList temLmInfo = (CommentList) object;
                                if (temLmInfo.getStatus() == 1) {
                                    //load more 的item 小于PAGE_SIZE个，证明已经到最底下，不需要loadmore 直接去掉footview
                                    if (temLmInfo.getData().size() < PAGE_SIZE) {
                                        getLoadMoreView(XWMLiveCommentFragment.this).setVisibility(View.GONE);//去掉loadmore
                                        getHeaderFooterViewAdapter(XWMLiveCommentFragment.this).removeFootView();
                                    }
                                    // Appends without de-duplication; the "plid" cursor alone
                                    // decides which comments come back.
                                    getNewsList(XWMLiveCommentFragment.this).addAll(temLmInfo.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer is hidden but stays attached, so a later scroll
                            // can retry from the same cursor.
                            getLoadMoreView(XWMLiveCommentFragment.this).setVisibility(View.GONE);//去掉loadmore
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(XWMLiveCommentFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    private void createHeadView() {

    }

    /**
     * Inflated against mRecyclerView for layout params but not attached (false); the wrapper
     * adapter places it as a footer, hidden at first.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

    }

    /**
     * Reads the current user's sid without a null check, relying on the caller's login test.
     * "type" is 0 when the comment is already liked and 1 otherwise, so one call toggles the like.
     */
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {

        String tempDate = DateUtil.getTempDate();
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));// 加密
        paras.put("time", tempDate);
        paras.put("id", comment.getId());
        paras.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        paras.put("type",  comment.getIsdigg() == 1? 0: 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(paras)

                .compose(this.<Object>bindToLifecycle())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo temLmInfo = (BaseInfo) object;
                            if (temLmInfo.getStatus() == 1) {
                                // The local state flips only after status 1, e.g. isdigg 1 with
                                // diggs 3 becomes isdigg 0 with diggs 2, and the count text and
                                // icon on the holder are updated directly.
                                if(comment.getIsdigg() == 1){
                                    ToastHelper.showToastShort("已取消");
                                    comment.setIsdigg(0);
                                    comment.setDiggs(comment.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Scales the icon to half its intrinsic size, e.g. 48x48
                                    // becomes 24x24; setCompoundDrawables requires bounds to be
                                    // set first.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    holder.tv_like_count.setText(""+comment.getDiggs());
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    comment.setIsdigg(1);
                                    comment.setDiggs(comment.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    holder.tv_like_count.setText(""+comment.getDiggs());
                                }
                                mHeaderFooterViewAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(temLmInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Sends the delete for this comment's id; on status 1 the same object is removed from newsList
     * and the inner adapter is notified.
     */
    private void startRemove(final CommentList.Comment comment) {


        String tempDate = DateUtil.getTempDate();
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));// 加密
        paras.put("time", tempDate);
        paras.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        paras.put("id", comment.getId());

        RetrofitHelper.UpdateuserAPI().deletecomment(paras)

                .compose(this.<Object>bindToLifecycle())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo temLmInfo = (BaseInfo) object;
                            if (temLmInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removal uses the comment instance passed to the dialog, so it
                                // matches by object equality in newsList.
                                getNewsList(XWMLiveCommentFragment.this).remove(comment);
                                getAdapter(XWMLiveCommentFragment.this).notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(temLmInfo.getMessage());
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
        // Before the view exists (newInstance) only the id is kept; finishCreateView loads it.
        if (mHeaderFooterViewAdapter == null) return;
        // Once the view exists, a new id triggers a full reload with touches blocked, like a
        // pull-to-refresh.
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    /**
     * These static accessors let the anonymous callbacks above reach the fragment's private fields
     * and methods through an explicit instance.
     */
    public static LiveCommentAdapter getAdapter(XWMLiveCommentFragment fragment){
        return fragment.mAdapter;
    }

    public static void doCommentZan(XWMLiveCommentFragment fragment,LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment comment){
        fragment.StartCommentZan(holder, comment);
    }

    public static void doRemoveComment(XWMLiveCommentFragment fragment, CommentList.Comment comment){
        fragment.startRemove(comment);
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(XWMLiveCommentFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static View getLoadMoreView(XWMLiveCommentFragment fragment){
        return fragment.loadMoreView;
    }

    public static List getNewsList(XWMLiveCommentFragment fragment){
        return fragment.newsList;
    }
    public static boolean isRefreshing(XWMLiveCommentFragment fragment){
        return fragment.mIsRefreshing;
    }
    /**
     * Sets the flag the touch listener reads and returns the value passed in.
     */
    public static boolean setRefreshing(XWMLiveCommentFragment fragment, boolean refreshing){
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(XWMLiveCommentFragment fragment){
        return fragment.mLoadMoreOnScrollListener;
    }
}
