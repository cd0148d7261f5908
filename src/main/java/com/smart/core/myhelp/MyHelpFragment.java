/*
 * Shows a pull-to-refresh, paged list of problem posts from the help API, and lets a signed-in
 * user follow or unfollow a post or start an image or video upload. finishCreateView wires the
 * list, the refresh layout and the upload button, then calls loadData, which replaces the shared
 * mlist with the first page. Scrolling the list triggers loadMoreData, which asks for posts
 * following the last id in mlist and appends them. Each load ends in finishLoadData or
 * finishLoadMoreData, which notify the header/footer wrapper adapter and hide the spinner.
 * mIsRefreshing blocks list touches during a swipe refresh, and the load-more footer is removed
 * once a page comes back shorter than PAGE_SIZE.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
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

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.activity.UploadImgActivity;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class MyHelpFragment extends RxLazyFragment {
    /**
     * Set once finishCreateView has started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData clears it; while true the RecyclerView touch
     * listener consumes every touch, so the list cannot be scrolled or tapped during a refresh.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Expected length of a page from the more-items endpoint: a shorter page marks the end, so the
     * load-more footer is removed. For example, a page of 3 posts is still appended, but then the
     * footer goes away.
     */
    private static final int PAGE_SIZE = 4;
    private MyHelpAdapter mAdapter;
    /**
     * Wraps mAdapter so the load-more footer can be attached; it is the adapter actually set on
     * the RecyclerView, so every refresh notifies it rather than mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;//加载更多的View
    /**
     * Backing list shared with mAdapter by reference: loadData clears and refills it, loadMoreData
     * appends to it, and the click handlers index it by adapter position.
     */
    private List<ProblemList.ProblemInfo> mlist=new ArrayList<>();
    @BindView(R.id.myhelp_upload)
    public ImageView myhelp_upload;
    public MyHelpFragment() {
        // Required empty public constructor
    }

    public static MyHelpFragment newInstance(boolean flag) {
        MyHelpFragment fragment = new MyHelpFragment();
        fragment.setMulti(true);
        return fragment;
    }

    //创建加载更多的视图
    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent but not attached (false), so the footer gets
        // the list's layout params while HeaderFooterViewAdapter adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it while the next page is being fetched.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Returning true from onTouch consumes the event, so the list ignores scrolls and taps exactly
     * while mIsRefreshing is set.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Swallow touches while a refresh is in progress
                return mIsRefreshing;
            }
        });

    }

    @Override
    public void finishCreateView(Bundle state) {
        titleview.setText("问政");
        // initRecyclerView must run before loadData, because the load callbacks call
        // notifyDataSetChanged on mHeaderFooterViewAdapter, which is created there.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        // Uploading needs a signed-in user; without one, only a toast is shown.
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.getInstance().getCurrentUser()!=null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int code) {
                            // Code 1 opens UploadImgActivity and code 2 opens UploadVodActivity,
                            // both with "help" under send_string; any other code does nothing.
                            if (code == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), UploadImgActivity.class);
                                intent.putExtra("send_string", "help");
                                startActivity(intent);

                            } else if (code == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), UploadVodActivity.class);
                                intent.putExtra("send_string", "help");
                                startActivity(intent);
                            }
                        }
                    }, true).show(getFragmentManager(), "upload");
                }
                else {
                    ToastHelper.showToastShort("登录后才能发布问政");
                }
               
            }
        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemViewCacheSize(6);
        // mAdapter holds the same mlist reference, so the changes made by loadData and
        // loadMoreData appear after notifyDataSetChanged.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onClassNameClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassHelpActivity.class);
                // Passes the class id of the tapped post to ClassHelpActivity under send_int.
                intent.putExtra("send_int", mlist.get(position).getClassid());
                startActivity(intent);
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo problemInfo) {
                // StartCare reads the user's sid without a null check, so this login check is its
                // precondition.
                if(MyApplication.getInstance().getCurrentUser()!=null) {
                    StartCare(holder, problemInfo);
                }
                else
                {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo problemInfo, int position) {
                // A non-negative position is the index of the tapped image in getImgs(), and
                // ScanPictureActivity opens at that image. A negative position takes the video
                // path, which plays getMediaurl() only if it is non-empty and otherwise shows a
                // toast.
                if (position >= 0) {
                    ScanPictureActivity.startActivity(getActivity(), problemInfo.getImgs(), position);
                } else {
                    if (!StringUtil.isEmpty(problemInfo.getMediaurl())) {
                        new PlayVideoDialog(getActivity(), problemInfo.getMediaurl()).show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }
        });
        // The wrapper must exist before createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Row taps reported by the base adapter also open HelpInfoActivity with the post id under
        // send_int.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        createLoadMoreView();
        SetRecycleNoScroll();
        // The footer is shown only when mlist has items, which matches loadMoreData: it sends no
        // request for an empty list.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (mlist.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载数据
                mIsRefreshing = true;
                // The touch block is set before the reload, and the scroll listener's count is
                // reset along with the list so that paging can start again.
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * Shared end of loadData on both success and error. It stops the swipe spinner and re-adds the
     * load-more footer if loadMoreData removed it when an earlier list ran out. It then redraws
     * the list, hides the progress view and clears mIsRefreshing.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    //加载更多
    public void finishLoadMoreData() {
        // Reached only from the success handler of loadMoreData; its error and completion handlers
        // hide the footer and the spinner themselves, without notifying.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    //加载更多数据

    public void loadMoreData() {
        // Paging is keyed on the id of the last loaded post, so an empty list has nothing to page
        // from and no request is sent.
        if(mlist.size()>0) {
        showProgressBar();
        String nowdate = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        // apitoken is the MD5 of the timestamp string followed by the app's api token, and the
        // same timestamp goes in as time; loadData and StartCare sign their requests the same way.
        param.put("apitoken", StringUtil.md5(nowdate + MyApplication.getInstance().getApitoken()));
        param.put("time", nowdate);
        // The id of the last post in mlist tells the server where the next page continues.
        param.put("id", mlist.get(mlist.size() - 1).getId());
            // sid is sent only for a signed-in user.
            if (MyApplication.getInstance().getCurrentUser() != null)
                param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on an io
        // thread and the callbacks run on the main thread, where they touch views and mlist.
        RetrofitHelper.getMyHelpAPI().gethelpinfomore(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            ProblemList info = (ProblemList) result;
                            if (info.getStatus() == 1) {
                                // A success with no data means the end of the list: the footer is
                                // hidden and detached, and it stays off until finishLoadData
                                // re-adds it after a refresh.
                                if (info.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    // A short page, for example 2 posts when PAGE_SIZE is 4, is
                                    // still appended, but it ends paging by removing the footer.
                                    if(info.getData().size()<PAGE_SIZE)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    mlist.addAll(info.getData());
                                }

                            }
                        }
                        // Runs in every branch of this handler, including a null result or a
                        // status other than 1, so the footer and the spinner get hidden.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error the list is left unchanged and nothing is notified.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The completion handler hides the footer and spinner again, just as the
                        // error handler does.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                });
    }
    }

    @Override
    public void loadData() {
        String nowdate = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(nowdate + MyApplication.getInstance().getApitoken()));
        param.put("time", nowdate);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI().gethelpinfolist(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            ProblemList info = (ProblemList) result;
                            if (info != null && info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    // Cleared only once new data has arrived, so a failed refresh
                                    // keeps the old posts on screen.
                                    mlist.clear();
                                    mlist.addAll(info.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Toggles follow state for one post. On status 1 the post's isfollow and follows values are
     * flipped in place, and the visible row is updated through the given holder, for both the
     * image and the video holder type. Any other status shows the server message, and an error
     * shows a network toast. Requires a signed-in user, because getCurrentUser() is dereferenced.
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemList.ProblemInfo problemInfo) {
        String nowdate = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(nowdate + MyApplication.getInstance().getApitoken()));
        param.put("time", nowdate);
        param.put("id", problemInfo.getId());
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A followed post (isfollow 1) sends type 0, and any other value sends 1. For example,
        // with isfollow 1 and follows 5, success sets isfollow to 0 and follows to 4.
        param.put("type", problemInfo.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo info = (BaseInfo) result;
                            if (info.getStatus() == 1) {
                                // problemInfo still holds the state from before the request, so
                                // this branch goes in the same direction as the type that was
                                // sent.
                                if (problemInfo.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    problemInfo.setIsfollow(0);
                                    problemInfo.setFollows(problemInfo.getFollows() - 1);
                                    // The holder's views are set directly instead of notifying the
                                    // adapter, so only this row redraws; holders of any other type
                                    // are left unchanged.
                                    if (viewHolder instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setBackground(null);
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follow.setVisibility(View.VISIBLE);
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    } else if (viewHolder instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setBackground(null);
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follow.setVisibility(View.VISIBLE);
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows() + 1);
                                    if (viewHolder instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setText("已关注");
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follow.setVisibility(View.GONE);
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
                                        ((MyHelpAdapter.MyHelpItemViewHolder) viewHolder).myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    } else if (viewHolder instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setText("已关注");
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follow.setVisibility(View.GONE);
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
                                        ((MyHelpAdapter.MyHelpVodViewHolder) viewHolder).myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void showProgressBar() {
        // Guarded because unbind in the view binding sets mProgress to null.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        // Same null guard as showProgressBar, since a load callback may call it after unbinding.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain every id that MyHelpFragment_ViewBinding looks up as required.
        return R.layout.activity_my_help;
    }


}
