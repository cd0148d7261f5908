/*
 * Shows a two-column grid of circle items for one zone (lmid) and sub-type (subid), with
 * pull-to-refresh, paging on scroll and an upload button. finishCreateView reads both ids from the
 * arguments, sets up the grid and refresh layout, then calls loadData, which replaces circleList
 * with the first page. loadMoreData appends the next page, using the last item's id as the cursor.
 * Both write into the one circleList given to LivingVideoAdapter, which is wrapped in a
 * HeaderFooterViewAdapter with a load-more footer. mIsRefreshing is set by a pull and cleared in
 * finishLoadData, and while it is set the grid consumes touches.
 */
package com.smart.core.circle2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingVideoFragment2 extends RxLazyFragment {
    /**
     * A load-more page shorter than this counts as the last one; e.g. 5 items returned means no
     * further pages, so the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while true, the grid's touch listener
     * consumes all touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row showing load-more progress. It is created hidden and shown only while a next page
     * is being requested.
     */
    private View loadMoreView = null;
    private LivingVideoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * Passed to LivingVideoAdapter and changed in place by loadData and loadMoreData, after which
     * the wrapping adapter is notified.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<CircleItem.Circle>();
    private String title = "";

    private int lmid = 0;
    private int subid = 0;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_SUBID = "subid";


    /**
     * Returning true consumes the event, so during a refresh the grid neither scrolls nor reacts
     * to taps; when false, normal handling continues.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshingOf(LivingVideoFragment2.this) ? true : false;
            }
        });
    }

    /**
     * Static accessors that read or write fields of the given instance; the anonymous listeners
     * below use them to reach this fragment's state.
     */
    public static int getLmidOf(LivingVideoFragment2 circle){
        return circle.lmid;
    }

    public static int getSubidOf(LivingVideoFragment2 circle){
        return circle.subid;
    }

    public static List getCircleListOf(LivingVideoFragment2 circle){
        return circle.circleList;
    }

    public static View getLoadMoreViewOf(LivingVideoFragment2 circle){
        return circle.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapterOf(LivingVideoFragment2 circle){
        return circle.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshingOf(LivingVideoFragment2 circle){
        return circle.mIsRefreshing;
    }
    private void createHeadView() {
    }

    /**
     * Must run after mHeaderFooterViewAdapter is created, because the footer is added to it. It
     * starts hidden so an idle grid shows no loader.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static boolean setRefreshingOf(LivingVideoFragment2 circle, boolean status){
        circle.mIsRefreshing = status;
        return status;
    }

    public static LoadMoreOnScrollListener getLoadMoreListenerOf(LivingVideoFragment2 circle){
        return circle.mLoadMoreOnScrollListener;
    }

    /**
     * The ids are kept both in fields and in the arguments Bundle. finishCreateView reads the
     * arguments back, so the ids survive the system recreating the fragment.
     */
    public static LivingVideoFragment2 newInstance(int lmid,int subid){
        LivingVideoFragment2 temp = new LivingVideoFragment2();
        temp.setMulti(false);
        temp.setLmid(lmid);
        temp.setSubid(subid);
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putInt(ARG_SUBID, subid);
        temp.setArguments(args);
        return temp;
    }

    /**
     * Does nothing on an empty list, because the next page is keyed on the id of the last loaded
     * item. The request also carries the zone and sub-type ids, the time-based token, and the
     * user's sid when someone is logged in.
     */
    public void loadMoreData(){
        if(circleList.size()>0){
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("zoneid",lmid);
            map.put("subid",subid);
            map.put("id",circleList.get(circleList.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser()!=null) {
                map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI()
                    .getzoneinfolistmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                CircleItem item = (CircleItem) o;
                                if(item.getStatus() == 1){
                                    // With status 1, null data or fewer than PAGE_SIZE items means
                                    // the end is reached, so the footer is hidden and removed from
                                    // the adapter. A full page of 8 leaves the footer in place.
                                    if(item.getData() == null){
                                        getLoadMoreViewOf(LivingVideoFragment2.this).setVisibility(View.GONE);
                                        getHeaderFooterAdapterOf(LivingVideoFragment2.this).removeFootView();
                                    }else{
                                        if(item.getData().size()<PAGE_SIZE){
                                            getLoadMoreViewOf(LivingVideoFragment2.this).setVisibility(View.GONE);
                                            getHeaderFooterAdapterOf(LivingVideoFragment2.this).removeFootView();
                                        }
                                        // New items go after the existing ones, so earlier pages
                                        // keep their order.
                                        getCircleListOf(LivingVideoFragment2.this).addAll(item.getData());
                                    }
                                }
                            }
                            // Runs for every response, including null ones and a status other than
                            // 1, to refresh the grid and hide the loaders.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion only hide the footer and the spinner; the list
                            // is left as it was.
                            getLoadMoreViewOf(LivingVideoFragment2.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreViewOf(LivingVideoFragment2.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Argument values override the fields, which serve as fallbacks when a key is absent.
        if (getArguments() != null) {
            lmid = getArguments().getInt(ARG_LMID, lmid);
            subid = getArguments().getInt(ARG_SUBID, subid);
        }
        // The grid and its adapters are set up before loadData so that finishLoadData finds
        // mHeaderFooterViewAdapter ready.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        // The upload button opens the upload type dialog only for a logged-in user; otherwise it
        // shows a short toast. Choosing type 2 starts UploadVodActivity for this zone and
        // sub-type.
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser()!=null){
                    new UploadTypeDialog(new  UploadTypeDialog.ClickListener(){
                        @Override
                        public void ClickType(int types) {
                            if(types == 1){
                            }else if(types == 2){
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                // lmid goes under send_int and subid under send_int_string, both
                                // as int extras, with a fixed "circle" tag under send_string.
                                intent.putExtra("send_int",getLmidOf(LivingVideoFragment2.this));
                                intent.putExtra("send_int_string",getSubidOf(LivingVideoFragment2.this));
                                intent.putExtra("send_string","circle");
                                getContext().startActivity(intent);
                            }

                        }
                    },false).show(getChildFragmentManager(),"upload");
                }else{
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    public void finishLoadData() {
        // Ends the swipe animation if it was running, whether or not the load succeeded.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }

        // A footer removed after the last page is added back, so paging can work again once the
        // list reloads from the start.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0){
            if(loadMoreView != null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which makes the grid accept touches again.
        mIsRefreshing = false;
    }

    /**
     * Notifies the wrapping adapter so items appended by loadMoreData appear, then hides the
     * footer and the spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getLmid() {
        return lmid;
    }

    public int getSubid(){
        return subid;
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two grid columns filled left to right; e.g. 5 items take three rows.
        int columns = 2;
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置adapter
        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        // Tapping an item opens Smallvideo with that item, cast to Serializable, and its position,
        // using request code 119.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Smallvideo.class);
                intent.putExtra("send_object", (Serializable) getCircleListOf(LivingVideoFragment2.this).get(position));
                intent.putExtra("send_int", position);
                startActivityForResult(intent, 119);
            }
        });

        // The wrapper is what the RecyclerView displays, so change notifications go to it, not to
        // mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // At the end of the grid the listener requests the next page and shows the footer, but
        // only when items already exist, matching loadMoreData's own guard.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if(getCircleListOf(LivingVideoFragment2.this).size()>0)
                    getLoadMoreViewOf(LivingVideoFragment2.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull marks the fragment as refreshing, reloads the first page and resets the load-more
        // listener's count so paging restarts with the fresh list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshingOf(LivingVideoFragment2.this, true);
                loadData();
                if(getLoadMoreListenerOf(LivingVideoFragment2.this) != null){
                    getLoadMoreListenerOf(LivingVideoFragment2.this).resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The request carries the time, an MD5 of the time joined with the app's api token,
        // zoneid, subid, and the user's sid when logged in. No paging cursor is sent, so it
        // returns the first page.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("zoneid",lmid);
        map.put("subid",subid);
        if(MyApplication.getInstance().getCurrentUser() != null){
             map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI()
        .getzoneinfolist(map)
        .compose(this.<Object>bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o!=null){
                    CircleItem item = (CircleItem) o;
                    // Only status 1 replaces the list: it is cleared first and then refilled, so
                    // null data empties the grid. Any other status keeps the current items.
                    if(item.getStatus() == 1){
                        getCircleListOf(LivingVideoFragment2.this).clear();
                        if(item.getData()!=null){
                            getCircleListOf(LivingVideoFragment2.this).addAll(item.getData());
                        }
                    }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the refresh state and footer are still reset before the load-failure
                // view is shown.
                finishLoadData();
                hideProgressBar();
                showLoadFail();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                hideProgressBar();
            }
        });
    }

    /**
     * Stores the text in title and reloads the first page.
     */
    public void seach(String text){
        this.title = text;
        loadData();
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * Shows and starts the spinner; hideProgressBar both hides it and stops it.
     */
    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }
}
