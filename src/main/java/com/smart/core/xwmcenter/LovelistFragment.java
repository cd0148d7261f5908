/*
 * Shows a list of user entries fetched from one of two endpoints, chosen by type. loadData
 * replaces the whole list, moves its first three entries into the three header slots and calls
 * finishLoadData to paint them. loadMore appends further pages, keyed by the vid of the last row.
 * initRecyclerView must run before either loader, because both use the adapter and footer it
 * creates, and finishCreateView keeps that order. mIsRefreshing blocks touches on the list while a
 * pull-to-refresh load is in flight, and lazyLoad uses the inherited hasLoaded and isUserVisible
 * flags to decide when the first load runs.
 */
package com.smart.core.xwmcenter;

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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LovelistFragment extends RxLazyFragment {


    /**
     * Full page length for loadMore: a response with fewer entries than this is taken as the last
     * page, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8 ;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.number_1)
    public ImageView number_1;
    @BindView(R.id.number_1name)
    public TextView number_1name;
    @BindView(R.id.number_1time)
    public TextView number_1time;
    @BindView(R.id.number_2)
    public ImageView number_2;
    @BindView(R.id.number_2name)
    public TextView number_2name;
    @BindView(R.id.number_2time)
    public TextView  number_2time;
    @BindView(R.id.number_3)
    public ImageView number_3;
    @BindView(R.id.number_3name)
    public TextView number_3name;
    @BindView(R.id.number_3time)
    public TextView  number_3time;

    private int preCount = 0;

    /**
     * Set after the first load. With islazyload on, it stops lazyLoad from loading again and turns
     * later qualifying calls into a repaint through finishLoadData.
     */
    private boolean isInit =false;

    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is true, the touch listener
     * from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row shown while a loadMore request runs; it is created once in createLoadMoreView,
     * removed from the adapter on the last page and added back by finishLoadData.
     */
    private View loadMoreView = null;



    private LoveListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Rows below the header: the list handed to LoveListAdapter, changed in place by both loaders
     * before the wrapping adapter is notified. After a full load it holds none of the three header
     * entries.
     */
    private List<UserLoveList.UserLoveData> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad skips its visibility checks and loads on every call.
     */
    private boolean islazyload = true;
    /**
     * 0 selects getmonthlovetimelist and any other value selects getyearlovetimelist, in both
     * loadData and loadMore.
     */
    private int type = 0;


    /**
     * Entries 0 to 2 of the latest full load. They are reset on each successful load, so a
     * shorter response leaves the later slots empty.
     */
    private UserLoveList.UserLoveData firstLoveData;
    private UserLoveList.UserLoveData secondLoveData;
    private UserLoveList.UserLoveData thirdLoveData;


    /**
     * Returning true from the touch listener consumes the event, so the list cannot be scrolled or
     * tapped while mIsRefreshing is set; returning false lets the RecyclerView handle it normally.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽下拉动作，让新闻列表在刷新过程中无法滚动起来
                return mIsRefreshing;
            }
        });
    }







    @Override
    public int getLayoutResId() {
        return R.layout.fragment_love;
    }

    /**
     * Records both settings before the fragment is attached, so lazyLoad and loadData see them
     * from the first call.
     */
    public static LovelistFragment newInstance(boolean islazyload,int type) {

        LovelistFragment mlovelistFragment = new LovelistFragment();
        mlovelistFragment.setMulti(true);
        mlovelistFragment.setIslazyload(islazyload);
        mlovelistFragment.setType(type);


        return mlovelistFragment;
    }

    /**
     * Redraws every row through the wrapper adapter; it needs initRecyclerView to have run, since
     * the wrapper is null before that.
     */
    public void SetStyle(){

        mHeaderFooterViewAdapter.notifyDataSetChanged();


    }


    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (!hasLoaded || !isUserVisible ||isInit) {
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        hasLoaded = false;
        isInit = true;


    }







    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
    }

    /**
     * Ends a full load, whether it succeeded or failed: stops the refresh spinner, puts the footer
     * back if loadMore removed it on an earlier last page, redraws the rows and clears
     * mIsRefreshing so the list takes touches again. It then paints the three header slots from
     * firstLoveData, secondLoveData and thirdLoveData.
     */
    public void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (null != loadMoreView) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

        // A header slot with no data is reset to the default icon and empty text.
        if (firstLoveData != null ){
            if (firstLoveData.getVuserface() != null && firstLoveData.getVuserface().length() > 0) {
                // A non-empty getVuserface() value is loaded cropped round, with the default icon
                // as placeholder; a null or empty value shows the default icon directly.
                GlideApp.with(getContext()).load(firstLoveData.getVuserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(number_1);
            }else{
                number_1.setImageResource(R.mipmap.default_myicon);

            }
            number_1name.setText(""+firstLoveData.getVusername());
            // getNumber() is divided by 3600 and cut to an int before the suffix is added, so 7300
            // shows as 2 and anything under 3600 shows as 0.
            number_1time.setText((int)(firstLoveData.getNumber()/3600)+"时");
        } else {
            // Clearing the Glide request first stops an earlier pending load from later
            // overwriting the default icon.
            GlideApp.with(getContext()).clear(number_1);
            number_1.setImageResource(R.mipmap.default_myicon);
            number_1name.setText("");
            number_1time.setText("");
        }

        if (secondLoveData != null ){
            if (secondLoveData.getVuserface() != null && secondLoveData.getVuserface().length() > 0) {
                GlideApp.with(getContext()).load(secondLoveData.getVuserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(number_2);
            }else{
                number_2.setImageResource(R.mipmap.default_myicon);

            }
            number_2name.setText(""+secondLoveData.getVusername());
            number_2time.setText((int)(secondLoveData.getNumber()/3600)+"时");
        } else {
            GlideApp.with(getContext()).clear(number_2);
            number_2.setImageResource(R.mipmap.default_myicon);
            number_2name.setText("");
            number_2time.setText("");
        }

        if (thirdLoveData != null ){
            if (thirdLoveData.getVuserface() != null && thirdLoveData.getVuserface().length() > 0) {
                GlideApp.with(getContext()).load(thirdLoveData.getVuserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(number_3);
            }else{
                number_3.setImageResource(R.mipmap.default_myicon);

            }
            number_3name.setText(""+thirdLoveData.getVusername());
            number_3time.setText((int)(thirdLoveData.getNumber()/3600)+"时");
        } else {
            GlideApp.with(getContext()).clear(number_3);
            number_3.setImageResource(R.mipmap.default_myicon);
            number_3name.setText("");
            number_3time.setText("");
        }
    }

    /**
     * Ends a successful loadMore page: it redraws the appended rows and hides the footer and
     * spinner. The footer stays attached unless the page was the last.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }




    /**
     * Builds the adapter chain: LoveListAdapter over newsList, wrapped in HeaderFooterViewAdapter,
     * which is what the RecyclerView shows and what every later notify goes to. The footer is
     * created only after the wrapper exists, because createLoadMoreView adds it there.
     */
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new LoveListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        // FooterView

        createLoadMoreView();
        // The listener works from the layout manager's scroll position; the footer is made visible
        // after loadMore() has been started.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();


    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // The full reload replaces newsList, so the scroll listener's count is reset along
                // with it.
                if (mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }







    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);

        if (type == 0){
        RetrofitHelper.getXWMAPI().getmonthlovetimelist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                if (o != null){
                                    UserLoveList temp = (UserLoveList)o;
                                    if (temp.getStatus() ==1){
                                        firstLoveData = null;
                                        secondLoveData = null;
                                        thirdLoveData = null;

                                        if (temp.getData() != null) {
                                            newsList.clear();

                                            if (temp.getData() != null && temp.getData().size() > 0) {



                                                // Example: 5 entries put all five into newsList, and
                                                // the three removals at index 0 leave entries 3 and
                                                // 4 while entries 0 to 2 go to the slots. With 2
                                                // entries the list ends empty and thirdLoveData
                                                // stays null.
                                                newsList.addAll(temp.getData());

                                                // the first three entries are shown in the header, not in the list
                                                if (temp.getData().size() >= 1) {
                                                    firstLoveData = temp.getData().get(0);
                                                    newsList.remove(0);
                                                }

                                            // Each step removes index 0 again, because the
                                            // previous removal shifted the next entry to the
                                            // front.
                                            if (temp.getData().size() >= 2) {
                                                secondLoveData = temp.getData().get(1);

                                                newsList.remove(0);
                                            }
                                            if (temp.getData().size() >= 3) {
                                                thirdLoveData = temp.getData().get(2);

                                                newsList.remove(0);
                                            }

                                            }

                                        }else {
                                            // A null data field empties the list and leaves the
                                            // slots already cleared above, so finishLoadData shows
                                            // empty headers.
                                            newsList.clear();
                                        }

                                    }



                                }

                                   hideProgressBar();
                                   finishLoadData();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });

        }else {

            // Same handling as the type 0 branch; only the endpoint differs.
            RetrofitHelper.getXWMAPI().getyearlovetimelist(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {

                                       if (o != null){
                                           UserLoveList temp = (UserLoveList)o;
                                           if (temp.getStatus() ==1){
                                               firstLoveData = null;
                                               secondLoveData = null;
                                               thirdLoveData = null;

                                               if (temp.getData() != null) {
                                                   newsList.clear();

                                                   if (temp.getData() != null && temp.getData().size() > 0) {



                                                       newsList.addAll(temp.getData());

                                                       if (temp.getData().size() >= 1) {
                                                           firstLoveData = temp.getData().get(0);
                                                           newsList.remove(0);
                                                       }

                                                       if (temp.getData().size() >= 2) {
                                                           secondLoveData = temp.getData().get(1);

                                                           newsList.remove(0);
                                                       }
                                                       if (temp.getData().size() >= 3) {
                                                           thirdLoveData = temp.getData().get(2);

                                                           newsList.remove(0);
                                                       }

                                                   }
                                               }else {
                                                   newsList.clear();
                                               }
                                           }
                                       }

                                       hideProgressBar();
                                       finishLoadData();

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       hideProgressBar();
                                       finishLoadData();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                   }
                               });

        }



    }

    /**
     * Appends one page. The id parameter is the vid of the last row in newsList, so at least one
     * row is needed; with an empty list, as after a full load of three or fewer entries, no
     * request is made. A null data field, or fewer than PAGE_SIZE entries, marks the last page and
     * removes the footer. Example: a page of 5 is appended and ends paging until finishLoadData
     * adds the footer back.
     */
    public void loadMore() {
        if (newsList.size() > 0)
        {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            // The cursor is always a list row and never a header entry, since those were taken out
            // of newsList.
            params.put("id", newsList.get(newsList.size() - 1).getVid());

            if(type == 0) {
                RetrofitHelper.getXWMAPI().getmonthlovetimelist(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           // A null response or a status other than 1 appends
                                           // nothing but still runs finishLoadMoreData.
                                           if(o != null) {
                                               UserLoveList temp = (UserLoveList) o;
                                               if (temp.getStatus() == 1) {
                                                   if (temp.getData() == null) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   } else {

                                                       if (temp.getData().size() < PAGE_SIZE) {
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }

                                                       newsList.addAll(temp.getData());

                                                   }

                                               }
                                           }

                                           finishLoadMoreData();

                                       }
                                   }, new Consumer<Throwable>() {
                                       // On error the footer is only hidden, not removed, so it is
                                       // still in place for a later page request.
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
                                   }

                        );
            }else{

                // Same page handling as the type 0 branch, using the other endpoint.
                RetrofitHelper.getXWMAPI().getyearlovetimelist(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if(o != null) {
                                               UserLoveList temp = (UserLoveList) o;
                                               if (temp.getStatus() == 1) {
                                                   if (temp.getData() == null) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   } else {

                                                       if (temp.getData().size() < PAGE_SIZE) {
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }

                                                       newsList.addAll(temp.getData());


                                                   }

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
                                   }

                        );
            }

        }
    }

    /**
     * The footer starts hidden and is shown only when onLoadMore fires. Inflating with the list as
     * parent but with attach set to false gives the footer the list's layout params without adding
     * it to the list directly.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {

        // mProgress is null before binding and after unbind, so both progress methods do nothing
        // at those times.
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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
