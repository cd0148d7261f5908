/*
 * Shows a two-column grid of short-video items under a horizontally scrolling strip of live items,
 * and fills both from two network requests. finishCreateView builds the grid adapter, wraps it in
 * a header/footer adapter, adds the strip as its header, shows the spinner and calls loadData.
 * loadData sends a live-list request that refills mlist and redraws the strip, and a zone-info
 * request that refills circleList and ends the load cycle through finishLoadData. mIsRefreshing is
 * set by a swipe and cleared in finishLoadData, and while it is set the grid swallows all touches.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.adapter.section.LivelistFragmentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiPingFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData runs; while it is true the
     * grid's touch listener consumes every touch.
     */
    private boolean mIsRefreshing = false;


    //以下针对头部滑动的recycleview
    private LivelistFragmentAdapter mAdapter = null;
    /**
     * Horizontal list inside the inflated header view; it shows mlist through mAdapter.
     */
    private RecyclerView centercycle;

    /**
     * Wraps mGirdadapter so the header view sits above the grid; finishLoadData notifies this
     * wrapper rather than the inner grid adapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Grid adapter built over circleList itself, so clearing and refilling that list changes what
     * it shows once it is notified.
     */
    private LivingVideoAdapter mGirdadapter;

    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private View centerView = null;

    private List<CircleItem.Circle> circleList = new ArrayList<>();
    /**
     * Sent as the zoneid parameter of the zone-info request in loadData.
     */
    private int lmid = 2;

    /**
     * Live items shared by reference with mAdapter; loadData clears and refills this same list so
     * the adapter keeps seeing it.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();

    /**
     * Returning mIsRefreshing from onTouch consumes every touch on the grid during a refresh, so
     * the grid can be neither scrolled nor tapped until finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    /**
     * Static setter used by the refresh listener; it returns the value it stored.
     */
    public static boolean setRefreshing(ShiPingFragment newllistfragment, boolean isRefresh) {
        newllistfragment.mIsRefreshing = isRefresh;
        return isRefresh;
    }


    /**
     * Must run after mHeaderFooterViewAdapter exists, because it ends by adding the header to it.
     * The header is inflated against the grid without being attached, so that only the wrapper
     * adapter places it.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.livetop_layout, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(linearLayoutManager);
        mAdapter = new LivelistFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {//这个是recycleview的点击事件。
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // posit is the tapped item's index within the same-ctype sublist, not within
                // mlist, and it stays 0 if no id matches.
                int posit = 0;
                // Example: for ctypes [11, 12, 11] and a tap on position 2, templist holds items 0
                // and 2, and posit becomes 1, the tapped item's place in that sublist.
                if( mlist.get(position).getCtype() == 11){
                    List<LiveList.Liveinfor> templist = new ArrayList<>();
                    for(int i =0;i<getMlist(ShiPingFragment.this).size();i++){
                        if(getMlist(ShiPingFragment.this).get(i).getCtype() == 11){
                            templist.add(getMlist(ShiPingFragment.this).get(i));
                        }
                    }
                    for(int j = 0;j<templist.size();j++){
                        // Items are matched by id; if two items share an id, the later one wins
                        // because the loop keeps overwriting posit.
                        if(getMlist(ShiPingFragment.this).get(position).getId() == templist.get(j).getId()){
                            posit = j;
                        }
                    }


                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveActivity.class);
                    intent.putExtra("send_int",posit);
                    // templist is an ArrayList, so the cast to Serializable holds.
                    intent.putExtra("send_object", (Serializable) templist);
                    startActivity(intent);

                }else if(getMlist(ShiPingFragment.this).get(position).getCtype() == 12){
                    List<LiveList.Liveinfor> templist = new ArrayList<>();
                    for(int i =0;i<getMlist(ShiPingFragment.this).size();i++){
                        if(getMlist(ShiPingFragment.this).get(i).getCtype() == 12){
                            templist.add(getMlist(ShiPingFragment.this).get(i));
                        }
                    }
                    for(int j = 0;j<templist.size();j++){
                        if(getMlist(ShiPingFragment.this).get(position).getId() == templist.get(j).getId()){
                            posit = j;
                        }
                    }


                    // RadioPlayActivity receives its list and index under the keys bean and index,
                    // not the keys LiveActivity uses.
                    ArrayList mlistb = (ArrayList) templist;
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index",posit);
                    intent.putExtra("bean",mlistb);
                    startActivity(intent);

                }
            }
        });
        centercycle.setAdapter(mAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }
    /**
     * Views and adapters must exist before loadData, because its callbacks notify mAdapter and
     * mHeaderFooterViewAdapter.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();

        showProgressBar();
        loadData();

        isInit = true;
    }

    /**
     * Calls setMulti(false) on the new fragment and sets no arguments bundle.
     */
    public static ShiPingFragment newInstance() {
        ShiPingFragment shiPingFragment = new ShiPingFragment();
        shiPingFragment.setMulti(false);
        return shiPingFragment;
    }

    /**
     * Ends a load cycle. It stops the swipe spinner only if it is showing, redraws the grid and
     * header through the wrapper, hides the progress view and clears mIsRefreshing so touches
     * reach the grid again. Only the zone-info callbacks call it, so the live-list request on its
     * own never ends a refresh.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        // Null-checked because unbind sets the bound views to null.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * These static accessors let the anonymous listeners and callbacks reach private fields
     * through the fragment instance passed to them.
     */
    public static List<LiveList.Liveinfor> getMlist(ShiPingFragment onlinefragment){
        return onlinefragment.mlist;
    }
    public static LivelistFragmentAdapter getAdapter(ShiPingFragment onlinefragment){
        return onlinefragment.mAdapter;
    }

    public static List getCircleList(ShiPingFragment onlinefragment){
        return onlinefragment.circleList;
    }

    public static boolean isRefreshing(ShiPingFragment shipingfragment){
        return shipingfragment.mIsRefreshing;
    }
    /**
     * Builds the grid adapter first, then the wrapper, then the header, because createHeadView
     * adds the header to the wrapper.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two spans make the grid lay out in two columns.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mGirdadapter = new LivingVideoAdapter(mRecyclerView, circleList);

        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(),Smallvideo.class);
                // Passes the tapped Circle and its position, and starts Smallvideo with request
                // code 119 so its result comes back to this fragment.
                intent.putExtra("send_object", (Serializable) getCircleList(ShiPingFragment.this).get(position));
                intent.putExtra("send_int",position);
                startActivityForResult(intent,119);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();//横向滑动头部
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    private void createLoadMoreView() {


    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // A swipe sets mIsRefreshing before reloading, which blocks grid touches until
        // finishLoadData runs.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(ShiPingFragment.this,true);
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // The token is the MD5 of the current time string followed by the app's api token, and the
        // same time string is sent as time.
        String time1 = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(time1 + MyApplication.getInstance().getApitoken()));
        map.put("time", time1);

        // bindToLifecycle ties the request to the fragment's lifecycle. The request runs on the io
        // scheduler and its results arrive on the main thread, where the adapters can be changed.
        RetrofitHelper.getLiveAPI().getList(map)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {

                        if(obj!=null){

                            // The list is cleared and refilled in place, so mAdapter, which holds
                            // it, sees the new items.
                            getMlist(ShiPingFragment.this).clear();
                            LiveList livelists = (LiveList) obj;
                            getMlist(ShiPingFragment.this).addAll(livelists.getData());
                        }
                        getAdapter(ShiPingFragment.this).notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the spinner is hidden; the strip keeps its previous
                        // items and the refresh state is left as it was.
                        hideProgressBar();//关闭转圈的滚动条。
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
        //以下来请求地区列表
        String timegirld = DateUtil.getTempDate();
        // A second token is built from a fresh time string, so the two requests can carry
        // different times.
        Map<String, Object> mapgirl = new HashMap<String, Object>();

        mapgirl.put("apitoken", StringUtil.md5(timegirld + MyApplication.getInstance().getApitoken()));
        mapgirl.put("time", timegirld);
        mapgirl.put("zoneid", lmid);
        mapgirl.put("subid", 0);

        // sid is added only when a current user exists.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            mapgirl.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getCircleAPI().getzoneinfolist(mapgirl)
                .compose(this.<CircleItem>bindToLifecycle())  //把Observable和Context组合一起，保证资源的释放
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {

                        if (obj != null) {
                            CircleItem circleItem = (CircleItem) obj;

                            // Only status 1 replaces the grid items. Any other status keeps the
                            // old list, and finishLoadData still runs and redraws it.
                            if (circleItem.getStatus() == 1) {
                                getCircleList(ShiPingFragment.this).clear();
                                // A status-1 reply with null data leaves the grid empty, because
                                // the list was already cleared.
                                if (circleItem.getData() != null) {
                                    getCircleList(ShiPingFragment.this).addAll(circleItem.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The load cycle is closed on error too, so the swipe spinner and the
                        // touch block are released before the failure view is shown.
                        finishLoadData();
                        hideProgressBar();//关闭转圈的滚动条。

                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        hideProgressBar();
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shiping_layout;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
