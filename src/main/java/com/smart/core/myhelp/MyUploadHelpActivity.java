/*
 * Shows the signed-in user's own help requests in a pull-to-refresh list, and lets the user start
 * a new image or video request. initViews wires the views, builds the list through
 * initRecyclerView and initRefreshLayout, then calls loadData. Every request, whether it succeeds
 * or fails, ends in finishLoadData, which stops the spinners, restores the load-more footer,
 * redraws the list and clears mIsRefreshing. The items live in mlist, which the network callback
 * refills and the click handlers index by position. Reaching the list end fetches nothing; it only
 * removes the footer again.
 */
package com.smart.core.myhelp;

import android.content.Intent;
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
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

public class MyUploadHelpActivity extends RxBaseActivity {
    private static final int PAGE_SIZE = 4;

    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData. While it is true, the touch
     * listener consumes every touch, so the list cannot be scrolled mid-refresh.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Inflated once in createLoadMoreView, then removed from and re-added to
     * mHeaderFooterViewAdapter rather than recreated.
     */
    private View loadMoreView = null;

    /**
     * Backing list for the adapter and the click handlers. It is only cleared and refilled in
     * place, never reassigned, so the object handed to MyHelpAdapter stays the one that changes.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.myhelp_upload)
    public ImageView myhelp_upload;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_view.setVisibility(View.VISIBLE);
        titleview.setText("我的问政");
        // The list must be built before loadData, because finishLoadData calls into
        // mHeaderFooterViewAdapter, which initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();

        // This first spinner is hidden by finishLoadData once the request ends either way.
        showProgressBar();
        loadData();
        isInit = true;

        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user; without one, only a toast is shown.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog uploadDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens the image upload screen and type 2 the video one, both
                            // with the extra "send_string" set to "help"; any other type does
                            // nothing.
                            if (type==1){
                                Intent intent = new Intent();
                                intent.setClass(MyUploadHelpActivity.this, UploadImgActivity.class);
                                intent.putExtra("send_string", "help");
                                MyUploadHelpActivity.this.startActivity(intent);
                            }else if (type==2){
                                Intent intent = new Intent();
                                intent.setClass(MyUploadHelpActivity.this, UploadVodActivity.class);
                                intent.putExtra("send_string", "help");
                                MyUploadHelpActivity.this.startActivity(intent);
                            }
                        }
                    },true);
                    uploadDialog.show(getSupportFragmentManager(), "upload");
                }else{
                    ToastHelper.showToastShort("登录后才能发布求助");
                }
            }
        });

    }

    @Override
    public void showProgressBar() {
        // The null check covers calls made after unbind has cleared the bound view fields.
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

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // The token is an MD5 of the timestamp string followed by the app's API token, and the
        // same timestamp is sent with it. For a timestamp t and a token k, apitoken = md5(t + k).
        String time = DateUtil.getTempDate();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        param.put("time", time);
        // sid is added only for a logged-in user; otherwise the request goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null){
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler and results arrive on the main thread.
        // bindToLifecycle ties the subscription to the activity lifecycle.
        RetrofitHelper.getMyHelpAPI().getuserhelplist(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       ProblemList res = (ProblemList) o;
                                       // The list is replaced only when status is 1 and data is
                                       // non-null. Any other reply keeps the previous items on
                                       // screen.
                                       if (res != null && res.getStatus() == 1 && res.getData() != null) {
                                           mlist.clear();
                                           mlist.addAll(res.getData());
                                       }
                                   }
                                   // Reached for every reply, including a null one, so the spinner
                                   // and refresh state are always reset.
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors end the load the same way and leave mlist unchanged.
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onClassNameClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, ClassHelpActivity.class);
                // The tapped item's classid goes to the category screen as "send_int".
                intent.putExtra("send_int",mlist.get(position).getClassid());
                MyUploadHelpActivity.this.startActivity(intent);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                MyUploadHelpActivity.this.startActivity(intent);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo msg, int position) {
                // A non-negative position is the index of the tapped image in msg.getImgs() and
                // opens the picture viewer there. A negative position plays the item's video,
                // which works only if mediaurl is non-empty.
                if (position >= 0) {
                    ScanPictureActivity.startActivity(MyUploadHelpActivity.this, msg.getImgs(), position);
                } else {
                    if (!StringUtil.isEmpty(msg.getMediaurl())) {
                        PlayVideoDialog video = new PlayVideoDialog(MyUploadHelpActivity.this, msg.getMediaurl());
                        video.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo msg) {

            }
        });
        // The header/footer wrapper, not mAdapter, is set on the RecyclerView. It must exist
        // before createLoadMoreView adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // A whole-row click opens the same detail screen as onItemClick above, keyed by the item's
        // id.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                MyUploadHelpActivity.this.startActivity(intent);
            }
        });

        createLoadMoreView();

        //刷新时不能滑动
        SetRecycleNoScroll();

        // Reaching the end requests nothing more; the listener just removes the footer and
        // redraws.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(
                mLayoutManager) {
            @Override
            public void onLoadMore() {
                hideLoadMore();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list ignores drags while mIsRefreshing
                // is set; false lets normal scrolling through.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // The view is inflated with attachToRoot false because the adapter, not the RecyclerView,
        // holds the footer. It starts hidden.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void hideLoadMore() {
        loadMoreView.setVisibility(View.GONE);
        // The footer is taken off the adapter here and put back by finishLoadData after the next
        // load.
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request starts, so touches are blocked for the whole time it is
                // in flight.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // The load-more footer is re-added only when no footer is attached, so repeated loads
        // never stack duplicates.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0&&loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches resume only after the list has been redrawn.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Unlike finishLoadData, this leaves the refresh state and the adapter's footers alone and
        // only hides the footer view.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

}
