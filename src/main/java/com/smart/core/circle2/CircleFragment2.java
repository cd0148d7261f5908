/*
 * Shows a scrolling list of circle posts for one lmid and subid pair, fetched page by page from
 * the circle API. loadData replaces circleList with the first page, and loadMoreData appends the
 * page that follows the id of the last post held. Both work on the same circleList that
 * CircleAdapter renders; that adapter is wrapped in HeaderFooterViewAdapter so a load-more footer
 * can be shown, removed and re-added. finishCreateView builds the adapters and listeners before
 * the first load, because the load callbacks rely on them. Posts can be opened, their media viewed
 * and their digg toggled, and the upload button starts new image or video posts; digg and upload
 * both need a logged-in user.
 */
package com.smart.core.circle2;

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
import com.smart.core.circle.CircleAdapter;
import com.smart.core.circle.Smallvideo;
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
import com.smart.core.widget.UploadTypeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleFragment2 extends RxLazyFragment {
    private int lmid = 0;//栏目ID
    private int preCount = 0;
    /**
     * A load-more reply with fewer posts than this is treated as the last page. For example, 5
     * posts (5 < 8) removes the footer, so no more pages are requested.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. While it is set, the
     * touch listener swallows all touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Inflated once. It is removed from the wrapper when paging reaches the end, and added back
     * after the next full reload.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same list object is handed to CircleAdapter, so changes made here appear only after the
     * wrapper adapter is notified.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    private int subid = 0;
    private static final String ARG_LMID = "lmid";
    private static final String ARG_SUBID = "subid";

    private void SetRecycleNoScroll() {
        //禁止recycleview滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped while
                // a refresh is replacing circleList. Returning false lets touches through as
                // normal.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the current user's digg on one post and then updates that row's icon and count in
     * place. Callers must check that a user is logged in, because getCurrentUser() is dereferenced
     * here without a check.
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CircleItem.Circle item) {
        final String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // The token is the MD5 of the request time string followed by the app's api token, and
        // that same time string is sent alongside it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Asks for the opposite of the current state: type 0 when the post is already digged
        // (isdigg 1), and type 1 otherwise.
        params.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // The post and its row change only when the server reports status 1.
                            // Any other status leaves them as they are and shows the server's
                            // message.
                            if (baseInfo.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    // Worked example: a post with isdigg 1 and 12 diggs becomes
                                    // isdigg 0 with 11, and the row's count text reads 11.
                                    item.setDiggs(item.getDiggs() - 1);
                                    // The row is patched through the holder rather than by
                                    // notifying the adapter. Only the two CircleAdapter holder
                                    // types are handled.
                                    if (viewHolder instanceof CircleAdapter.CircleItemViewHolder) {
                                        CircleAdapter.CircleItemViewHolder circleItemViewHolder = (CircleAdapter.CircleItemViewHolder) viewHolder;
                                        circleItemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        circleItemViewHolder.digg.setText(item.getDiggs() + "");
                                    } else if (viewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder circleVodViewHolder = (CircleAdapter.CircleVodViewHolder) viewHolder;
                                        circleVodViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        circleVodViewHolder.digg.setText(item.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);
                                    if (viewHolder instanceof CircleAdapter.CircleItemViewHolder) {
                                        CircleAdapter.CircleItemViewHolder circleItemViewHolder = (CircleAdapter.CircleItemViewHolder) viewHolder;
                                        circleItemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        circleItemViewHolder.digg.setText(item.getDiggs() + "");
                                    } else if (viewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder circleVodViewHolder = (CircleAdapter.CircleVodViewHolder) viewHolder;
                                        circleVodViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        circleVodViewHolder.digg.setText(item.getDiggs() + "");
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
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

    private void createHeadView() {
    }

    /**
     * Must run after mHeaderFooterViewAdapter exists. Inflating with attachToRoot false gives the
     * view the list's layout params without adding it to the list directly.
     */
    private void createLoadMoreView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        loadMoreView = inflater.inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Kept hidden until a load-more actually starts.
        loadMoreView.setVisibility(View.GONE);
    }

    public static CircleFragment2 newInstance(int lmid, int subid) {
        // Values are set on the fields and also stored in the arguments Bundle, which the
        // framework keeps when the fragment is recreated, so finishCreateView can read them back.
        CircleFragment2 cf = new CircleFragment2();
        cf.setMulti(false);
        cf.setLmid(lmid);
        cf.setSubid(subid);
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putInt(ARG_SUBID, subid);
        cf.setArguments(args);
        return cf;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // Argument values override the fields, and the current field value is the fallback
            // when a key is absent.
            lmid = getArguments().getInt(ARG_LMID, lmid);
            subid = getArguments().getInt(ARG_SUBID, subid);
        }
        // Order matters: the adapters and the scroll listener must exist before loadData's
        // callback calls finishLoadData on mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users get only a toast and no dialog.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog customerUploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens image upload and type 2 opens video upload. Both pass
                            // lmid, subid and the "circle" tag; any other type does nothing.
                            if (type == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int",lmid);
                                intent.putExtra("send_int_string",subid);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int",lmid);
                                intent.putExtra("send_int_string",subid);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, true);
                    customerUploadTypeDialog.show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * Shared end step of a full load, run after success, after a non-1 status and after an error.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // An earlier load-more may have removed the footer on reaching the last page. A full
        // reload restarts paging, so the footer is added back, but only when none is present,
        // which avoids a second copy.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the list take touches again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Runs after every load-more reply, so the footer and the spinner never stay up, even for
        // a non-1 status.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void loadMoreData() {
        // Paging uses the last post's id as the cursor, so nothing is requested while the list is
        // empty.
        if (circleList.size() > 0) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("zoneid", lmid);
            params.put("subid", subid);
            // Example: if circleList holds ids 40 down to 33, id 33 is sent.
            params.put("id", circleList.get(circleList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getCircleAPI().getzoneinfolistmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem circleItem = (CircleItem) o;
                                if (circleItem.getStatus() == 1) {
                                    // Null data and a short page both mark the end. The footer is
                                    // removed from the wrapper and stays gone until finishLoadData
                                    // adds it back after a full reload.
                                    if (circleItem.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (circleItem.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // New posts are appended after the existing ones, so
                                        // earlier positions keep their indexes.
                                        circleList.addAll(circleItem.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list and the footer slot are kept, so a later scroll
                            // can call loadMoreData again.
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

    public int getLmid() {
        return lmid;
    }

    public int getSubid() {
        return subid;
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());//创建布局管理
        mRecyclerView.setLayoutManager(linearLayoutManager);//给RecyclerView设置布局管理器
        // Three callbacks: a whole-item tap opens the reply screen, a media tap opens the video or
        // picture viewer, and a digg tap toggles the digg.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle vpItemP) {
                NewsUtil.GoCircleReplyActivity(getContext(), vpItemP, false);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle vpItemP, int position) {
                // Position -1 is the video case. Any other value is the index of the tapped image,
                // which is passed to the picture viewer with the post's image list.
                if (position == -1) {
                    if (!StringUtil.isEmpty(vpItemP.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(CircleFragment2.this.getContext(), Smallvideo.class);
                        intent.putExtra("send_object", vpItemP);
                        intent.putExtra("send_int", 0);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    ScanPictureActivity.startActivity(getContext(), vpItemP.getImgs(), position);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle news) {
                // The login check here is what StartCircleCommentZan relies on.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, news);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        // The RecyclerView sees only the wrapper, and every refresh in this class is sent to the
        // wrapper, not to mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into circleList.
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position), false);
            }
        });
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown under the same non-empty condition that lets loadMoreData
                // send a request.
                if (circleList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置刷新时显示的颜色,可以设置多个
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();//滑动的布局resest加载更多为zero
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Fetches the first page with no id cursor. sid is added only for a logged-in user, so the
        // same request also works when signed out.
        final String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("zoneid", lmid);
        params.put("subid", subid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getCircleAPI().getzoneinfolist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem circleItem = (CircleItem) o;
                            // On status 1 the list is replaced as a whole, and null data leaves it
                            // empty. Any other status keeps the old posts.
                            if (circleItem.getStatus() == 1) {
                                circleList.clear();
                                if (circleItem.getData() != null) {
                                    circleList.addAll(circleItem.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // finishLoadData resets the refresh state and the footer; then the
                        // inherited showLoadFail reports the failure.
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

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }
}
