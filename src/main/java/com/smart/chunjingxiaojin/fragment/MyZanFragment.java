/*
 * Shows the current user's liked items as a paged list with swipe refresh, scroll-triggered
 * paging, per-item like toggling, detail opening and an edit mode for deleting likes.
 * finishCreateView builds the RecyclerView as a MyCollectAdapter wrapped in a
 * HeaderFooterViewAdapter with a load-more footer, wires the refresh layout and fetches the first
 * page. Scrolling to the end then fetches the next page, keyed by the last row's id. Clicks are
 * routed by each item's typeid to a request method that updates the shared Collect objects in
 * newsList and redraws the clicked row on the main thread. In edit mode, clicks instead toggle
 * membership in selectlList, whose ids are sent when deleting.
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
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends RxLazyFragment and overrides its getLayoutResId, finishCreateView, loadData and spinner
 * hooks. Every request below passes through the base class's bindToLifecycle transformer before
 * the io/main thread switch.
 */
public class MyZanFragment extends RxLazyFragment {

    /**
     * Page length of the liked-items API. loadMoreData compares the reply size against the same
     * value, written there as the literal 8.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Inline spinner driven by showProgressBar and hideProgressBar during list loads. It is
     * separate from the modal ProgressDialog that the detail requests use.
     */
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Clear-all button. onViewClicked routes it through a confirm dialog to startRemoveAll.
     */
    @BindView(R.id.delete_all)
    public TextView delete_all;
    /**
     * Delete-selected button whose text carries the selection count: three ticked items give the
     * label followed by (3). The label returns to the bare text whenever the selection empties.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Bar holding the two delete buttons. It is visible only while editorStatus is true, as set by
     * setEditorStatus.
     */
    @BindView(R.id.check_rl)
    public View check_rl;
    private int preCount = 0;
    /**
     * Becomes true once finishCreateView has built the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from the moment the user starts a swipe refresh until finishLoadData runs. While it is
     * true, the touch listener from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row inflated once by createLoadMoreView. It is shown while a next page loads and is
     * taken out of the wrapper once a short page marks the end of the data.
     */
    private View loadMoreView = null;
    public MyCollectAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing rows, handed to MyCollectAdapter at construction. The load and delete requests then
     * change this list in place with clear and addAll, so the click handlers mutate the same
     * Collect objects that are drawn.
     */
    private List<CollectList.Collect> newsList = new ArrayList<CollectList.Collect>();
    /**
     * Items ticked in edit mode, in the order they were ticked. Each item's own selected flag is
     * kept in step with membership here, and CheckList joins their ids for the delete request.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<CollectList.Collect>();
    /**
     * Modal dialog created on first use by ShowProgressBar and reused by every detail request
     * after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Edit mode flag. When it is true, every click handler toggles selection instead of opening or
     * liking the item.
     */
    private boolean editorStatus = false;

    private String title="";
    /**
     * Creates a new fragment and calls the base class's setMulti(false) on it before returning it.
     */
    public static MyZanFragment newInstance( ) {
        MyZanFragment fragment = new MyZanFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        // Uses the layout named fragment_mycollect. It must contain every view bound above:
        // circle_progress, recycle, swipe_refresh_layout, delete_all, delete_more and check_rl.
        return R.layout.fragment_mycollect;
    }

    /**
     * Adds no header, so the wrapper adapter holds only the footer.
     */
    private void createHeadView() {
    }

