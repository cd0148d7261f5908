/*
 * Shows a paged list of circle posts for one zone, fetched with RxJava from the circle API, with
 * pull-to-refresh, scroll-triggered paging, likes and an upload button. finishCreateView builds
 * the list and refresh handling, then runs the first load. loadData replaces the shared circleList
 * and loadMoreData appends to it, and both finish by notifying the header/footer wrapper adapter.
 * The load-more footer is removed once a page comes back short and is re-added after each full
 * load. mIsRefreshing is set by a pull-to-refresh and makes the list ignore touches until
 * finishLoadData clears it.
 */
package com.smart.core.circle2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.CircleAdapter;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.core.xwmcenter.XWMUploadImgActivity;
import com.smart.core.xwmcenter.XWMUploadVodActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each request is signed with an md5 of the current time string joined to the app's api token, and
 * the same time string is sent alongside it.
 */
public class CircleFragment3 extends RxLazyFragment {
        @BindView(R.id.recycle)
        public RecyclerView mRecyclerView = null;
        @BindView(R.id.circle_progress)
        public CircleProgressView mProgress = null;
        @BindView(R.id.swipe_refresh_layout)
        public SwipeRefreshLayout mRefreshLayout = null;
        @BindView(R.id.circle_upload)
        public ImageView circle_upload = null;

        /**
         * A load-more response with fewer items than this is taken as the last page, e.g. 5 items
         * removes the footer while 8 keeps it.
         */
        private static final int PAGE_SIZE = 8;
        /**
         * Zone id sent as zoneid in list requests and as send_int to the upload screens;
         * newInstance sets it before the fragment is used.
         */
        private int lmid = 0;

        private int preCount = 0;
        private boolean isInit = false;
        /**
         * True from a pull-to-refresh until finishLoadData runs; the touch listener returns it, so
         * the list consumes touches meanwhile.
         */
        private boolean mIsRefreshing = false;
        /**
         * Footer inflated once in createLoadMoreView; shown during a load-more and detached from
         * the wrapper when no more pages remain.
         */
        private View loadMoreView = null;

        private CircleAdapter mAdapter = null;
        /**
         * The RecyclerView holds this wrapper rather than mAdapter, so change notifications go
         * through it.
         */
        private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
        private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

        /**
         * Items shown by the list; handed to CircleAdapter, replaced by loadData and appended to
         * by loadMoreData.
         */
        private List<CircleItem.Circle> circleList = new ArrayList<CircleItem.Circle>();

        /**
         * The zone id must be set here because every list request and the upload intents read
         * lmid.
         */
        public static CircleFragment3 newInstance(int lmid){
            CircleFragment3 fragment=new CircleFragment3();
            fragment.setMulti(false);
            fragment.setLmid(lmid);
            return fragment;
        }
        @Override
        public int getLayoutResId() {
            return R.layout.circle_layout;
        }

