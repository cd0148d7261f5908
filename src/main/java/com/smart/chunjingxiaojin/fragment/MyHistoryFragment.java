/*
 * Shows the current user's entries from the getmyview endpoint in a RecyclerView and pages in more
 * through getmyviewmore, keyed on the last loaded entry's id. It also lets the user delete chosen
 * entries or clear them all. newsList is the single list the adapter displays: loadData replaces
 * its contents, loadMoreData appends to it, and startRemove and startRemoveAll shrink it, each
 * ending in a notify. While editorStatus is true, every tap toggles an entry into selectlList;
 * otherwise a tap opens a detail screen or sends a digg request, chosen by the entry's typeid.
 * finishCreateView builds the adapters before the first load because the load's callback notifies
 * them.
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
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.adapter.section.MyCollectAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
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

public class MyHistoryFragment extends RxLazyFragment {
    /**
     * Page length for getmyviewmore: an answer with fewer than 8 entries is treated as the last
     * page. For example, 5 returned entries detach the footer, while 8 leave it attached.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Tapping it opens the clear-all confirmation, which is offered only when newsList is not
     * empty.
     */
    @BindView(R.id.delete_all)
    public TextView delete_all;
    /**
     * Its label tracks selectlList. It shows the base text in grey when nothing is selected, and
     * the text plus the count in red otherwise.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Bar holding the two delete buttons; setEditorStatus shows it only while editor status is on.
     */
    @BindView(R.id.check_rl)
    public View check_rl;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs. While it is true, the touch listener
     * from SetRecycleNoScroll consumes every touch on the list, so the user can neither scroll nor
     * tap items mid-refresh.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated once by createLoadMoreView. It is visible only while a more-page request is
     * pending, and it is detached from the wrapper after a short page.
     */
    private View loadMoreView = null;
    /**
     * Built over newsList itself, so the adapter shows whatever newsList holds at the next notify.
     */
    public MyCollectAdapter mAdapter = null;
    /**
     * This wrapper, not mAdapter, is the RecyclerView's adapter, so data-set changes are announced
     * on it. It also carries the load-more footer.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared with mAdapter, so it is never reassigned, only cleared, filled or appended to. Its
     * last element's id is the paging cursor.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Entries chosen in editor status. Each one also carries setSelected(true), and every toggle
     * updates both the flag and this list so they stay in step. CheckList joins their ids for the
     * delete request.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * Blocking dialog used by the detail loaders. ShowProgressBar creates it on first use and
     * reuses it afterwards. It is separate from the inline mProgress spinner.
     */
    private ProgressDialog mProgressDialog;
    private boolean editorStatus = false;
    private String title = "";


    /**
     * Joins the ids of selectlList in selection order, separated by commas. For example, ids 12, 7
     * and 30 give "12,7,30". An empty selection gives "", which startRemove takes as nothing to
     * delete.
     */
    private String CheckList() {
        if (selectlList.size() > 0) {
            // Starting from the first id and prefixing the rest with a comma avoids a leading or
            // trailing separator. A single selection with id 12 gives just "12".
            String ID = selectlList.get(0).getId() + "";
            for (int i = 1; i < selectlList.size(); i++) {
                ID = ID + "," + selectlList.get(i).getId();
            }
            return ID;
        }
        return "";
    }

    /**
     * Installs a touch listener on the list that blocks input during a refresh.
     */
    private void SetRecycleNoScroll() {
        this.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches. Returning false
                // lets the RecyclerView handle them normally.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Sends a diggzone request that toggles the entry's digg state and, on success, updates both
     * the model and the row. isdigg is flipped, diggs moves by one, and the zan view of the given
     * holder gets a new icon and count. The request is built from the state before the call, so
     * two quick taps both send the same type until the first answer flips isdigg.
     */
    private void StartCircleZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect info) {
        // Every request in this class is signed the same way: the token is the MD5 of this time
        // string followed by the app's apitoken, and the same time string is sent alongside it.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 is sent when the entry is already digg'd (isdigg 1) and 1 otherwise. For example,
        // isdigg 1 gives type 0, the cancelling request.
        params.put("type", info.getIsdigg() == 1 ? 0 : 1);
        // The call runs on the io scheduler and its callbacks run on the main thread, where the
        // toasts and view updates are made.
        RetrofitHelper.getCircleAPI()
                .diggzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result leaves model and row unchanged and shows nothing.
                        if (result != null) {
                            // The answer is read through the shared status/message fields of
                            // BaseInfo.
                            BaseInfo baseInfo = (BaseInfo) result;
                            // Only status 1 changes local state. The count is adjusted locally
                            // rather than reloaded from the server.
                            if (baseInfo.getStatus() == 1) {
                                // Tests the value held before the request: 1 means the request was
                                // the cancelling one.
                                if (info.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsdigg(0);
                                    // For example, diggs 10 with isdigg 1 becomes 9 with isdigg 0.
                                    info.setDiggs(info.getDiggs() - 1);
                                    // After a cancel the row gets R.drawable.zan; after a
                                    // successful digg it gets R.drawable.zan_nor.
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set here to 60% of the intrinsic size. For
                                    // example, a 50 by 40 icon is drawn at 30 by 24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Each of the four holder types has its own zan field. For any
                                    // other holder type, the model still changes but the row is
                                    // not redrawn until the next bind.
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                } else {
                                    // Success on the digg side: the local count rises by one. For
                                    // example, 10 becomes 11 and isdigg becomes 1.
                                    ToastHelper.showToastShort("点赞成功");
                                    info.setIsdigg(1);
                                    info.setDiggs(info.getDiggs() + 1);
                                    // Same 60% sizing as the cancel branch, with the other icon.
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                }
                            } else {
                                // Any status other than 1 shows the server's message and leaves
                                // the model untouched.
                                ToastHelper.showToastShort(baseInfo.getMessage());

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request changes nothing locally and shows a fixed retry
                        // message.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    // Completion needs no work because the success consumer already handled the
                    // answer.
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Same toggle, signing and view handling as StartCircleZan, but sent through diggside on the
     * Lminfolist API. onItemZanClick uses it for entries with typeid 29.
     */
    private void StartLifeZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect info) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // As in StartCircleZan, type 0 cancels an existing digg (isdigg 1) and type 1 adds one.
        params.put("type", info.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggside(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null answer is ignored with no toast.
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // Branches on the pre-request isdigg; 1 means this answer confirms
                                // a cancel.
                                if (info.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsdigg(0);
                                    // For example, diggs 4 becomes 3 and isdigg becomes 0.
                                    info.setDiggs(info.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Bounds at 60% of the intrinsic size are required for
                                    // setCompoundDrawables to draw the icon at that size.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Only these four holder types have their zan view updated.
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                } else {
                                    // Digg confirmed: the count rises by one and isdigg becomes 1.
                                    ToastHelper.showToastShort("点赞成功");
                                    info.setIsdigg(1);
                                    info.setDiggs(info.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                }
                            } else {
                                // Non-success status: the server message is shown and nothing is
                                // changed.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the model keeps its old digg state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Same toggle as StartCircleZan, sent through diggnews on the Lminfolist API. onItemZanClick
     * uses it for entries with typeid 0.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect info) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 cancels an existing digg; type 1 adds one.
        params.put("type", info.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggnews(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Nothing happens for a null answer.
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // isdigg still holds its pre-request value here.
                                if (info.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsdigg(0);
                                    // For example, diggs 1 becomes 0 after a confirmed cancel.
                                    info.setDiggs(info.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is scaled to 60% through its bounds before it is
                                    // attached.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Rows of any holder type other than these four are not
                                    // redrawn.
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                } else {
                                    // A confirmed digg raises the local count by one.
                                    ToastHelper.showToastShort("点赞成功");
                                    info.setIsdigg(1);
                                    info.setDiggs(info.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                }

                            } else {
                                // The server message is shown when the status is not 1.
                                ToastHelper.showToastShort(baseInfo.getMessage());

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure leaves isdigg and diggs as they were.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Same toggle as StartCircleZan, sent through diggnews on the XWM API. onItemZanClick uses it
     * only for typeid 59 entries whose ctype is 1.
     */
    private void StartXWMZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect info) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 when the entry is already digg'd, 1 otherwise.
        params.put("type", info.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI()
                .diggnews(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null answer leaves everything unchanged.
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // Pre-request state 1 means the cancel succeeded.
                                if (info.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsdigg(0);
                                    // For example, 7 becomes 6.
                                    info.setDiggs(info.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The 60% bounds are applied before the icon is set on the
                                    // row.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Only the four known holder types get their zan view
                                    // refreshed.
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                } else {
                                    // Confirmed digg: isdigg 1 and one more in the count.
                                    ToastHelper.showToastShort("点赞成功");
                                    info.setIsdigg(1);
                                    info.setDiggs(info.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) viewHolder).zan.setText(info.getDiggs() + "");
                                    }
                                }

                            } else {
                                // Any non-1 status only shows the server's message.
                                ToastHelper.showToastShort(baseInfo.getMessage());

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The model is not touched on failure.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Must run after mHeaderFooterViewAdapter exists, because the footer is attached to it here.
     */
    private void createLoadMoreView() {
        // Inflated with attachToRoot false because the wrapper adapter, not the RecyclerView,
        // takes the view as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore starts a request with a non-empty list.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Factory used instead of the constructor; it calls setMulti(false) on the new instance before
     * returning it.
     */
    public static MyHistoryFragment newInstance() {
        MyHistoryFragment fragment = new MyHistoryFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Deletes the selected entries on the server. On success it drops them from the adapter and
     * resets the selection and the delete label.
     */
    private void startRemove() {
        String ID = CheckList();
        // An empty id string means no selection, so no request is sent.
        if (ID.length() == 0)
            return;
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The comma-joined ids from CheckList, for example "12,7,30", go in a single request.
        params.put("id", ID);
        RetrofitHelper.UpdateuserAPI()
                .deleteview(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Must come before the clear, because remove is given selectlList
                                // itself; clearing first would hand it an empty list.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                delete_more.setText("删除");
                                // Grey base label, the same state setEditorStatus(false) restores.
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            } else {
                                // On a non-success status, the selection and the list stay as they
                                // were, so the user can retry.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the entries remain selected and listed.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Clears all entries on the server. No ids are sent, only the signed user sid.
     */
    private void startRemoveAll() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .clearview(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                // Clearing the shared list in place empties the adapter's data
                                // too.
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                // Notifies the wrapper so the empty list is drawn. It also
                                // re-attaches the footer if a short page had removed it.
                                finishLoadData();
                            } else {
                                // On failure the server message is shown and the local list is
                                // kept.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the local list untouched.
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Closes the dialog opened by ShowProgressBar. mProgressDialog is null until ShowProgressBar
     * has run once, so this must be called only after it. The inline spinner is closed by
     * hideProgressBar instead.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Creates the blocking dialog on first use and reuses it afterwards. The back key can dismiss
     * it, but a touch outside it cannot.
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
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Common end of a full load, a failed load, a clear-all, or a refresh in editor status. It
     * stops the swipe indicator, restores the footer, redraws the list, hides the spinner and
     * unlocks touch.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData detaches the footer after a short page. A fresh load re-attaches it here so
        // paging can run again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies on the wrapper because it is the RecyclerView's adapter and its positions
        // include the footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag here re-enables touches blocked by SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    /**
     * End of a more-page request. Whether the footer stays attached is left as loadMoreData
     * decided.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is never null here, because createLoadMoreView runs in initRecyclerView
        // before any scroll can trigger paging.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

    }

    /**
     * Wires the list: layout manager, adapter with its tap callbacks, footer wrapper, load-more
     * listener and touch lock, in that order.
     */
    public void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //创建头部
        createHeadView();
        // The adapter is given newsList itself, so later clears and appends on that list are what
        // it renders.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder hold, CollectList.Collect info) {
                // In editor status every kind of tap on an entry toggles its selection instead of
                // opening it.
                if (editorStatus) {
                    // Selecting adds the entry and shows the count. For example, a third selection
                    // gives the label 删除(3) in red.
                    if (info.isSelected() == false) {
                        info.setSelected(true);
                        selectlList.add(info);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        info.setSelected(false);
                        // Deselecting removes the entry. When the count drops to zero, the label
                        // goes back to the plain grey text.
                        selectlList.remove(info);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraws rows so each entry's selected flag is shown.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Routes by typeid: 0 goes to loaddetailData, 2 to loadliveData, 19 to
                    // loaddetailCircle, and 59 to loadXWMdetail when ctype is 1 or XWMNewsUtil
                    // otherwise. All other types go to NewsUtil.showCollect with 0. This callback
                    // passes fromList true; the row-tap paths pass false.
                    if (info.getTypeid() == 0)
                        loaddetailData(info, true);
                    else if (info.getTypeid() == 2)
                        loadliveData(info.getTargetid());
                    else if (info.getTypeid() == 19)
                        loaddetailCircle(info, true);
                    else if (info.getTypeid() == 59) {
                        // Only ctype 1 needs the XWM detail request to learn its mtype; other
                        // ctypes open directly with 0.
                        if (info.getCtype() == 1) {
                            loadXWMdetail(info, true);
                        } else
                            XWMNewsUtil.showCollect(getContext(), info, 0, true);
                    } else
                        NewsUtil.showCollect(getContext(), info, 0, true);
                }
            }

            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder hold) {
                // Position i indexes newsList directly; createHeadView adds no header, so nothing
                // offsets it.
                if (editorStatus) {
                    // The same selection toggle as onCommentClick, applied to the entry at
                    // position i.
                    if (newsList.get(i).isSelected() == false) {
                        newsList.get(i).setSelected(true);
                        selectlList.add(newsList.get(i));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        // Deselecting the last entry resets the label to grey base text.
                        newsList.get(i).setSelected(false);
                        selectlList.remove(newsList.get(i));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraw so the new selected flag is shown.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Same typeid routing as onCommentClick, with fromList false.
                    if (newsList.get(i).getTypeid() == 0)
                        loaddetailData(newsList.get(i), false);
                    else if (newsList.get(i).getTypeid() == 2)
                        loadliveData(newsList.get(i).getTargetid());
                    else if (newsList.get(i).getTypeid() == 19)
                        loaddetailCircle(newsList.get(i), false);
                    else if (newsList.get(i).getTypeid() == 59) {
                        // typeid 59 with ctype 1 fetches mtype first through loadXWMdetail.
                        if (newsList.get(i).getCtype() == 1) {
                            loadXWMdetail(newsList.get(i), false);
                        } else
                            XWMNewsUtil.showCollect(getContext(), newsList.get(i), 0, false);
                    } else
                        NewsUtil.showCollect(getContext(), newsList.get(i), 0, false);
                }
            }


            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder hold, CollectList.Collect info, int position) {
                // In editor status an image tap only toggles selection, like any other tap.
                if (editorStatus) {
                    if (info.isSelected() == false) {
                        info.setSelected(true);
                        selectlList.add(info);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        // Deselect and update the count or the grey base label.
                        info.setSelected(false);
                        selectlList.remove(info);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraw after the selection change.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null entry or a null image list opens nothing.
                    if (null != info && null != info.getTargetimgs()) {
                        // Opens the viewer only for an index inside the list. For example, with 3
                        // images, positions 0 to 2 open and 3 is ignored.
                        if (position < info.getTargetimgs().size()) {
                            ScanPictureActivity.startActivity(getContext(), info.getTargetimgs(), position);
                        }
                    }
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect info) {
                // In editor status the digg control also just toggles selection.
                if (editorStatus) {
                    if (info.isSelected() == false) {
                        info.setSelected(true);
                        selectlList.add(info);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        // Deselect, then show either the remaining count or the base label.
                        info.setSelected(false);
                        selectlList.remove(info);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraw after toggling.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Plain ifs rather than else-if, but typeids are exclusive, so at most one
                    // request is sent. Types with no branch here, such as 2, send nothing.
                    if (info.getTypeid() == 0)
                        StartNewsZan(holder, info);
                    if (info.getTypeid() == 29) {
                        StartLifeZan(holder, info);
                    }
                    if (info.getTypeid() == 19) {
                        StartCircleZan(holder, info);
                    }
                    // typeid 59 entries send a digg only when ctype is 1; other ctypes send
                    // nothing.
                    if (info.getTypeid() == 59) {
                        if (info.getCtype() == 1) {
                            StartXWMZan(holder, info);
                        }
                    }
                }
            }

        });
        // Row-tap listener set on the adapter itself; its body matches
        // MyZanClickListener.onItemClick, with the same toggle and the same routing with fromList
        // false.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder hold) {
                if (editorStatus) {
                    // Same selection toggle keyed on position i in newsList.
                    if (newsList.get(i).isSelected() == false) {
                        newsList.get(i).setSelected(true);
                        selectlList.add(newsList.get(i));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        // Deselecting updates both the flag and selectlList.
                        newsList.get(i).setSelected(false);
                        selectlList.remove(newsList.get(i));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraw so the row shows its new selected state.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Same routing as the other row-tap callback, with fromList false.
                    if (newsList.get(i).getTypeid() == 0)
                        loaddetailData(newsList.get(i), false);
                    else if (newsList.get(i).getTypeid() == 2)
                        loadliveData(newsList.get(i).getTargetid());
                    else if (newsList.get(i).getTypeid() == 19)
                        loaddetailCircle(newsList.get(i), false);
                    else if (newsList.get(i).getTypeid() == 59) {
                        // ctype 1 needs its mtype fetched first.
                        if (newsList.get(i).getCtype() == 1) {
                            loadXWMdetail(newsList.get(i), false);
                        } else
                            XWMNewsUtil.showCollect(getContext(), newsList.get(i), 0, false);
                    } else
                        NewsUtil.showCollect(getContext(), newsList.get(i), 0, false);
                }
            }
        });
        // Created after mAdapter and before createLoadMoreView, which needs it to attach the
        // footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // From here on, the wrapper receives data-set notifications and supplies positions to the
        // RecyclerView.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // Paging trigger bound to the layout manager; onLoadMore starts the next-page request and
        // shows the footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // When newsList is empty, loadMoreData sends nothing, so the footer stays hidden.
                loadMoreData();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }

        };
        // The listener must be added after the wrapper is set so paging runs against the adapter
        // that holds the footer.
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, so touches are blocked only while mIsRefreshing is true.
        SetRecycleNoScroll();
    }

    /**
     * Sets the spinner colour and the pull-to-refresh behaviour.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before any work so the list ignores touches until finishLoadData clears it.
                mIsRefreshing = true;
                // In editor status a pull only ends the refresh. newsList and the entries
                // selectlList points to are left as they are, because loadData would replace them
                // with new objects.
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                // Resets the scroll listener's count on every pull, whether or not data was
                // reloaded.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }

    /**
     * Read by the refresh listener to decide whether a pull reloads.
     */
    public boolean isEditorStatus() {
        return editorStatus;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .getmyview(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            CollectList collectinfo = (CollectList) result;
                            if (collectinfo.getStatus() == 1) {
                                // Clear then addAll keeps the same list instance that mAdapter
                                // holds; assigning a new list would leave the adapter on the old
                                // one.
                                newsList.clear();
                                newsList.addAll(collectinfo.getData());
                            } else {
                                // Any status other than 1 shows an empty list.
                                newsList.clear();
                            }
                        }
                        // Runs for a null answer too, so the swipe indicator, spinner and touch
                        // lock always end.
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
     * Fetches a circle item's detail and opens NewsUtil.GoCircleReplyActivity with it. The
     * blocking dialog is shown for the duration.
     */
    public void loaddetailCircle(final CollectList.Collect info, final boolean fromList) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // targetid identifies the item on the server; the entry's own id identifies it in this
        // list.
        params.put("id", info.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI()
                .getdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The dialog is closed first, whatever the answer holds.
                        HideProgressBar();
                        CircleDetail message = (CircleDetail) result;
                        // Opens the screen only when both the answer and its data are present;
                        // otherwise a retry message is shown.
                        if (null != message && null != message.getData()) {
                            NewsUtil.GoCircleReplyActivity(getContext(), message.getData(), fromList);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the toast and the dialog close are the only effects.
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
     * Fetches a news item's detail only to learn its mtype, then opens the original list entry
     * with it through NewsUtil.showCollect.
     */
    public void loaddetailData(final CollectList.Collect info, final boolean fromList) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // No sid is sent here, unlike the digg and circle requests.
        params.put("id", info.getTargetid());
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Dialog closed before the answer is inspected.
                        HideProgressBar();
                        NewsDetailInfo message = (NewsDetailInfo) result;
                        if (null != message && null != message.getData()) {
                            // Only mtype is taken from the answer; the entry passed on is the one
                            // from the list.
                            NewsUtil.showCollect(getContext(), info, message.getData().getMtype(), fromList);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error path: toast, then close the dialog.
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
     * Fetches an XWM item's detail for its mtype, then opens it through XWMNewsUtil.showCollect.
     */
    private void loadXWMdetail(final CollectList.Collect info, final boolean fromList) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getTargetid());
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Close the dialog before acting on the answer.
                        HideProgressBar();
                        NewsDetailInfo message = (NewsDetailInfo) result;
                        if (null != message && null != message.getData()) {
                            // mtype is collapsed to two values: 1 is passed as 1, and any other
                            // value as 0. For example, mtype 3 opens with 0.
                            if (message.getData().getMtype() == 1)
                                XWMNewsUtil.showCollect(getContext(), info, 1, fromList);
                            else
                                XWMNewsUtil.showCollect(getContext(), info, 0, fromList);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only the toast and the dialog close happen.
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
     * Loads the video live list and starts LiveActivity at the position of liveid. This path uses
     * the inline spinner rather than the dialog.
     */
    private void loadliveData(final int liveid) {
        showProgressBar();
        final String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // The whole video list is requested, not the single item; the item is located in it
        // afterwards.
        params.put("type", "video");
        RetrofitHelper.getLiveAPI()
                .getList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The inline spinner is hidden before the answer is inspected.
                        hideProgressBar();
                        LiveList message = (LiveList) result;
                        // Only status 1 opens the activity; otherwise the server message is shown.
                        if (null != message && message.getStatus() == 1) {
                            {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), LiveActivity.class);
                                // liveid 0 starts at index 0 without searching.
                                if (liveid == 0)
                                    intent.putExtra("send_int", 0);
                                else {
                                    // Index of the last entry whose id equals liveid, or 0 when
                                    // none matches. For example, ids [5, 9, 12] with liveid 9 give
                                    // 1, and liveid 7 gives 0.
                                    int seat = 0;
                                    // The loop does not stop early, so with duplicate ids the last
                                    // match wins.
                                    for (int i = 0; i < message.getData().size(); i++) {
                                        if (message.getData().get(i).getId() == liveid)
                                            seat = i;
                                    }
                                    intent.putExtra("send_int", seat);
                                }
                                // The full list goes with the intent so the activity can use the
                                // index in send_int.
                                intent.putExtra("send_object", (Serializable) message.getData());
                                getContext().startActivity(intent);
                            }
                        } else {
                            // Non-success status: the server's message is shown and nothing is
                            // opened.
                            ToastHelper.showToastShort(message.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the spinner is hidden and a fixed message is shown.
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    //加载更多数据
    public void loadMoreData() {
        // Paging needs a last entry for its cursor, so an empty list sends nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The last loaded entry's id is sent as the cursor. For example, a list ending in id
            // 104 sends "104".
            params.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.UpdateuserAPI()
                    .getmyviewmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        // Appends the next page to newsList and decides whether the footer stays.
                        @Override
                        public void accept(Object result) throws Exception {
                            // A null answer appends nothing but still finishes the load-more
                            // state.
                            if (result != null) {
                                CollectList collectinfo = (CollectList) result;
                                if (collectinfo.getStatus() == 1) {
                                    // A page shorter than PAGE_SIZE is the last one. For example,
                                    // 5 entries hide and detach the footer, while 8 leave it for
                                    // another page.
                                    if (collectinfo.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appended after the footer check so the page is added in both
                                    // cases.
                                    newsList.addAll(collectinfo.getData());
                                }

                            }
                            // Called for every non-error answer, including non-1 status and null,
                            // so the footer and spinner are always hidden afterwards.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, the footer and spinner are hidden but the list is not
                            // redrawn, since it did not change.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after a successful answer as well; hiding views that are
                            // already hidden has no further effect.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * One handler for both delete buttons, bound by ButterKnife.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // The clear-all confirmation appears only when the list has entries; otherwise
                // only a toast.
                if (newsList.size() > 0)
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空历史记录吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is sent only after the user confirms.
                                    startRemoveAll();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                else ToastHelper.showToastShort("还没有历史记录");
                break;
            case R.id.delete_more:
                // The confirmation text includes the selection count, for example 3 for three
                // selected entries; with no selection only a toast is shown.
                if (selectlList.size() > 0)
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认删除" + selectlList.size() + "条历史记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // startRemove re-reads selectlList when the user confirms, so
                                    // it deletes whatever is selected at that moment.
                                    startRemove();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                else
                    ToastHelper.showToastShort("没选择任何项");
                break;
        }
    }

    /**
     * Turns editor status on or off. Turning it on only shows the delete bar. Turning it off also
     * drops every selection and restores the label.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus == true) {
            // Entering editor status keeps any existing flags and selection as they are.
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Clearing selectlList and unflagging every entry together keeps the two in step.
            selectlList.clear();
            // Every entry in newsList is unflagged, not only the selected ones.
            for (int i = 0; i < newsList.size(); i++)
                newsList.get(i).setSelected(false);
            delete_more.setText("删除");
            // Grey base label, matching the empty selection.
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }


    @Override
    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Adds no header view, so wrapper positions start directly with newsList entries.
     */
    private void createHeadView() {

    }

}