    /**
     * Inflates the footer without attaching it to the list and registers it with the wrapper. This
     * must run after mHeaderFooterViewAdapter is assigned in initRecyclerView, or addFooterView
     * would be called on null. The footer starts hidden until onLoadMore shows it.
     */
    private void createLoadMoreView() {
        // 创建 loadmore view
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    public void initRecyclerView() {

        // The RecyclerView's own size does not depend on its rows, so adapter changes do not
        // trigger a relayout of the list itself.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter reports four kinds of clicks. Each handler first checks editorStatus: in
        // edit mode a click only toggles the item in selectlList and refreshes the delete label;
        // otherwise it performs the item's action.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect, int i) {
                // Selection toggle: an unselected item is flagged and appended; a selected one is
                // unflagged and removed. The label then shows the new count, so removing one of
                // two leaves (1), while removing the last resets the label to the bare text and
                // the second color.
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraws every row so each item's selected state shows. This notifies the
                    // inner adapter, not the header/footer wrapper.
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Outside edit mode, the image click opens the picture viewer at index i. This
                    // happens only when the item has an image list and i is inside it; for
                    // example, i of 3 with two images does nothing.
                    if (collect != null && collect.getTargetimgs() != null) {

                        if (i < collect.getTargetimgs().size())
                            ScanPictureActivity.startActivity(getContext(), collect.getTargetimgs(), i);
                    }
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Each typeid has its own like request: 0 goes to newsZan, 29 to lifeZan, 19
                    // to circleZan and 99 to commentZan. Typeid 59 goes to xwmZan only when ctype
                    // is 1. Any other typeid, or 59 with another ctype, sends nothing.
                    if (collect.getTypeid() == 0) {
                        newsZan(MyZanFragment.this, holder, collect);
                    } else if (collect.getTypeid() == 29) {
                        lifeZan(MyZanFragment.this, holder, collect);

                    } else if (collect.getTypeid() == 19) {
                        circleZan(MyZanFragment.this, holder, collect);

                    } else if (collect.getTypeid() == 99) {

                        commentZan(MyZanFragment.this, holder, collect);

                    } else if (collect.getTypeid() == 59) {
                        if(collect.getCtype() == 1){
                            xwmZan(MyZanFragment.this, holder, collect);
                        }
                    }
                }
            }

            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Typeid 0 fetches the news detail first so its mtype can be passed on; 99
                    // shows the reply dialog; 19 fetches the circle detail. Typeid 59 fetches the
                    // XWM detail when ctype is 1 and otherwise opens directly with type 0. Every
                    // other typeid, including 29, opens directly through NewsUtil with type 0.
                    if (collect.getTypeid() == 0) {
                        loaddetailData(collect, true);
                    } else if (collect.getTypeid() == 99) {
                        loadComment(MyZanFragment.this, collect, holder);

                    } else if (collect.getTypeid() == 19) {
                        loaddetailCircle(collect, true);

                    } else if (collect.getTypeid() == 59) {
                        if(collect.getCtype() == 1){
                            loadXWMDetail(MyZanFragment.this, collect,true);
                        }else {
                            XWMNewsUtil.showCollect(getContext(), collect, 0, true);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), collect, 0, true);
                    }
                }
            }

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                if(editorStatus){
                    if(!newsList.get(position).isSelected()){
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 99) {
                        loadComment(MyZanFragment.this, newsList.get(position), holder);

                    } else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);

                    } else if (newsList.get(position).getTypeid() == 59) {
                        if(newsList.get(position).getCtype() == 1){
                            loadXWMDetail(MyZanFragment.this, newsList.get(position),false);
                        }else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }
                }
            }

        });

        // A second item-click listener whose body matches the onItemClick callback above. A change
        // to one of the two bodies needs the same change in the other to keep their behaviour
        // equal.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                if(editorStatus){
                    if(!newsList.get(position).isSelected()){
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 99) {
                        loadComment(MyZanFragment.this, newsList.get(position), holder);

                    } else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);

                    } else if (newsList.get(position).getTypeid() == 59) {
                        if(newsList.get(position).getCtype() == 1){
                            loadXWMDetail(MyZanFragment.this, newsList.get(position),false);
                        }else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }
                }
            }
        });

        // 使用 HeaderViewAdapter 包装起来
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The RecyclerView is given the wrapper, so footer changes and finishLoadData notify
        // mHeaderFooterViewAdapter, while the click handlers notify mAdapter.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // 创建 head view
        createHeadView();

        // 创建 load more view
        createLoadMoreView();

        // RecyclerView 滑动监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            // loadMoreData only subscribes and returns, and its reply is delivered later on the
            // main thread. Showing the footer right after the call therefore happens before
            // finishLoadMoreData hides it again. Nothing is shown for an empty list, where
            // loadMoreData also sends nothing.
            @Override
            public void onLoadMore() {
                // 开始加载更多数据
                loadMoreData();
                if(newsList.size()>0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        // 添加滚动监听，实现加载更多功能
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Installs a touch listener that consumes every touch while a swipe refresh is running, by
     * returning true, and lets the list handle touches otherwise. This stops scrolling and row
     * taps while newsList is being replaced.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新中屏蔽列表触摸
                if(isRefreshing(MyZanFragment.this)){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe sets the refreshing flag, then either reloads or, in edit mode, only closes the
        // refresh, and resets the paging listener in both cases.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the touch block starts at once; finishLoadData clears
                // it.
                mIsRefreshing = true;
                //刷新动作
                if(isEditorStatus()){
                    finishLoadData();
                }else {
                    loadData();
                }

                // Calls the scroll listener's resetCurrentCount after each refresh. The listener
                // is null only before initRecyclerView has run.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        //加载第一组数据
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        // Every request in this class is signed the same way. time comes from
        // DateUtil.getTempDate, and apitoken is the MD5 of that time string followed by the
        // application's api token. sid is the current user's.
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers the result on it. The handlers need the main thread because they change views
        // and newsList.
        RetrofitHelper.UpdateuserAPI().getmydigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // A null reply leaves newsList untouched. Status 1 replaces its contents,
                        // and any other status empties it. In all three cases finishLoadData then
                        // ends the refresh and redraws the list.
                        if(o!=null){
                            CollectList info = (CollectList)o;
                            if(info.getStatus()==1){
                                newsList.clear();
                                // Every returned item is marked isdigg 1 because this list holds
                                // only the user's own likes. The like toggles read isdigg to
                                // choose between sending type 0, which unlikes, and type 1, which
                                // likes.
                                for(int i = 0 ; i< info.getData().size();i++){
                                    info.getData().get(i).setIsdigg(1);
                                }
                                // The list is cleared and refilled in place rather than replaced.
                                // This keeps the same List object that was given to
                                // MyCollectAdapter and that getNewsList returns.
                                newsList.addAll(info.getData());
                            }else{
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
     * Fetches the page after the last row. The cursor is the id of newsList's last item, so an
     * empty list sends no request and leaves both the footer and spinner untouched.
     */
    public void loadMoreData() {
        if(newsList.size()>0) {
            showProgressBar();

            String time = DateUtil.getTempDate();
            HashMap params = new HashMap();
            params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
            params.put("time",time);
            params.put("sid",
                    MyApplication.getInstance().getCurrentUser().getSid());
            // The id is sent as text: a last row with id 1520 sends "1520".
            params.put("id",newsList.get(newsList.size()-1).getId()+"");
            RetrofitHelper.UpdateuserAPI().getmydiggmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if(o!=null){
                                CollectList info = (CollectList)o;
                                if(info.getStatus()==1){
                                    // A page shorter than 8 is the last one. For example, 5 items
                                    // mean no more data, so the footer is hidden and removed from
                                    // the wrapper, and finishLoadData puts it back on the next
                                    // refresh. A full page of 8 keeps it.
                                    if(info.getData().size()<8){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    for(int i = 0 ; i< info.getData().size();i++){
                                        // Appended rows get isdigg 1, as in loadData, so their
                                        // like buttons start in the liked state.
                                        info.getData().get(i).setIsdigg(1);
                                    }
                                    newsList.addAll(info.getData());
                                }
                            }

                            // Runs for a null reply and for a status other than 1 as well, so a
                            // reply of any kind clears the footer and spinner and notifies the
                            // wrapper.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error no rows are added. Only the footer and spinner
                            // are cleared, without the wrapper notification that
                            // finishLoadMoreData sends.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // After a reply, completion repeats the hiding done by
                            // finishLoadMoreData. Both only set visibility and stop the spinner,
                            // so running them twice ends in the same state.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Fetches the news detail of a typeid 0 item by its targetid to learn its mtype, then opens
     * the item through NewsUtil.showCollect with that mtype and the caller's showdetail flag. It
     * uses the modal dialog, and ShowProgressBar is called first because HideProgressBar cancels
     * mProgressDialog without creating it.
     */
    public void loaddetailData(CollectList.Collect collect, boolean showdetail){
        ShowProgressBar();

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        // Only id and the signature are sent; this request carries no sid.
        params.put("id",collect.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is closed before the data check, so it closes on every reply,
                        // including an empty one that only shows the retry toast.
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo)o;
                        if(info!=null&&info.getData()!=null) {

                            // The fetched mtype decides how NewsUtil opens the item. The Collect
                            // item is passed on, not the fetched detail.
                            NewsUtil.showCollect(getContext(),collect,info.getData().getMtype(),showdetail);
                        }else{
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
     * Follows the same pattern as loaddetailData for typeid 19, but also sends sid. It hands the
     * whole fetched detail to NewsUtil.GoCircleReplyActivity instead of the Collect item.
     */
    public void loaddetailCircle(CollectList.Collect collect, boolean showdetail){
        ShowProgressBar();

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI().getdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        CircleDetail info = (CircleDetail)o;
                        if(info!=null&&info.getData()!=null) {
                            NewsUtil.GoCircleReplyActivity(getContext(), info.getData(),showdetail);
                        }else{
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
     * Fetches the detail through the XWM API for typeid 59 items whose ctype is 1. The reply's
     * mtype only chooses between two open modes.
     */
    private void loadXWMdetail(CollectList.Collect collect, boolean showdetail){
        ShowProgressBar();

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo)o;
                        if(info!=null&&info.getData()!=null) {

                            // mtype 1 opens with type 1. Any other mtype, for example 0 or 2,
                            // opens with type 0.
                            if(info.getData().getMtype()==1){
                                XWMNewsUtil.showCollect(getContext(), collect, 1, showdetail);
                            }else{
                                XWMNewsUtil.showCollect(getContext(), collect, 0, showdetail);
                            }
                        }else{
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
     * Loads the replies of a liked comment (typeid 99) and shows them in a ReplyDialogFragment.
     * Unlike the other detail loaders, it shows no progress dialog, and it adds sid only when a
     * current user exists.
     */
    private void loadCommentData(CollectList.Collect collect, BaseRecyclerViewAdapter.BaseViewHolder holder){

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            params.put("sid",
                    MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCommonAPI().getcommentreplys(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ReplyList replyList = (ReplyList)o;
                        // The dialog opens only for status 1 with both data and its comment
                        // present.
                        if(replyList.getStatus()==1&&replyList.getData()!=null&&replyList.getData().getComment()!=null){

                            // The dialog is built from the comment object in the reply, not from
                            // the Collect item.
                            final ReplyDialogFragment fragment = ReplyDialogFragment.newInstance(replyList.getData().getComment());
                            fragment.show(getChildFragmentManager(), "ReplyDialogFragment");
                            // Registered after show. That is enough because the callback fires
                            // only when the dialog later closes.
                            fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // When the dialog closes, a delete made in it removes this row
                                    // from the adapter. Otherwise, a like change made in the
                                    // dialog is mirrored locally by flipping isdigg and moving
                                    // diggs by one, without another request here.
                                    if(fragment.isIsdelete()){
                                        mAdapter.remove(collect);
                                        mAdapter.notifyDataSetChanged();
                                    }else if(fragment.isIszan()){
                                        if(collect.getIsdigg()==1){
                                            collect.setIsdigg(0);
                                            collect.setDiggs(collect.getDiggs()-1);
                                            // The icon gets 60% of its intrinsic size, cut to
                                            // whole pixels: a 40 by 37 drawable gets bounds of 24
                                            // by 22, since 37 × 0.6 is 22.2. setCompoundDrawables
                                            // draws with exactly these bounds.
                                            Drawable drawable = getContext().getResources().getDrawable(
                                                    R.drawable.zan);
                                            drawable.setBounds(0, 0,
                                                    (int)(drawable.getIntrinsicWidth()*0.6),
                                                    (int)(drawable.getIntrinsicHeight()*0.6));
                                            // Only the text row type is redrawn here. For other
                                            // holder types the model changes, but the row shows
                                            // the new count only when it is next bound.
                                            if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                                MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                                newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                                newsholder.zan.setText(collect.getDiggs()+"");
                                            }
                                        }else{
                                            collect.setIsdigg(1);
                                            collect.setDiggs(collect.getDiggs()+1);
                                            Drawable drawable = getContext().getResources().getDrawable(
                                                    R.drawable.zan_nor);
                                            drawable.setBounds(0, 0,
                                                    (int)(drawable.getIntrinsicWidth()*0.6),
                                                    (int)(drawable.getIntrinsicHeight()*0.6));
                                            if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                                MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                                newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                                newsholder.zan.setText(collect.getDiggs()+"");
                                            }
                                        }
                                    }
                                }
                            });
                        }else{
                            // On a failed status the server message is shown. Because of the
                            // string concatenation, a null message appears as the text "null".
                            ToastHelper.showToastShort(""+replyList.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        ToastHelper.showToastShort("获取评论信息失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //下拉刷新完成
    public void finishLoadData() {

        // Stops the swipe spinner only if it is running, so this can also close a load that was
        // started without a swipe.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer that loadMoreData removed after a short page, so paging can resume
        // after a refresh. The size check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper, not mAdapter, so both the rows and the footer are redrawn.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last ends the touch block that onRefresh started.
        mIsRefreshing = false;
    }

    //滑动加载更多完成
    public void finishLoadMoreData() {
        // Called only from loadMoreData's reply handler. Unlike finishLoadData it does not re-add
        // the footer, so a footer removed after a short page stays removed.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // mProgress is a bound view field; when it is null the call does nothing.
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

    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                if(newsList.size()>0){
                    // The negative button has a null listener, which just closes the dialog.
                    new  AlertDialog.Builder(getActivity()).setMessage("确认要清空点赞吗？").setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteAll(MyZanFragment.this);

                        }
                    }).setNegativeButton("取消", null).show();

                }else
                    ToastHelper.showToastShort("还没有点赞内容");
                break;
            case R.id.delete_more:
                if(selectlList.size()>0){
                    new  AlertDialog.Builder(getActivity()).setMessage("确认删除"+selectlList.size()+"条点赞吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteSelected(MyZanFragment.this);

                        }
                    }).setNegativeButton("取消", null).show();

                }else
                    ToastHelper.showToastShort("没选择任何项");
                break;
        }
    }

    /**
     * These static helpers each forward to the private instance method they name. The click
     * listeners call them with MyZanFragment.this.
     */
    public static void deleteSelected(MyZanFragment fragment){
        fragment.startRemove();
    }
    public static void deleteAll(MyZanFragment fragment){
        fragment.startRemoveAll();
    }
    public static void lifeZan(MyZanFragment fragment, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect){
        fragment.StartLifeZan(holder,collect);
    }
    public static void circleZan(MyZanFragment fragment, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect){
        fragment.StartCircleZan(holder,collect);
    }
    public static void commentZan(MyZanFragment fragment, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect){
        fragment.StartCommentZan(holder,collect);
    }
    public static void loadComment(MyZanFragment fragment, CollectList.Collect collect, BaseRecyclerViewAdapter.BaseViewHolder holder){
        fragment.loadCommentData(collect,holder);
    }
    public static void xwmZan(MyZanFragment fragment, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect){
        fragment.StartXWMZan(holder,collect);
    }
    public static void loadXWMDetail(MyZanFragment fragment, CollectList.Collect collect, boolean showdetail){
        fragment.loadXWMdetail(collect,showdetail);
    }
    public static void newsZan(MyZanFragment fragment, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect){
        fragment.StartNewsZan(holder,collect);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Back can cancel it, but a touch
     * outside cannot. ShowProgressBar and HideProgressBar drive this dialog; the lowercase
     * showProgressBar and hideProgressBar drive the inline spinner.
     */
    public void ShowProgressBar(){
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
    /**
     * Must follow a ShowProgressBar call, because mProgressDialog is assigned only there.
     */
    public void HideProgressBar(){
        mProgressDialog.cancel();
    }


    /**
     * Deletes the selected likes on the server in one call using their comma-joined ids, then
     * removes the same items locally. An empty id string ends the method without a request.
     */
    private void startRemove(){
        String param =CheckList();
        if(param.length()==0)
            return;

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id",param);
        RetrofitHelper.UpdateuserAPI().deletedigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                ToastHelper.showToastShort("删除成功");
                                // The adapter's remove is given the whole selection list. The
                                // selection is cleared only after that, because clearing it first
                                // would leave nothing to remove. On a failed status the selection
                                // is kept, so the user can confirm again.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            }else{
                                ToastHelper.showToastShort(info.getMessage());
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
     * Clears every like on the server. No ids are sent, only the signature and the user's sid.
     */
    private void startRemoveAll(){
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().cleardigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                ToastHelper.showToastShort("已清空");
                                // On success both lists are emptied, and finishLoadData redraws
                                // the now empty list and restores the footer. On a failed status
                                // or an error, the list stays as it was.
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                finishLoadData();
                            }else{

                                ToastHelper.showToastShort(info.getMessage());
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
     * Like toggle for typeid 0 items through the news digg endpoint. The reply is handled by
     * sendZan.
     */
    private void StartNewsZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        // type asks the server for the opposite of the current state: isdigg 1 sends 0, and any
        // other value sends 1. The local state flips only after a status 1 reply, in the handler.
        params.put("type",collect.getIsdigg()==1?0:1);
        // The Observable is passed unsubscribed, so the request starts only when sendZan
        // subscribes to it.
        sendZan(RetrofitHelper.getLminfolistAPI().diggnews(params), holder, collect);
    }
    /**
     * The shared toggle of StartNewsZan and StartCircleZan: sends the given like request and, on a
     * status 1 reply, flips isdigg, moves diggs by one and redraws the row.
     */
    private void sendZan(Observable<BaseInfo> request, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {
        request
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                // isdigg is read when the reply arrives, not when the request was
                                // built. For example, a liked item with diggs 12 becomes isdigg 0
                                // with 11 and the zan icon, and an unliked item with 12 becomes
                                // isdigg 1 with 13 and the zan_nor icon.
                                if(collect.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    collect.setIsdigg(0);
                                    collect.setDiggs(collect.getDiggs()-1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    // The row types are tried in turn. Each of the four has a zan
                                    // view and gets the same icon and count, while any other
                                    // holder type keeps its old drawing until it is rebound.
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    collect.setIsdigg(1);
                                    collect.setDiggs(collect.getDiggs()+1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan_nor);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }
                            }else{

                                // A status other than 1 leaves the item unchanged and shows the
                                // server's message.
                                ToastHelper.showToastShort(info.getMessage());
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
     * Like toggle for typeid 99 comment items through diggcomment. It uses the same type rule and
     * flip as sendZan, but only a TextItemViewHolder row is redrawn after the reply.
     */
    private void StartCommentZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",collect.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                if(collect.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    collect.setIsdigg(0);
                                    collect.setDiggs(collect.getDiggs()-1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    collect.setIsdigg(1);
                                    collect.setDiggs(collect.getDiggs()+1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan_nor);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }
                            }else{

                                ToastHelper.showToastShort(info.getMessage());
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
     * Like toggle for typeid 29 items through diggside. It uses the same type rule, local flip
     * after a status 1 reply, and four-way row redraw as sendZan.
     */
    private void StartLifeZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",collect.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggside(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                if(collect.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    collect.setIsdigg(0);
                                    collect.setDiggs(collect.getDiggs()-1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    collect.setIsdigg(1);
                                    collect.setDiggs(collect.getDiggs()+1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan_nor);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }
                            }else{

                                ToastHelper.showToastShort(info.getMessage());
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
     * Same toggle as StartNewsZan but through diggzone, for circle items (typeid 19).
     */
    private void StartCircleZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {

        // Builds the same signed parameters as StartNewsZan; only the endpoint object differs.
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",collect.getIsdigg()==1?0:1);
        sendZan(RetrofitHelper.getCircleAPI().diggzone(params), holder, collect);
    }
    /**
     * Like toggle for typeid 59 items with ctype 1, sent through the XWM API's diggnews. It uses
     * the same type rule, flip and four-way row redraw as sendZan.
     */
    private void StartXWMZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap();
        params.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",collect.getTargetid());
        params.put("sid",
                MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",collect.getIsdigg()==1?0:1);
        RetrofitHelper.getXWMAPI().diggnews(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus()==1){
                                if(collect.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    collect.setIsdigg(0);
                                    collect.setDiggs(collect.getDiggs()-1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    collect.setIsdigg(1);
                                    collect.setDiggs(collect.getDiggs()+1);
                                    Drawable drawable = getContext().getResources().getDrawable(
                                            R.drawable.zan_nor);
                                    drawable.setBounds(0, 0,
                                            (int)(drawable.getIntrinsicWidth()*0.6),
                                            (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if( holder instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder newsholder = ( MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }else if(holder instanceof  MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder newsholder = ( MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable,null, null, null);
                                        newsholder.zan.setText(collect.getDiggs()+"");
                                    }
                                }
                            }else{

                                ToastHelper.showToastShort(info.getMessage());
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
     * Joins the selected ids with commas in selection order: ids 12, 7 and 30 give "12,7,30", and
     * a single id gives just that id. An empty selection gives the empty string that startRemove
     * checks for.
     */
    private String CheckList(){
        if(selectlList.size()>0){
            String param = "" + selectlList.get(0).getId();
            // The loop starts at 1 because index 0 seeded the string, so no leading comma appears.
            for (int i=1;i<selectlList.size();i++)
                param = param +","+selectlList.get(i).getId();
            return param;
        }
        return "";

    }
    /**
     * Read by onRefresh to skip reloading while items are being selected.
     */
    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Entering edit mode only shows the delete bar. Leaving it also drops the selection, clears
     * the selected flags and resets the delete label.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if(editorStatus){
            check_rl.setVisibility(View.VISIBLE);
        }else{
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            // Walks newsList rather than selectlList, so every row's flag is cleared.
            for (int i=0;i<newsList.size();i++){
               newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }
    /**
     * Static read of mIsRefreshing, used by the touch listener from SetRecycleNoScroll.
     */
    public static boolean isRefreshing(MyZanFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Sets the refreshing flag and returns the value that was passed in.
     */
    public static boolean setRefreshing(MyZanFragment fragment, boolean mIsRefreshing) {
        fragment.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }
    /**
     * Returns the paging scroll listener, which is null before initRecyclerView.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(MyZanFragment fragment){
        return fragment.mLoadMoreOnScrollListener;
    }
    /**
     * These getters return the fragment's own fields, not copies, so changes made through them
     * affect the lists that the handlers and delete requests use.
     */
    public static List getNewsList(MyZanFragment fragment){
        return fragment.newsList;
    }
    public static List getSelectedList(MyZanFragment fragment){
        return fragment.selectlList;
    }
    /**
     * Returns the footer view, which is null before createLoadMoreView.
     */
    public static View getLoadMoreView(MyZanFragment fragment){
        return fragment.loadMoreView;
    }
    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(MyZanFragment fragment){
        return fragment.mHeaderFooterViewAdapter;
    }
    /**
     * Static counterpart of isEditorStatus.
     */
    public static boolean getEditorStatus(MyZanFragment fragment){
        return  fragment.editorStatus;
    }
}