        @Override
        public void finishCreateView(Bundle state) {
            // initRecyclerView must come first: it creates mHeaderFooterViewAdapter and
            // loadMoreView, which the load callbacks and finishLoadData use.
            initRecyclerView();
            initRefreshLayout();
            showProgressBar();
            loadData();
            isInit = true;
            circle_upload.setVisibility(View.VISIBLE);
            circle_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uploading needs a logged-in user; otherwise only a toast is shown.
                    if(MyApplication.getInstance().getCurrentUser()!=null){
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                // Type 1 opens the image upload screen and type 2 the video one,
                                // both passing the zone id, 0 and the "circle" tag; any other type
                                // does nothing.
                                if(type==1){
                                    Intent i = new Intent();
                                    i.setClass(getContext(), XWMUploadImgActivity.class);
                                    i.putExtra("send_int",lmid);
                                    i.putExtra("send_int_string",0);
                                    i.putExtra("send_string","circle");
                                    getContext().startActivity(i);
                                }else if(type==2){
                                    Intent i=new Intent();
                                    i.setClass(getContext(), XWMUploadVodActivity.class);
                                    i.putExtra("send_int",lmid);
                                    i.putExtra("send_int_string",0);
                                    i.putExtra("send_string","circle");
                                    getContext().startActivity(i);
                                }
                            }
                        },true).show(getChildFragmentManager(),"upload");
                    }else{
                        ToastHelper.showToastShort("登录后才能发布内容");
                    }
                }
            });
        }

        public void initRecyclerView(){
            mRecyclerView.setHasFixedSize(true);

            final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            // Passes the shared circleList; the listener opens the reply screen for a post, plays
            // its video or views its images, and toggles a like.
            mAdapter=new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
                @Override
                public void onItemClick(CircleItem.Circle circle) {
                    // Opens the reply screen with the post as a serializable extra and
                    // send_boolean set to false.
                    Intent i=new Intent(getContext(), Circle3ReplyActivity.class);
                    i.putExtra("send_boolean",false);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("send_object",circle);
                    i.putExtras(bundle);
                    getContext().startActivity(i);

                }

                @Override
                public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle, int ImgPosition) {
                    // -1 means the video itself was tapped, otherwise the index of the tapped image
                    if(ImgPosition==-1){
                        // An empty media url shows a toast instead of opening the player.
                        if(!StringUtil.isEmpty(circle.getMediaurl()))
                            new PlayVideoDialog((Activity) getContext(), circle.getMediaurl()).show();
                        else
                            ToastHelper.showToastShort("视频不存在");
                        return;
                    }

                    // Otherwise opens the picture viewer on the post's images, starting at the
                    // tapped index.
                    ScanPictureActivity.startActivity(getContext(),circle.getImgs(),ImgPosition);
                }

                @Override
                public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle) {
                    // Liking needs a logged-in user, since StartCircleCommentZan reads the user's
                    // sid without a null check.
                    if(MyApplication.getInstance().getCurrentUser()!=null){
                        StartCircleCommentZan(holder,circle);}
                    else {
                        ToastHelper.showToastShort("登录后才能点赞");
                    }
                }
            });

            // Wrapping mAdapter lets the load-more view sit as a footer after the last post.
            mHeaderFooterViewAdapter=new HeaderFooterViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
            createHeadView();
            createLoadMoreView();
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    Intent i=new Intent(getContext(), Circle3ReplyActivity.class);
                    i.putExtra("send_boolean",false);
                    Bundle bundle=new Bundle();
                    // position is used directly as an index into circleList.
                    bundle.putSerializable("send_object",circleList.get(position));
                    i.putExtras(bundle);
                    getContext().startActivity(i);
                }
            });
            // When the listener asks for more, loadMoreData does nothing on an empty list, and the
            // footer is shown only when there are items to page from.
            mLoadMoreOnScrollListener=new LoadMoreOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    CircleFragment3.this.loadMoreData();
                    if(circleList.size()>0)
                        loadMoreView.setVisibility(View.VISIBLE);
                }
            };
            mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
            // Installs the touch blocker that reads mIsRefreshing.
            SetRecycleNoScroll();
        }

        public void initRefreshLayout(){
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Blocks touches on the list until finishLoadData runs for this reload.
                    mIsRefreshing=true;
                    loadData();
                    if(mLoadMoreOnScrollListener!=null){
                        // Resets the scroll listener's count together with the reload so paging
                        // starts over.
                        mLoadMoreOnScrollListener.resetCurrentCount();
                    }

                }
            });
        }


        private void createHeadView(){
        }

        private void createLoadMoreView(){
            // attachToRoot is false because the wrapper adapter adds the view itself as a footer.
            loadMoreView= LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,false);
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            // Hidden until a load-more request starts.
            loadMoreView.setVisibility(View.GONE);
        }
    // Loads the next page, using the id of the last loaded item as the cursor
    public void loadMoreData(){
            // With no items there is no cursor id, so nothing is requested.
            if(circleList.size()>0){
                showProgressBar();
                // The same time string goes into both the md5 token and the time field, so the two
                // must come from this one call.
                final String date = DateUtil.getTempDate();
                HashMap data = new HashMap();
                data.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
                data.put("time", date);
                data.put("zoneid", lmid);
                data.put("subid", 0);
                data.put("id",circleList.get(circleList.size()-1).getId());
                // sid is sent only for a logged-in user.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                }
                // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on
                // the io scheduler and the result is handled on the main thread.
                RetrofitHelper.getCircle3API().getzoneinfolistmore(data)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object result) throws Exception {
                                if(result!=null){
                                    CircleItem response=(CircleItem)result;
                                    // Only status 1 changes the list; any other status, or a null
                                    // result, just ends the load.
                                    if(response.getStatus()==1){
                                        // Null data means no more pages: the footer is hidden and
                                        // detached so later scrolls show no loader.
                                        if(response.getData()==null){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }else{
                                            // A short page, e.g. 5 of 8, is still appended but
                                            // also ends paging.
                                            if(response.getData().size()<PAGE_SIZE){
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            circleList.addAll(response.getData());
                                        }

                                    }
                                }
                                // Reached for every non-error result, including null or failed
                                // ones.
                                finishLoadMoreData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the footer and progress are hidden but the adapter is
                                // not notified, since the list was not changed.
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
        public void finishLoadData(){
            // Stops the pull-to-refresh spinner when this load came from a swipe.
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }

            // Re-adds the footer if a short page removed it, so paging can resume after a reload.
            if(mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView!=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }

            // Notifies through the wrapper adapter that the RecyclerView holds.
            mHeaderFooterViewAdapter.notifyDataSetChanged();
            hideProgressBar();
            // Clearing this lets the list take touches again.
            mIsRefreshing=false;
        }

        /**
         * Redraws the list after items were appended and hides the footer and progress.
         */
        public void finishLoadMoreData(){
            mHeaderFooterViewAdapter.notifyDataSetChanged();
            loadMoreView.setVisibility(View.GONE);
            hideProgressBar();
        }

    public int getLmid() {
        return lmid;
    }

    /**
     * Fetches the first page for the zone and replaces circleList with it; runs for the first load
     * and on each pull-to-refresh.
     */
    @Override
    public void loadData(){
            String date = DateUtil.getTempDate();
            HashMap data = new HashMap();
            data.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            data.put("time", date);
            data.put("zoneid", lmid);
            data.put("subid", 0);
            if(MyApplication.getInstance().getCurrentUser()!=null){
                data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }


            RetrofitHelper.getCircle3API().getzoneinfolist(data)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if(result!=null){
                                CircleItem response=(CircleItem)result;
                                if(response.getStatus()==1){
                                    // The list is cleared only on status 1, so a failed status
                                    // keeps the old posts on screen.
                                    circleList.clear();
                                    // Null data with status 1 leaves the list empty.
                                    if(response.getData()!=null)
                                    circleList.addAll(response.getData());
                                }
                            }
                            finishLoadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // finishLoadData also clears the refresh state, so a failed swipe does
                            // not leave touches blocked; showLoadFail comes from the base
                            // fragment.
                            finishLoadData();
                            hideProgressBar();
                            showLoadFail();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion path only hides the progress bar; finishLoadData has
                            // already handled the list.
                            hideProgressBar();
                        }
                    });

        }

        @Override
        public void showProgressBar(){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }

        @Override
        public void hideProgressBar(){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

        public void setLmid(int lmid) {
            this.lmid = lmid;
        }
        /**
         * Toggles the like on one post: sends type 0 when the post is already liked (isdigg 1) and
         * 1 otherwise, and on success flips isdigg and moves diggs by one, e.g. isdigg 1 with 5
         * diggs becomes 0 with 4.
         */
        private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CircleItem.Circle circle){
            String date = DateUtil.getTempDate();
            HashMap zanParams = new HashMap();
            zanParams.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            zanParams.put("time", date);
            zanParams.put("id",circle.getId());
            zanParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            zanParams.put("type",circle.getIsdigg()==1?0:1);
            RetrofitHelper.getCircle3API().diggzone(zanParams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if(response!=null){
                                BaseInfo zanResult=null;
                                zanResult=(BaseInfo)response;
                                if(zanResult.getStatus()==1){
                                    // Local state changes only after the server answers with
                                    // status 1.
                                    if(circle.getIsdigg()==1){
                                        ToastHelper.showToastShort("已取消");
                                        circle.setIsdigg(0);
                                        circle.setDiggs(circle.getDiggs()-1);
                                        // The visible row is updated in place through its holder
                                        // instead of notifying the adapter; a holder of any other
                                        // type gets only the model change.
                                        if(holder instanceof CircleAdapter.CircleItemViewHolder){
                                            CircleAdapter.CircleItemViewHolder cvb=(CircleAdapter.CircleItemViewHolder)holder;
                                            cvb.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                            cvb.digg.setText(""+circle.getDiggs());
                                        }else if(holder instanceof CircleAdapter.CircleVodViewHolder){
                                            CircleAdapter.CircleVodViewHolder cvb=(CircleAdapter.CircleVodViewHolder)holder;
                                            cvb.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                            cvb.digg.setText(""+circle.getDiggs());
                                        }

                                    }else{
                                        ToastHelper.showToastShort("点赞成功");
                                        circle.setIsdigg(1);
                                        circle.setDiggs(circle.getDiggs()+1);
                                        if(holder instanceof CircleAdapter.CircleItemViewHolder){
                                            CircleAdapter.CircleItemViewHolder cvb=(CircleAdapter.CircleItemViewHolder)holder;
                                            cvb.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                            cvb.digg.setText(""+circle.getDiggs());
                                        }else if(holder instanceof CircleAdapter.CircleVodViewHolder){
                                            CircleAdapter.CircleVodViewHolder cvb=(CircleAdapter.CircleVodViewHolder)holder;
                                            cvb.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                            cvb.digg.setText(""+circle.getDiggs());
                                        }

                                    }




                                }else {
                                    // Any other status shows the server's message and leaves the
                                    // post unchanged.
                                    ToastHelper.showToastShort(zanResult.getMessage());
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error leaves the like state unchanged.
                            ToastHelper.showToastShort("网络错误，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
        // Swallows touch events on the list while a refresh is in progress
        private void SetRecycleNoScroll(){
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the RecyclerView handle the event normally.
                    return mIsRefreshing;

                }
            });
        }

}
