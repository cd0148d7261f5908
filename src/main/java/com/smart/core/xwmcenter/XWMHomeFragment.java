/*
 * Home screen fragment that shows a header image, a paged grid banner of column entries and a
 * scrolling news list, all inside one RecyclerView wrapped by a header/footer adapter.
 * finishCreateView builds the list, its two header views and a load-more footer, then lazyLoad
 * starts the first request once the view exists and the fragment is visible. loadData fetches the
 * index payload, fills the banner, logo and newsList, and ends in finishLoadData; reaching the end
 * of the list calls loadMoreNews, which pages by the last news id. mIsRefreshing, set by
 * pull-to-refresh, makes the list swallow touches until finishLoadData clears it.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMHomeFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Expected size of a load-more page; a response with fewer items than this is treated as the
     * last page and the footer is removed.
     */
    private final static int PAGE_SIZE = 8;

    /**
     * lazyLoad uses this to choose between starting loadData and only settling the UI with
     * finishLoadData.
     */
    private boolean isInit = false;             // 是否第一次加载

    /**
     * True from a pull-to-refresh until finishLoadData; while true, the touch listener from
     * SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;                 // 刷新状态

    private View headView = null;

    private ImageView topimg = null;

    private View centerView = null;

    private BannerGirdView centerbannerView = null;

    private XWMNewsLinerAdapter mAdapter = null;

    private View loadMoreView = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Passed to mAdapter at construction; loadData replaces its contents, loadMoreNews appends to
     * it, and the click handler indexes it by the position it receives.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();

    /**
     * One entry per banner page, each a List of up to 10 ColInfo items; CheckeList rebuilds it and
     * the banner reads it through build.
     */
    private List<Object> girdlist = new ArrayList<Object>();


    /**
     * Splits the column list into banner pages of 10: pagecount is the ceiling of size/10, and
     * page i takes indexes i*10 through i*10+9, skipping any at or past the end. For 23 items
     * pagecount is 3 and the pages hold 10, 10 and 3 items. An empty list would give zero pages,
     * but loadData only calls this with a non-empty list.
     */
    private void CheckeList(List<ColInfoList.ColInfo> list){
        girdlist.clear();
        int pagecount = list.size() % 10 == 0 ? list.size() / 10 : (list.size() / 10 +1);
        for(int i = 0; i < pagecount; i++){
            List<Object> tmplist = new ArrayList<Object>();
            int index = i * 10;
            // The ten unrolled bounds checks stop at list.size(), so only the final page can be
            // short.
            if(index < list.size()) {
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            index++;
            if(index < list.size()){
                tmplist.add((ColInfoList.ColInfo) list.get(index));
            }
            girdlist.add(tmplist);
        }
        // centerbannerView already exists here because finishCreateView runs createHeadView before
        // any load can start.
        centerbannerView.build(girdlist);
    }

    /**
     * While mIsRefreshing is true the listener returns true and consumes the event, so the user
     * cannot scroll or tap items during a reload; otherwise it returns false and the RecyclerView
     * handles the touch normally.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return XWMHomeFragment.this.mIsRefreshing ? true : false;
            }
        });
    }

    /**
     * Creates the fragment with setMulti(false) already applied, before any lifecycle callback
     * runs.
     */
    public static XWMHomeFragment newInstance() {
        XWMHomeFragment homeFragment = new XWMHomeFragment();
        homeFragment.setMulti(false);
        return homeFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xwmhomepage_layout;
    }

    /**
     * Acts only when the view is ready (hasLoaded) and the fragment is visible. The first such
     * call shows the spinner, starts loadData and clears hasLoaded so it does not repeat until
     * finishCreateView sets it again; once isInit is true, a later call only runs finishLoadData.
     */
    @Override
    public void lazyLoad() {
        if (hasLoaded && !isInit && isUserVisible) {
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
        } else if (hasLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    /**
     * Order matters: the list, header views and adapters must exist before lazyLoad can reach
     * loadData, whose callback writes to centerbannerView and the adapters, and hasLoaded must be
     * set first or lazyLoad does nothing.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Sends a signed query: time is the current timestamp string and apitoken is the MD5 of that
     * timestamp followed by the application's token. The call runs on the io scheduler, delivers
     * on the main thread and is bound to the fragment lifecycle; success and error both end in
     * finishLoadData, so the spinner and refresh indicator are cleared either way.
     */
    @Override
    public void loadData() {
        String timesnap = DateUtil.getTempDate();
        HashMap queryMap = new HashMap();
        String apitoken = StringUtil.md5(timesnap + MyApplication.getInstance().getApitoken());
        queryMap.put("apitoken",apitoken);
        queryMap.put("time",timesnap);
        RetrofitHelper.getXWMAPI().getindexinfo(queryMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each part of the payload is applied only when present: a missing or
                        // empty module list, logo or news list leaves the current banner, header
                        // image or news as they were, and any status other than 1 changes nothing.
                        if(o!=null) {
                            XWMIndexList indexlist = (XWMIndexList) o;
                            if (indexlist == null) {

                            } else {
                                if (indexlist.getStatus() == 1) {
                                    if (indexlist.getData() == null) {

                                    } else {
                                        if (indexlist.getData().getModuler() != null && indexlist.getData().getModuler().size() > 0) {
                                            CheckeList(indexlist.getData().getModuler());
                                        }

                                        if (indexlist.getData().getLogo() != null && indexlist.getData().getLogo().length() > 0 && XWMHomeFragment.this.topimg != null) {
                                            // Shows the bundled placeholder until the logo arrives
                                            // and caches the image on disk.
                                            GlideApp.with(XWMHomeFragment.this.getContext())
                                                    .load(indexlist.getData().getLogo())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .placeholder(R.drawable.xwm_topbg)
                                                    .dontAnimate()
                                                    .into(XWMHomeFragment.this.topimg);
                                        }

                                        if (indexlist.getData().getList() != null) {
                                            // An empty list does not clear newsList, so a refresh
                                            // that returns no news keeps the old items on screen.
                                            if (indexlist.getData().getList().size() > 0) {
                                                XWMHomeFragment.this.newsList.clear();
                                                // Items pass through NewsUtil.isRead before being
                                                // stored; the click handler later reads isReaded on
                                                // them.
                                                XWMHomeFragment.this.newsList.addAll(NewsUtil.isRead(indexlist.getData().getList()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        XWMHomeFragment.this.finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, then the UI is settled the same way as on
                        // success.
                        String msg="retrofitBack = "+throwable.getMessage();
                        Log.e("XWMHomeFragment", msg, throwable);
                        XWMHomeFragment.this.finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Ends a full load: stops the pull-to-refresh indicator, redraws the whole list, hides the
     * spinner and clears mIsRefreshing so touches reach the list again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds loadMoreView when the adapter has no footer at all, so paging can resume after a
        // refresh that followed a short page.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more: redraws the list with any appended items and hides the footer and spinner,
     * leaving mIsRefreshing and the refresh indicator alone.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // Skips when mProgress is null, which it is after the view bindings are cleared.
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

    /**
     * The HeaderFooterViewAdapter wraps the news adapter and is the one set on the RecyclerView;
     * header and footer views are created only after it exists because they are added to it.
     */
    public void initRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        this.mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        this.mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An unread item is first recorded by id through DBHelper.addNews; only if that
                // returns true is it marked read and its row redrawn. The content opens whether or
                // not the item was already read.
                if(XWMHomeFragment.this.newsList.get(position).isReaded() == false) {
                    boolean rst = DBHelper.getInstance().addNews(XWMHomeFragment.this.newsList.get(position).getId());
                    if(rst){
                        XWMHomeFragment.this.newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMHomeFragment.this.getActivity(), XWMHomeFragment.this.newsList.get(position));
            }
        });

        this.mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(this.mAdapter);

        this.mRecyclerView.setAdapter(this.mHeaderFooterViewAdapter);

        this.createHeadView();

        this.createLoadMoreView();

        // Reaching the end of the list starts loadMoreNews and shows the footer while the page
        // loads.
        this.mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                XWMHomeFragment.this.loadMoreNews();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        this.mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        this.SetRecycleNoScroll();
    }

    /**
     * Pull-to-refresh sets mIsRefreshing, which blocks touches, reloads from the start through
     * loadData, and resets the load-more listener's count.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                XWMHomeFragment.this.mIsRefreshing = true;
                XWMHomeFragment.this.loadData();
                if(mLoadMoreOnScrollListener!=null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Adds two header views in order: the logo image sized to 7/20 of the screen width, then the
     * grid banner sized to 12/25 of it; on a 1080-pixel-wide screen these are 378 and 518 pixels
     * tall in integer arithmetic.
     */
    private void createHeadView(){
        this.headView = LayoutInflater.from(getActivity()).inflate(R.layout.xwm_topimg,mRecyclerView, false);
        this.topimg = this.headView.findViewById(R.id.top_img);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*7/20);
        this.headView.setLayoutParams(layoutParams);
        this.mHeaderFooterViewAdapter.addHeaderView(this.headView);

        this.centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center,mRecyclerView, false);
        this.centerbannerView = this.centerView.findViewById(R.id.home_banner);
        this.centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams centerlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*12/25);
        this.centerbannerView.setLayoutParams(centerlayoutParams);
        this.centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Each page receives one sub-list from girdlist, which CheckeList fills only with
                // ColInfo items, so the cast holds.
                XWMGirdBannerItemView itemview = new XWMGirdBannerItemView(XWMHomeFragment.this.centerbannerView.getContext(), R.layout.gird_gallery_item);
                List<ColInfoList.ColInfo> collist = (List<ColInfoList.ColInfo>)data;
                itemview.attachEntity_xwmhome(collist);
                return  itemview;
            }
        });
        // girdlist is still empty at this point; CheckeList rebuilds the banner once data arrives.
        this.centerbannerView.build(girdlist);
        this.mHeaderFooterViewAdapter.addHeaderView(this.centerView);
    }

    private void createLoadMoreView(){
        this.loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,mRecyclerView, false);
        this.mHeaderFooterViewAdapter.addFooterView(this.loadMoreView);
        // The footer starts hidden; onLoadMore makes it visible while a page loads.
        this.loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Fetches the next page keyed by the id of the last news item, with the same timestamp and MD5
     * token as loadData, and does nothing while newsList is empty since there is no last id.
     * Status 1 with null data, or with fewer than PAGE_SIZE items, removes the footer to mark the
     * end: 5 items are appended and the footer goes, while 8 keep it.
     */
    public void loadMoreNews(){
        if(this.newsList.size() > 0) {
            showProgressBar();

            String timesnap = DateUtil.getTempDate();
            HashMap queryMap = new HashMap();
            String apitoken = StringUtil.md5(timesnap + MyApplication.getInstance().getApitoken());
            queryMap.put("apitoken",apitoken);
            queryMap.put("time",timesnap);
            queryMap.put("id",this.newsList.get(this.newsList.size() - 1).getId());

            RetrofitHelper.getXWMAPI().getindexinfomore(queryMap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList newsInfoList = (NewsInfoList) o;
                                if (newsInfoList.getStatus() == 1) {
                                    if(newsInfoList.getData() == null) {
                                        XWMHomeFragment.this.loadMoreView.setVisibility(View.GONE);
                                        XWMHomeFragment.this.mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else {
                                        if(newsInfoList.getData().size() < XWMHomeFragment.PAGE_SIZE){
                                            XWMHomeFragment.this.loadMoreView.setVisibility(View.GONE);
                                            XWMHomeFragment.this.mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        XWMHomeFragment.this.newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                }
                            }
                            // Runs for every delivered result, including a status other than 1, so
                            // the spinner is cleared after each response.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden but the list is not
                            // redrawn.
                            XWMHomeFragment.this.loadMoreView.setVisibility(View.GONE);
                            XWMHomeFragment.this.hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            XWMHomeFragment.this.loadMoreView.setVisibility(View.GONE);
                            XWMHomeFragment.this.hideProgressBar();
                        }
                    });
        }
    }
}
