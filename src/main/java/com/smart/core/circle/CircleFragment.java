/*
 * Shows a paged feed of circle posts for one zone (lmid), with pull-to-refresh, scroll-triggered
 * paging, image and video viewing, likes and an upload button. finishCreateView wires the
 * RecyclerView through a HeaderFooterViewAdapter, sets up the refresh layout, then starts the
 * first request. loadData replaces circleList and loadMoreData appends to it, using the id of the
 * last loaded post as the paging key; both end in a finish method that notifies the wrapper
 * adapter and hides the spinner. circleList is the same list object CircleAdapter renders, so the
 * network callbacks change it in place and then notify. While a pull refresh runs, mIsRefreshing
 * makes the list swallow touches.
 */
package com.smart.core.circle;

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
import com.smart.chunjingxiaojin.activity.UploadImgActivity;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.UploadTypeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圖圈Fragment
 */
public class CircleFragment extends RxLazyFragment {

    /**
     * The four view fields are filled by CircleFragment_ViewBinding from the inflated layout and
     * set back to null on unbind, so every UI method here depends on running between those two
     * calls.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_upload)
    public ImageView circle_upload;


    /**
     * Zone id sent as "zoneid" in both list requests and as "send_int" to the upload screens;
     * stays 0 unless setLmid is called.
     */
    private int lmid = 0;
    private int preCount = 0;
    /**
     * A load-more reply with fewer posts than this is treated as the last page; for example 3
     * posts is below 8, so the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private boolean isInit = false;
    /**
     * Set when a pull refresh starts and cleared in finishLoadData; while true the touch listener
     * from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row holding the load-more indicator; null until createLoadMoreView runs and kept
     * hidden except while a page is loading.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter actually attached to the RecyclerView, so data changes are
     * announced through it and footer views live in it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Single backing list handed to CircleAdapter and indexed directly by the item-click position;
     * it is cleared and refilled rather than replaced so the adapter keeps seeing the same object.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * Creates a feed for one zone; the zone id is kept in a plain field through setLmid rather
     * than in an arguments Bundle.
     */
    public static CircleFragment newInstance(int lmid) {
        CircleFragment fragment = new CircleFragment();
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
        // Order matters: initRecyclerView creates mHeaderFooterViewAdapter and loadMoreView, which
        // the callbacks of loadData read, so it runs before the first request is made.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing requires a logged-in user; otherwise a short toast asks the user to
                // log in and no dialog opens.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens image upload and type 2 video upload; any other type
                            // does nothing. Both screens get the zone id, the int 0 and the string
                            // "circle" under the same extra keys.
                            if (type == 1) {//图片
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            } else if (type == 2) {//视频
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, true).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }


