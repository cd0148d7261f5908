/*
 * Shows the signed-in user's saved items in a swipe-to-refresh list with paging, likes, detail
 * opening and an edit mode for deleting entries. loadData fills newsList with the first page, and
 * finishLoadData redraws it through the header/footer wrapper; scrolling to the end calls
 * loadMoreData, which appends the page that follows the last item's id. newsList is shared by the
 * adapter and every click handler, while selectlList holds the items picked in edit mode and
 * supplies the ids for startRemove. setEditorStatus switches between browsing, where taps open
 * details or send likes, and selecting, where every tap only toggles selection. Each network call
 * runs on the io scheduler, reports back on the main thread and is bound to the fragment
 * lifecycle.
 */
package com.smart.chunjingxiaojin.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.adapter.section.MyCollectAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plugs into RxLazyFragment by supplying the layout in getLayoutResId, building the list in
 * finishCreateView, and overriding loadData, showProgressBar and hideProgressBar; bindToLifecycle
 * from the same base ties every request here to the fragment's life.
 */
public class MyCollectFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Inline spinner for list loads (first page, refresh, next page), driven by showProgressBar
     * and hideProgressBar; detail loads use the separate modal mProgressDialog instead.
     */
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * Asks for confirmation and then clears every saved item on the server through startRemoveAll.
     */
    @BindView(R.id.delete_all)
    public TextView delete_all;
    /**
     * Its text carries the selection count while items are picked, for example "删除(3)" in red for
     * three, and returns to the plain grey label when nothing is selected.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Bar holding the two delete buttons; setEditorStatus shows it only in edit mode.
     */
    @BindView(R.id.check_rl)
    public View check_rl;

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set when a swipe refresh starts and cleared at the end of finishLoadData; while true, the
     * touch listener from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row shown while a next page is loading; it is attached once in createLoadMoreView,
     * removed after a short page, and put back by finishLoadData.
     */
    private View loadMoreView = null;
    public MyCollectAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the footer can be added and removed; every redraw goes through this
     * wrapper because it is the adapter the RecyclerView actually holds.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The one list the adapter draws from; loads replace or extend it in place and removals go
     * through the adapter, so this reference must never be swapped for a new list.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items picked in edit mode, holding the same objects as newsList so that remove(item) finds
     * them by identity; the delete-selected request sends their ids.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();

    /**
     * When true, every tap on a row, picture, comment or like button only toggles selection and
     * never opens or likes anything.
     */
    private boolean editorStatus = false;
    private String title = "";

    /**
     * Created on first use by ShowProgressBar and reused afterwards; HideProgressBar expects it to
     * exist already.
     */
    private ProgressDialog mProgressDialog;

    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Joins the ids of the selected items with commas in selection order, so ids 3, 7 and 9 give
     * "3,7,9"; with no selection it returns an empty string, which startRemove treats as nothing
     * to do.
     */
    private String CheckList() {
        String ids = "";
        if (selectlList.size() > 0) {
            ids += selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                ids += ("," + selectlList.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is set the list
     * ignores drags and taps; this keeps rows from being used while newsList is about to be
     * replaced.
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
     * True while the holder still shows the given item, so a late reply does not draw on a
     * recycled row.
     */
    private boolean isBoundTo(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item) {
        // Compares the holder's current adapter position against newsList and checks that the item
        // there is the very same object, so a holder that has since moved or been rebound to
        // another item fails the check.
        int position = holder.getAdapterPosition();
        return position >= 0 && position < newsList.size() && newsList.get(position) == item;
    }

    /**
     * Sends a like or unlike for an item whose typeid is 29 through the diggside endpoint, then on
     * success flips the item's like state and count and redraws the like button in its row.
     */
    private void StartLifeZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request is signed with the MD5 of the current time string followed by the
        // application's api token, and the same time is sent alongside so the two can be matched.
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        map.put("id", item.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Chooses the action from the current state: an item already liked (isdigg 1) sends type 0
        // to undo, any other value sends type 1 to like.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggside(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        // A null reply shows nothing and leaves the item untouched.
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            // Only status 1 changes the item; any other status shows the server's
                            // message and keeps the old state.
                            if (info.getStatus() == 1) {
                                // The state read here is the one the request was built from, so
                                // the branch matches the action that was sent.
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    // The model is changed before the row check below, so the new
                                    // state and count are kept on the item even when its row is no
                                    // longer on screen.
                                    item.setDiggs(item.getDiggs() - 1);


                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Scales the icon to 60 percent of its natural size with
                                    // truncation, so a 45 by 45 pixel drawable gets bounds of 27
                                    // by 27.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // A reply can arrive after the row has scrolled away and been
                                    // reused for another item; stopping here leaves that other
                                    // item's row as it is.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    // Each row type has its own holder class with a zan view, so
                                    // the matching type is found by instanceof; a holder of none
                                    // of these four types gets no visual change.
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                } else {
                                    // Like accepted: the item becomes liked and its count goes up
                                    // by one before the row is redrawn.
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);


                                    // The liked state sets the zan_nor drawable on the button,
                                    // where the unliked branch above sets zan.
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Same guard as in the undo branch, so a reused row keeps
                                    // showing its own item.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                }

                            } else {
                                // Shows the server's reason for refusing; the item's like state
                                // and count stay unchanged.
                                ToastHelper.showToastShort(info.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a failed request only a toast appears; neither the item nor the row
                        // is touched, so the user can tap again.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends a like or unlike for an item with typeid 0 through the diggnews endpoint of the same
     * API set that loaddetailData reads from, and updates the item and its row the same way as
     * StartLifeZan.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Signed the same way as the other requests: MD5 of the time string plus the api token.
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        map.put("id", item.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 undoes an existing like (isdigg 1) and type 1 adds one otherwise.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        // With a null reply nothing is shown and the item keeps its state.
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            // Status 1 means the action was applied; the branch below is chosen by
                            // the state the item had when the request was sent.
                            if (info.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    // Count drops by one; the change lands on the shared item
                                    // object, so the next bind of this row shows it even if the
                                    // redraw below is skipped.
                                    item.setDiggs(item.getDiggs() - 1);


                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Icon is drawn at 60 percent of its intrinsic size, for
                                    // example 40 by 40 becomes 24 by 24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Skips the redraw when the holder now shows a different item.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    // Finds the holder class with the zan view; holders of other
                                    // types are left as they are.
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                } else {
                                    // Like added: the item is marked liked and its count rises by
                                    // one.
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);


                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Reply may arrive after the row was recycled, so the redraw
                                    // is skipped unless the holder still shows this item.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                }

                            } else {
                                // A refusal keeps the item unchanged and surfaces the server's
                                // message.
                                ToastHelper.showToastShort(info.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport errors leave the model and row untouched.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Like or unlike for an item with typeid 59 and ctype 1, sent through the diggnews endpoint of
     * the XWM API set; the reply is handled exactly like the other two like methods.
     */
    private void StartXWMZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Same signature scheme as the other requests: MD5 of the time string followed by the api
        // token.
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        map.put("id", item.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Already liked items send type 0 to undo, all others send type 1.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        // Only the API set differs from StartNewsZan; the parameters and the reply handling are
        // the same.
        RetrofitHelper.getXWMAPI().diggnews(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            // The item changes only when the server answers with status 1.
                            if (info.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    // The count is lowered on the shared item first, so the change
                                    // survives even if the row has moved on.
                                    item.setDiggs(item.getDiggs() - 1);


                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Bounds at 60 percent of the intrinsic size keep the icon
                                    // small beside the count text.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Stops before touching a holder that has been rebound to
                                    // another item.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                } else {
                                    // Like accepted: the item is marked liked and the count goes
                                    // up by one.
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);


                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Same recycled-row guard as the undo branch.
                                    if (!isBoundTo(holder, item)) {
                                        return;
                                    }
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder content = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.NewsItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder content = (MyCollectAdapter.PicItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.PicItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder content = (MyCollectAdapter.TextItemViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextItemViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder content = (MyCollectAdapter.TextImgViewHolder) holder;
                                        content.zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCollectAdapter.TextImgViewHolder) holder).zan.setText(item.getDiggs() + "");
                                    }
                                }

                            } else {
                                // Server refusal: show its message, keep the item as it is.
                                ToastHelper.showToastShort(info.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed call changes nothing but shows a toast.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the XWM detail for a collected item under the modal dialog, then opens it with
     * XWMNewsUtil using a mode derived from the detail's mtype; iscomment is passed through
     * unchanged.
     */
    private void loadXWMdetail(final CollectList.Collect item, final boolean iscomment) {
        // The modal dialog blocks further taps until the reply or error arrives and
        // HideProgressBar is called.
        ShowProgressBar();
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        // The detail is looked up by the collected target's id, not by the id of the saved entry
        // itself.
        map.put("id", item.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(map)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        // The dialog is closed before anything else so it never stays up over the
                        // opened screen.
                        HideProgressBar();
                        NewsDetailInfo newsDetailInfo = (NewsDetailInfo) response;
                        if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                            // Only an mtype of exactly 1 is passed on as 1; every other value,
                            // such as 2, is passed as 0.
                            if (newsDetailInfo.getData().getMtype() == 1) {
                                XWMNewsUtil.showCollect(getContext(), item, 1, iscomment);
                            } else {
                                XWMNewsUtil.showCollect(getContext(), item, 0, iscomment);
                            }
                        } else {
                            // A reply without data is treated like a network failure and nothing
                            // is opened.
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Deletes the selected entries on the server in one request and, on success, takes them out of
     * the list and resets the selection and the delete label.
     */
    private void startRemove() {
        String ids = CheckList();
        // Nothing is selected, so no request is sent.
        if (ids.length() == 0) {
            return;
        }
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // All selected ids go in one comma-joined value built by CheckList.
        map.put("id", ids);
        RetrofitHelper.UpdateuserAPI().deletefav(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The adapter removes the selected objects from the shared list;
                                // this must happen before the selection is cleared, because that
                                // same list is what tells the adapter what to remove.
                                mAdapter.remove(selectlList);
                                // Emptying the selection after the removal keeps a second delete
                                // from sending ids that no longer exist in the list.
                                selectlList.clear();
                                delete_more.setText("删除");
                                // Grey label marks that nothing is selected now.
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the list and the selection stay as they were, so the user can
                        // retry the same delete.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Clears every saved entry for the current user on the server and, on success, empties the
     * local list and selection and redraws.
     */
    private void startRemoveAll() {
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        // No ids are sent: the request is identified only by the user's sid.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().clearfav(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                // The shared list is emptied in place, so the adapter sees no
                                // items on the redraw below.
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));

                                // finishLoadData performs the redraw and also restores the footer
                                // and stops any refresh indicator.
                                finishLoadData();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure nothing local is cleared.
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Closes the modal dialog opened by ShowProgressBar; it is only called from the detail loads,
     * after ShowProgressBar has created the dialog.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Modal loading dialog for detail requests, distinct from the inline spinner used by
     * showProgressBar.
     */
    public void ShowProgressBar() {
        // Built lazily on first use and kept for later calls, so repeated detail loads reuse one
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key can dismiss it, while a touch outside cannot.
            mProgressDialog.setCancelable(true);
        }

        mProgressDialog.show();
    }

    /**
     * Layout that the base fragment inflates; it must contain every view bound with BindView
     * above.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    /**
     * Called once the view exists: builds the list first, because loadData and the refresh
     * listener both rely on the adapter and the wrapper being set up.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();

        //加载数据
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Ends a first-page load or a refresh: stops the swipe indicator, restores the load-more
     * footer if a short page removed it, redraws everything, hides the spinner and releases the
     * touch block.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer when a page comes back short; a fresh list needs it
        // again so paging can show progress.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The wrapper is notified rather than mAdapter, because the RecyclerView holds the wrapper
        // and footer changes must be counted too.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Cleared last so touches stay blocked until the new data has been drawn.
        mIsRefreshing = false;
    }

    /**
     * Ends a next-page load by redrawing, hiding the footer row and the spinner; unlike
     * finishLoadData it leaves the refresh state and the footer's attachment alone.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    /**
     * Hides the inline spinner; the null check covers calls that come after the view was unbound.
     */
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Builds the list: a vertical layout, the adapter with its click callbacks, the header/footer
     * wrapper, the load-more footer and the scroll listener that pages the list.
     */
    public void initRecyclerView() {
        // The list's own size does not change with its content, letting the RecyclerView skip
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives newsList itself, so every change made here to that list is what it
        // draws after the next notify.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {

            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item) {
                // In edit mode a tap on the comment area only toggles this item's selection and
                // returns without opening anything.
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);

                        // The label shows how many items are now picked, for example two picks
                        // give "删除(2)".
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
                        // When the last pick is removed the label returns to its plain grey form.
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Full redraw so each row can show its selection state.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Typeid 0 goes through loaddetailData, which needs the detail's mtype before
                // opening; iscomment is true here because this is the comment tap.
                if (item.getTypeid() == 0) {
                    loaddetailData(item, true);
                } else if (item.getTypeid() == 59) {
                    // For typeid 59 only ctype 1 fetches the XWM detail first; other ctypes open
                    // right away with mode 0.
                    if (item.getCtype() == 1) {
                        loadXWMdetail(item, true);
                    } else
                        XWMNewsUtil.showCollect(getContext(), item, 0, true);
                } else {
                    // Every other typeid opens directly through NewsUtil with mode 0, with no
                    // detail request.
                    NewsUtil.showCollect(getContext(), item, 0, true);
                }


            }

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Row taps in edit mode toggle the item at this position in newsList instead of
                // opening it.
                if (editorStatus) {
                    // The position indexes newsList directly, so it has to be the item's index in
                    // the shared list.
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
                // Outside edit mode the same typeid routing as the comment tap applies, but with
                // iscomment false.
                if (newsList.get(position).getTypeid() == 0) {
                    loaddetailData(newsList.get(position), false);
                } else if (newsList.get(position).getTypeid() == 59) {
                    if (newsList.get(position).getCtype() == 1) {
                        loadXWMdetail(newsList.get(position), false);
                    } else
                        XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                } else {
                    NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                }

            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item, int position) {
                // Picture taps also only toggle selection while editing.
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);

                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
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
                // Opens the picture viewer at the tapped image only if the item has an image list
                // and the position falls inside it; for example position 3 with three images does
                // nothing.
                if (item != null && item.getTargetimgs() != null && position < item.getTargetimgs().size())
                    ScanPictureActivity.startActivity(getContext(), item.getTargetimgs(), position);

            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item) {
                // Like taps toggle selection in edit mode and send no request.
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);

                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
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
                // Typeid 0 likes go to StartNewsZan, typeid 59 with ctype 1 to StartXWMZan, and
                // typeid 29 to StartLifeZan; any other combination sends nothing.
                if (item.getTypeid() == 0) {
                    StartNewsZan(holder, item);
                } else if (item.getTypeid() == 59) {
                    if (item.getCtype() == 1) {
                        StartXWMZan(holder, item);
                    }
                } else if (item.getTypeid() == 29) {
                    StartLifeZan(holder, item);
                }


            }

        });
        // Also registers a row tap listener with the same selection and opening behaviour as
        // onItemClick in the callback above.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Toggles selection while editing, exactly as the callback version does.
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
                // Opens the item by the same typeid routing, with iscomment false.
                if (newsList.get(position).getTypeid() == 0) {
                    loaddetailData(newsList.get(position), false);
                } else if (newsList.get(position).getTypeid() == 59) {
                    if (newsList.get(position).getCtype() == 1) {
                        loadXWMdetail(newsList.get(position), false);
                    } else
                        XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                } else {
                    NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                }

            }
        });
        // The wrapper must be built after mAdapter has its listeners and before
        // createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // createLoadMoreView needs the wrapper from above to exist.
        createHeadView();
        createLoadMoreView();

        //加载更多监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Requests the next page; loadMoreData itself does nothing when the list is empty.
                loadMoreData();
                // The footer row is shown only when there is a list to extend.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        // The listener is kept in a field so a refresh can reset it.
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installs the touch block that uses mIsRefreshing.
        SetRecycleNoScroll();
    }

    /**
     * Sets up swipe-to-refresh, which reloads the first page unless the list is in edit mode.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches on the list until finishLoadData runs.
                mIsRefreshing = true;
                // In edit mode the list is not reloaded, so the current items and the selection
                // built from them stay as they are; finishLoadData only stops the indicator and
                // releases the block.
                if (isEditorStatus()) {
                    finishLoadData();
                } else
                    loadData();
                // Resets the load-more listener together with the refresh so paging follows the
                // reloaded list.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Paging works from the last loaded item, so an empty list sends no request.
        if (newsList.size() > 0) {
            showProgressBar();
            String current = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
            map.put("time", current);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The id of the last item in newsList is sent as the point after which the next page
            // is requested.
            map.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.UpdateuserAPI().getmyfavoritemore(map)
                    .compose(this.<CollectList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object response) throws Exception {
                            if (response != null) {
                                CollectList collections = (CollectList) response;

                                if (collections.getStatus() == 1) {
                                    // Fewer than eight items means the end has been reached: the
                                    // footer is hidden and taken off so no further loading row
                                    // appears; for example five items still get appended below but
                                    // close paging.
                                    if (collections.getData().size() < 8) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // New items go to the end of the shared list;
                                    // finishLoadMoreData then redraws.
                                    newsList.addAll(collections.getData());

                                }

                            }
                            // Runs for a null reply or a non-1 status too, so the footer and
                            // spinner are always hidden after an answer.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // On failure the list is kept and only the loading indicators are
                            // hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                            // Completion hides the same indicators again; hiding twice has no
                            // further effect.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Loads the first page for the current user and replaces the shared list with it.
     */
    @Override
    public void loadData() {
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().getmyfavorite(map)
                .compose(this.<CollectList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        if (response != null) {
                            CollectList collections = (CollectList) response;
                            if (collections.getStatus() == 1) {
                                // Clearing before adding replaces the list in place, keeping the
                                // adapter's reference valid.
                                newsList.clear();
                                newsList.addAll(collections.getData());
                            } else
                                newsList.clear();

                        }

                        // Runs for every reply, including a null one or an error status, so the
                        // refresh ends and touches are released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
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
     * Fetches the detail of a typeid 0 item under the modal dialog and opens it with NewsUtil,
     * passing the detail's mtype unchanged, unlike loadXWMdetail, which reduces it to 1 or 0.
     */
    public void loaddetailData(CollectList.Collect item, boolean iscomment) {
        ShowProgressBar();
        String current = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(current + MyApplication.getInstance().getApitoken()));
        map.put("time", current);
        // Looked up by the collected target's id.
        map.put("id", item.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(map)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        // Dialog closed first so the opened screen is not covered.
                        HideProgressBar();
                        NewsDetailInfo newsDetailInfo = (NewsDetailInfo) response;
                        if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                            // The detail's mtype is handed straight through as the opening mode,
                            // together with whether the comment area was tapped.
                            NewsUtil.showCollect(getContext(), item, newsDetailInfo.getData().getMtype(), iscomment);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Handles the two edit-mode buttons; each asks for confirmation before any request is sent.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // Clearing is offered only when the list has items; an empty list only shows a
                // toast.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空收藏吗？").setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRemoveAll();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("还没有收藏内容");
                }

                break;
            case R.id.delete_more:
                // The dialog states how many items will go, using the current selection size, and
                // only the positive button starts startRemove.
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条收藏吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRemove();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    /**
     * Switches edit mode on or off; the caller decides when, and the bottom bar follows the mode.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Leaving edit mode drops every pick, both from selectlList and from each item's
            // selected flag, so nothing stays marked when editing starts again.
            selectlList.clear();
            // Walks the whole shared list, since a selected item can sit anywhere in it.
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Shows and spins the inline spinner; the null check covers calls made when the view is not
     * bound.
     */
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    private void createHeadView() {
    }

    /**
     * Inflates the footer against the RecyclerView without attaching it, then attaches it through
     * the wrapper.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden, so the footer occupies the row but shows nothing until a next-page load
        // makes it visible.
        loadMoreView.setVisibility(View.GONE);
    }
}
