/*
 * Shows the signed-in user's own comments in a paged, pull-to-refresh list, with an edit mode for
 * picking several comments to delete or for clearing them all. loadData fills the shared newsList,
 * and loadMore appends further pages keyed by the last item's id. finishLoadData and
 * finishLoadMoreData then redraw through the header/footer wrapper and stop the spinner. Outside
 * edit mode, a tap opens a reply dialog, sends a like, or routes to a detail screen. Inside edit
 * mode, taps only toggle items in selectlList, which the confirmed delete buttons send to the
 * server. Every request is signed with an md5 of the current timestamp plus the application's api
 * token, and the list ignores touches while mIsRefreshing is set.
 */
package com.smart.chunjingxiaojin.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.adapter.section.MyCommnentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommnetFragment extends RxLazyFragment {
    /**
     * A loadMore reply with fewer items than this counts as the last page. For example, 5 items is
     * less than 8, so the footer is hidden and removed, while a full 8 items keeps it for the next
     * page.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set when a swipe refresh starts and cleared in finishLoadData. The RecyclerView touch
     * listener returns this value, so the list swallows touches for exactly that span.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row inflated once in createLoadMoreView. It is shown while a page is requested,
     * loadMore removes it from the wrapper on a short page, and finishLoadData puts it back after
     * a full reload.
     */
    private View loadMoreView = null;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Built over the same newsList instance this fragment mutates, so clearing or appending to
     * newsList followed by a notify on the wrapper is how rows change.
     */
    public MyCommnentAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter actually set on the RecyclerView, so every redraw and
     * footer change goes through it rather than through mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list of loaded comments. loadData replaces its contents, loadMore appends to it,
     * startRemoveAll empties it, and its last element's id is the cursor for the next page.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Modal dialog created lazily by ShowProgressBar and reused afterwards. The detail loaders use
     * it, while list loading uses the inline mProgress spinner instead.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.check_rl)
    public View check_rl;
    @BindView(R.id.delete_more)
    public TextView delete_more;
    @BindView(R.id.delete_all)
    public TextView delete_all;

    /**
     * Items picked in edit mode. They are the same objects held in newsList, and each one's
     * selected flag is kept in step with membership here; its size drives the count on the
     * delete_more label.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();

    /**
     * While true, taps on a row, its image or its like button toggle selection and return early
     * instead of opening or liking anything.
     */
    private boolean editorStatus = false;
    private String title = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    /**
     * Joins the ids of the selected items with commas and no trailing separator, e.g. ids 12, 7
     * and 30 give "12,7,30". An empty selection gives an empty string, which startRemove takes as
     * nothing to delete.
     */
    private String CheckList() {
        String checkIDlist = "";
        if (selectlList.size() > 0) {
            checkIDlist += selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                checkIDlist += "," + selectlList.get(i).getId();
            }
        }
        return checkIDlist;
    }

    /**
     * Returning true from onTouch consumes the event, so drags and taps on the list are ignored
     * while a refresh is running. Returning false otherwise lets normal scrolling and clicks
     * through.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Sends a like or an unlike for one comment: type is 0 when the item is already liked and 1
     * when it is not. The local flag, count and icon change only after the server answers with
     * status 1, so a failed or refused request leaves the row as it was.
     */
    private void StartNewsCommentZan(BaseRecyclerViewAdapter.BaseViewHolder hh, CollectList.Collect bean) {
        // 获取当前时间戳
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // The token is the md5 of the timestamp joined with the app's api token. The same
        // timestamp is also sent as "time" so both values come from one clock reading.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", bean.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", bean.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        if (model != null) {
                            BaseInfo data = (BaseInfo) model;
                            if (data.getStatus() == 1) {
                                // The pre-request like state picks the branch. For example, isdigg
                                // 1 with 5 likes becomes isdigg 0 with 4 likes and the zan icon.
                                if (bean.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    bean.setIsdigg(0);
                                    bean.setDiggs(bean.getDiggs() - 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws with the bounds already set on
                                    // the drawable, so they are set here to 60% of the intrinsic
                                    // size. For example, a 40x40 icon is drawn at 24x24.
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    // The bean's state is updated whatever the holder is, but the
                                    // visible icon and count are only rewritten in place when the
                                    // holder is the adapter's news item type.
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + bean.getDiggs());
                                    }
                                } else {
                                    // Mirror of the branch above: isdigg 0 with 4 likes becomes
                                    // isdigg 1 with 5 likes and the zan_nor icon.
                                    ToastHelper.showToastShort("点赞成功");
                                    bean.setIsdigg(1);
                                    bean.setDiggs(bean.getDiggs() + 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + bean.getDiggs());
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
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
     * 创建MyCommnetFragment
     *
     * @return
     */
    public static MyCommnetFragment newInstance() {
        // The factory sets the base class's multi flag to false before handing the fragment out.
        MyCommnetFragment fragment = new MyCommnetFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * 删除选中的评论
     */
    private void startRemove() {
        String checklist = CheckList();
        if (checklist.length() == 0) return;
        // 获取当前时间戳
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", checklist);
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        if (model != null) {
                            BaseInfo data = (BaseInfo) model;
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removal must happen before selectlList is cleared, because that
                                // same list is the argument telling the adapter what to drop.
                                mAdapter.remove(MyCommnetFragment.this.selectlList);
                                MyCommnetFragment.this.selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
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

    /**
     * 清空
     */
    private void startRemoveAll() {
        // 获取当前时间戳
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .clearcomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        if (model != null) {
                            BaseInfo data = (BaseInfo) model;
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                // Clearing newsList directly is enough, because mAdapter shares
                                // this list and finishLoadData's notify on the wrapper redraws it.
                                MyCommnetFragment.this.newsList.clear();
                                MyCommnetFragment.this.selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                finishLoadData();
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Cancels the modal dialog that ShowProgressBar opened. The detail loaders call it on both
     * their success and error paths.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * The dialog is built once and then reused. A touch outside does not close it, but the back
     * key can cancel it because it is cancelable.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Builds the adapter over newsList with callbacks for row, image and like taps, and registers
     * a second row-click listener. It then wraps the adapter for headers and footers, attaches the
     * paging footer and the load-more scroll listener, and finally installs the touch block used
     * during refresh.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyCommnentAdapter(mRecyclerView, newsList, new MyCommnentAdapter.MyZanClickListener() {

            @Override
            public void onItemClick(final BaseRecyclerViewAdapter.BaseViewHolder hh, final int position) {
                if (editorStatus) {
                    if (!newsList.get(position).isSelected()) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        // The label shows the running count, e.g. picking a third item sets it to
                        // "删除(3)" in the active color.
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        // Unpicking the last selected item returns the label to plain "删除" in the
                        // idle color; otherwise the reduced count is shown.
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // A full notify redraws every row so each one reflects its selected flag.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (newsList.get(position).getVerify() == 1) {
                    // Builds a Comment for the dialog from the current user's face and display
                    // name, using the nick when it is non-empty and the account name otherwise. It
                    // adds this item's id, content, like state, time and like count, and marks it
                    // as the user's own with isself 1.
                    CommentList.Comment comment = new CommentList.Comment();
                    comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    comment.setId(newsList.get(position).getId());
                    comment.setContent(newsList.get(position).getContent());
                    comment.setIsdigg(newsList.get(position).getIsdigg());
                    comment.setTime(newsList.get(position).getTime());
                    comment.setDiggs(newsList.get(position).getDiggs());
                    comment.setIsself(1);
                    final ReplyDialogFragment dialog = ReplyDialogFragment.newInstance(comment);
                    dialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    // On dismiss the dialog's flags are read: delete removes the row, and zan
                    // flips the like state and count on the item and icon locally. No request is
                    // sent from this listener.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog1) {
                            if (dialog.isIsdelete()) {
                                // position was captured at tap time and is read again from
                                // newsList when the dialog closes.
                                mAdapter.remove(newsList.get(position));
                                mAdapter.notifyDataSetChanged();
                            } else if (dialog.isIszan()) {
                                if (newsList.get(position).getIsdigg() == 1) {
                                    newsList.get(position).setIsdigg(0);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() - 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan);
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + newsList.get(position).getDiggs());
                                    }
                                } else {
                                    newsList.get(position).setIsdigg(1);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() + 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + newsList.get(position).getDiggs());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder hh, CollectList.Collect bean) {
                if (editorStatus) {
                    if (!bean.isSelected()) {
                        bean.setSelected(true);
                        selectlList.add(bean);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        bean.setSelected(false);
                        selectlList.remove(bean);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (bean.getTypeid() == 0) {
                    loaddetailData(bean, false);
                } else if (bean.getTypeid() == 2) {
                    loadliveData(bean.getTargetid());
                } else if (bean.getTypeid() == 19) {
                    loaddetailCircle(bean);
                } else if (bean.getTypeid() == 59) {
                    if (bean.getCtype() == 1) {
                        loadXWMdetail(bean, false);
                    } else if (bean.getCtype() == 3) {
                        XWMNewsUtil.showCollect(getContext(), bean, 0, false);
                    }
                } else {
                    NewsUtil.showCollect(getContext(), bean, 0, false);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder hh, CollectList.Collect bean) {
                if (editorStatus) {
                    if (!bean.isSelected()) {
                        bean.setSelected(true);
                        selectlList.add(bean);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        bean.setSelected(false);
                        selectlList.remove(bean);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (bean.getVerify() == 0) {
                    ToastHelper.showToastShort("评论尚未审核，无法点赞");
                } else {
                    StartNewsCommentZan(hh, bean);
                }
            }
        });
        // Second row-click path registered on the base adapter. It repeats the onItemClick logic
        // above but receives (position, holder) in that order.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final BaseRecyclerViewAdapter.BaseViewHolder hh) {
                if (editorStatus) {
                    if (!newsList.get(position).isSelected()) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (newsList.get(position).getVerify() == 1) {
                    CommentList.Comment comment = new CommentList.Comment();
                    comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    comment.setId(newsList.get(position).getId());
                    comment.setContent(newsList.get(position).getContent());
                    comment.setIsdigg(newsList.get(position).getIsdigg());
                    comment.setTime(newsList.get(position).getTime());
                    comment.setDiggs(newsList.get(position).getDiggs());
                    comment.setIsself(1);
                    final ReplyDialogFragment dialog = ReplyDialogFragment.newInstance(comment);
                    dialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog1) {
                            if (dialog.isIsdelete()) {
                                mAdapter.remove(newsList.get(position));
                                mAdapter.notifyDataSetChanged();
                            } else if (dialog.isIszan()) {
                                if (newsList.get(position).getIsdigg() == 1) {
                                    newsList.get(position).setIsdigg(0);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() - 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan);
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + newsList.get(position).getDiggs());
                                    }
                                } else {
                                    newsList.get(position).setIsdigg(1);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() + 1);
                                    Drawable diggnums = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    diggnums.setBounds(0, 0, (int) (diggnums.getIntrinsicWidth() * 0.6), (int) (diggnums.getIntrinsicHeight() * 0.6));
                                    if (hh instanceof MyCommnentAdapter.NewsItemViewHolder) {
                                        MyCommnentAdapter.NewsItemViewHolder hhh = (MyCommnentAdapter.NewsItemViewHolder) hh;
                                        hhh.zan.setCompoundDrawables(diggnums, null, null, null);
                                        hhh.zan.setText("" + newsList.get(position).getDiggs());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }
        });
        // The RecyclerView gets the wrapper, so the finish methods notify the wrapper rather than
        // mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // loadMore itself does nothing on an empty list. Likewise the footer is only made visible
        // when there is at least one item, so an empty list never shows a loading row.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * A swipe marks the list as refreshing and resets the scroll listener's count. In edit mode no
     * request is made: finishLoadData only ends the refresh, so the current items and selection
     * stay in place.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Entering edit mode only shows the action bar. Leaving it also clears selectlList, unsets
     * every item's selected flag and resets the delete label, so the next edit session starts with
     * nothing picked.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    public boolean isEditorStatus() {
        return editorStatus;
    }

    private void createHeadView() {

    }

    /**
     * Inflated against the RecyclerView for layout params but not attached to it (false), then
     * added to the wrapper as a footer and hidden until a page is requested.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Cursor paging: the id of the last loaded item is sent as a string, e.g. last id 120 gives
     * "120". A status-1 reply is appended to newsList, and a page shorter than PAGE_SIZE also
     * removes the footer. Any non-null reply ends in finishLoadMoreData, while an error or
     * completion hides the footer and the spinner.
     */
    public void loadMore() {
        if (newsList.size() > 0) {
            showProgressBar();
            // 获取当前时间戳
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.UpdateuserAPI()
                    .getmycommentmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object model) throws Exception {
                            if (model != null) {
                                CollectList data = (CollectList) model;
                                if (data.getStatus() == 1) {
                                    if (data.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(data.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
     * Loads the first page. Status 1 replaces newsList with the reply, and any other status
     * empties it. A null model leaves the list untouched, and each reply or error ends in
     * finishLoadData.
     */
    @Override
    public void loadData() {
        // 获取当前时间戳
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .getmycomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        if (model != null) {
                            CollectList data = (CollectList) model;
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(data.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The list is kept; the spinner and the touch block end as after an answer.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 每一页加载完数据需要进行的判断操作
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Redraws the appended rows through the wrapper, then hides the footer and the inline spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Fetches the video live list and opens LiveActivity on it. The start index is 0 when liveid
     * is 0; otherwise it is the index of the entry whose id matches liveid, where the last match
     * wins and no match gives 0. For example, ids [4, 9, 9] with liveid 9 give index 2.
     */
    private void loadliveData(final int liveid) {
        showProgressBar();
        // 获取当前时间戳
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", "video");
        RetrofitHelper.getLiveAPI()
                .getList(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        hideProgressBar();
                        LiveList data = (LiveList) model;
                        if (data != null && data.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveActivity.class);
                            if (liveid == 0) {
                                intent.putExtra("send_int", 0);
                            } else {
                                int cc = 0;
                                for (int c = 0; c < data.getData().size(); c++) {
                                    if (data.getData().get(c).getId() == liveid) {
                                        cc = c;
                                    }
                                }
                                intent.putExtra("send_int", cc);
                            }
                            // putExtra needs a Serializable here, so the list returned by
                            // getData() is cast. The cast only succeeds if that list object is
                            // serializable at run time.
                            intent.putExtra("send_object", (Serializable) data.getData());
                            getContext().startActivity(intent);
                        } else {
                            ToastHelper.showToastShort(data.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Fetches the news detail for the item's target id only to learn its mtype. It then opens the
     * item through NewsUtil.showCollect with that mtype, and the modal dialog covers the wait.
     */
    public void loaddetailData(final CollectList.Collect bean, final boolean isshown) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", bean.getTargetid());
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo data = (NewsDetailInfo) model;
                        if (data != null && data.getData() != null) {
                            NewsUtil.showCollect(getContext(), bean, data.getData().getMtype(), isshown);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same flow against the XWM API: an mtype of 1 is passed on as 1, and any other mtype is
     * passed as 0.
     */
    private void loadXWMdetail(final CollectList.Collect bean, final boolean isshown) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", bean.getTargetid());
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo data = (NewsDetailInfo) model;
                        if (data != null && data.getData() != null) {
                            if (data.getData().getMtype() == 1) {
                                XWMNewsUtil.showCollect(getContext(), bean, 1, isshown);
                            } else {
                                XWMNewsUtil.showCollect(getContext(), bean, 0, isshown);
                            }
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the circle post for the target id, sending sid as well, then opens it through
     * NewsUtil.GoCircleReplyActivity with the returned detail and true.
     */
    public void loaddetailCircle(final CollectList.Collect bean) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", bean.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI()
                .getdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object model) throws Exception {
                        HideProgressBar();
                        CircleDetail data = (CircleDetail) model;
                        if (data != null && data.getData() != null) {
                            NewsUtil.GoCircleReplyActivity(getContext(), data.getData(), true);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @OnClick({R.id.delete_more, R.id.delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_more:
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条评论吗？")
                            .setPositiveButton("删除",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startRemove();
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
            case R.id.delete_all:
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空评论吗？")
                            .setPositiveButton("清空",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startRemoveAll();
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    ToastHelper.showToastShort("还没有评论内容");
                }
                break;
        }
    }
}