    /**
     * Ends a first-page load on success or failure: stops the swipe spinner, restores the footer
     * if an earlier last-page reply removed it, notifies the wrapper, hides the progress view and
     * clears mIsRefreshing.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // After paging reached the end and removed the footer, a later refresh puts it back here
        // so paging can show its indicator again on the new list.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

    }

    /**
     * Ends a load-more round: the rows appended by loadMoreData become visible and the indicator
     * row is hidden, while the footer itself stays attached unless the success handler removed it.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return this.lmid;
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    public void loadData() {

            // The same time string is sent as "time" and hashed with the application token into
            // "apitoken", so both values come from one call. No "id" key is sent, which marks this
            // as a first-page request.
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            map.put("zoneid", lmid);
            map.put("subid", 0);
            // "sid" is added only for a logged-in user; anonymous requests omit the key.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs
            // on the io scheduler and the callbacks on the main thread because they touch views.
            RetrofitHelper.getCircleAPI().getzoneinfolist(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CircleItem result = (CircleItem) object;
                                // Only status 1 replaces the list; a null reply or any other
                                // status keeps the old posts on screen, but finishLoadData still
                                // runs so the spinners stop.
                                if (result.getStatus() == 1) {
                                    // Cleared even when getData() is null, so a successful empty
                                    // reply leaves an empty feed.
                                    circleList.clear();

                                    if (result.getData() != null) {
                                        circleList.addAll(result.getData());
                                    }

                                }
                            }
                            finishLoadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Calling finishLoadData on failure also stops the swipe spinner and
                            // clears mIsRefreshing, so the list accepts touches again before the
                            // failure view is shown.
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
     * Does nothing while circleList is empty, so paging cannot start before the first page has
     * arrived or after a reply emptied the feed.
     */
    public void loadMoreData() {

        if (circleList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            map.put("zoneid", lmid);
            map.put("subid", 0);
            // The paging key is the id of the last post in the list; if the last post has id 120,
            // the request carries "id" 120.
            map.put("id", circleList.get(circleList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CircleItem result = (CircleItem) object;
                                if (result.getStatus() == 1) {
                                    // A null data list and a short page are both treated as the
                                    // end: the indicator is hidden and the footer is removed from
                                    // the wrapper. A short page is still appended.
                                    if (result.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (result.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(result.getData());
                                    }
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the footer stays attached, so the
                            // next scroll to the bottom can retry.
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
     * Builds the adapter stack in a fixed order: inner CircleAdapter over circleList, the
     * header/footer wrapper around it, the footer row inside the wrapper, then the paging scroll
     * listener and the touch blocker.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

    mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
        @Override
        public void onItemClick(CircleItem.Circle bean) {
            NewsUtil.GoCircleReplyActivity(getContext(), bean,false);
        }

        @Override
        public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder base,CircleItem.Circle bean, int index) {
                // Index -1 stands for the video area of a post: it plays mediaurl in a dialog when
                // the string is not empty, otherwise shows a "video does not exist" toast. Any
                // other index opens the image viewer on bean.getImgs() at that index.
                if(index == -1) {
                    if(!StringUtil.isEmpty(bean.getMediaurl())) {
                        // The fragment's context is cast to Activity, so the host must be an
                        // Activity for the dialog to open.
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog((Activity) getContext(), bean.getMediaurl());
                        playVideoDialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    ScanPictureActivity.startActivity(getContext(),bean.getImgs(),index);
                }
            }

        @Override
        public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CircleItem.Circle bean) {
            // Liking needs a logged-in user, which StartCircleCommentZan relies on when it reads
            // the sid without a null check.
            if(MyApplication.getInstance().getCurrentUser() != null) {
                StartCircleCommentZan(baseViewHolder, bean);
            } else {
                ToastHelper.showToastShort("登录后才能点赞");
            }
        }
    });

        // The wrapper must exist before createLoadMoreView, which adds the footer row to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A tap on a row opens the reply screen for circleList at that position, with the
                // boolean flag false, the same as the adapter's own onItemClick callback.
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position),false);
            }
        });

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData is called first; the indicator is then shown only when the list has
                // posts, matching the guard inside loadMoreData.
                loadMoreData();
                if (circleList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    //SwipeRefreshLayout下拉刷新
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request so the list stops taking touches while its
                // contents are about to be replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the paging listener's internal count so scrolling to the bottom of
                    // the fresh first page can trigger load-more again.
                    mLoadMoreOnScrollListener.resetCurrentCount();

                }
            }
        });
    }

    private void createHeadView() {

    }

    //加载更多控件
    private void createLoadMoreView() {
        // Inflated against mRecyclerView so its layout params fit the list, but not attached,
        // because the wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true consumes the event, so while a refresh is pending the user cannot
                // scroll or tap a list that is about to be cleared.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Toggles the like on one post: a post with isdigg 1 sends type 0, any other value sends type
     * 1. The local model and the visible row change only after the server answers with status 1.
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder,final CircleItem.Circle bean) {
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> map = new HashMap<>();
        map.put("apitoken",StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time",tempDate);
        map.put("id",bean.getId());
        // getCurrentUser() is dereferenced without a check; the only caller has already verified a
        // logged-in user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type",bean.getIsdigg()==1 ? 0 : 1 );

        RetrofitHelper.getCircleAPI()
                .diggzone(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo result = (BaseInfo) o;
                            if (result.getStatus()==1) {
                               // Example: a liked post with 5 likes becomes isdigg 0 with 4 likes
                               // and the normal icon; an unliked post with 5 likes becomes isdigg
                               // 1 with 6 likes and the _nor icon.
                               if(bean.getIsdigg() == 1) {
                                   ToastHelper.showToastShort("已取消");
                                   bean.setIsdigg(0);
                                   bean.setDiggs(bean.getDiggs() - 1);
                                   // The row is updated directly through its holder instead of
                                   // notifying the adapter; only the image and video holder types
                                   // are handled, and for any other type only the model changes.
                                   if(baseViewHolder instanceof CircleAdapter.CircleItemViewHolder) {
                                       CircleAdapter.CircleItemViewHolder holder = (CircleAdapter.CircleItemViewHolder)baseViewHolder;
                                       holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                       holder.digg.setText("" + bean.getDiggs());
                                   } else if(baseViewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                       CircleAdapter.CircleVodViewHolder holder = (CircleAdapter.CircleVodViewHolder)baseViewHolder;
                                       holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                       holder.digg.setText("" + bean.getDiggs());
                                   }
                               } else {
                                   ToastHelper.showToastShort("点赞成功");
                                   bean.setIsdigg(1);
                                   bean.setDiggs(bean.getDiggs() + 1);
                                   if(baseViewHolder instanceof CircleAdapter.CircleItemViewHolder) {
                                       CircleAdapter.CircleItemViewHolder holder = (CircleAdapter.CircleItemViewHolder)baseViewHolder;
                                       holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                       holder.digg.setText("" + bean.getDiggs());
                                   } else if(baseViewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                       CircleAdapter.CircleVodViewHolder holder = (CircleAdapter.CircleVodViewHolder)baseViewHolder;
                                       holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                       holder.digg.setText("" + bean.getDiggs());
                                   }
                               }
                            } else {
                                // Any status other than 1 shows the server's message and leaves
                                // the like state unchanged.
                                ToastHelper.showToastShort(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure shows a retry-later toast; the count and icon stay as
                        // they were.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
