/*
 * Loads one local-life entry by id and shows it as the header of the inherited comment list. It
 * reuses NewsDetailActivity's like, favourite, comment and paging logic by overriding its request
 * hooks with the side endpoints. initViews reads the extras, wires the StateView and the comment
 * adapter, then calls loadData. A successful detail load fills the header and reveals the share
 * button, and only then requests the comments. Share and the comment box check mHeaderView.mdetail
 * for null before acting.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.CommentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.LifeDetailHeaderView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of one local-life entry (subsys/side): the entry header and its comments share one
 * RecyclerView, with like, favourite, share and comment in the bottom bar. Extras: "send_int" the
 * entry id, "send_boolean" true to scroll to the comments once they are loaded. The comment list,
 * like, favourite and comment like/delete are the news detail's, sent to the side requests; an
 * entry has no related list.
 */
public class LifeInfoActivity extends NewsDetailActivity {
    @BindView(R.id.share_empt)
    public View share_empt;
    @BindView(R.id.news_share)
    public ImageView news_share;

    //是否直接跳转评论
    private boolean GotoComment = false;
    /**
     * Header row at adapter position 0; its mdetail holds the loaded entry, which share, comment,
     * getDetailTitle and isDetailLoaded read. It is null only until initViews creates it, which is
     * what hasHeader reports.
     */
    private LifeDetailHeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra leaves newsid at -1, and every signed request then carries id -1.
        newsid = getIntent().getIntExtra("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // Until the entry has loaded there is nothing to share, so the empty slot keeps the bar's
        // spacing in place of the share button.
        news_share.setVisibility(View.GONE);
        share_empt.setVisibility(View.VISIBLE);

        // Retry reruns the whole of loadData, so for a signed-in user the state and view-mark
        // requests are sent again too.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        // getCommentAdapter is read only after initCommentAdapter has run, and that same adapter
        // instance is then configured below.
        initCommentAdapter();
        CommentAdapter commentAdapter = getCommentAdapter(this);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(commentAdapter);

        mHeaderView = new LifeDetailHeaderView(this);
        // The entry header is position 0, so the first comment sits at position 1.
        commentAdapter.addHeaderView(mHeaderView);
        commentAdapter.setEnableLoadMore(true);
        // Paging requests come back to onLoadMoreRequested in this class, which handles the empty
        // case before the parent pages.
        commentAdapter.setOnLoadMoreListener(this, mRvComment);
        commentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the entry header above the no-comment view when the list is empty, instead of
        // letting the empty view replace everything.
        commentAdapter.setHeaderAndEmpty(true);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadData();
    }

    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * The signed map every request starts from: apitoken = md5(time + app token), with the same
     * time, and the entry id.
     */
    private HashMap<String, Object> getSignMap() {
        // Each call takes a new time, so every request signs with its own timestamp. The map is
        // also new on each call, so callers can add sid without affecting other requests.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        return maps;
    }

    @Override
    public void loadData() {
        // The response arrives as Object and is cast to LifeDetail. Only status 1 with non-null
        // data counts as loaded; any other status, a null response or an error shows the retry
        // page. Comments are requested only after a successful detail load, so the list never
        // shows without its header.
        RetrofitHelper.getLminfolistAPI().getdetail(getSignMap())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        LifeDetail bd = (LifeDetail) res;
                        if (bd != null && bd.getStatus() == 1 && bd.getData() != null) {
                            stateView.showContent();
                            mHeaderView.setDetail(bd.getData());
                            news_share.setVisibility(View.VISIBLE);
                            share_empt.setVisibility(View.GONE);
                            // A count of 0 hides the badge instead of showing "0"; a count of 12,
                            // for example, shows "12".
                            if (bd.getData().getComment() != 0) {
                                mTvCommentCount.setText(bd.getData().getComment() + "");
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                            // Reports the viewed entry and its title to TrackerManage.
                            TrackerManage.reqActionT("" + newsid, "" + bd.getData().getTitle(), "生活", "4");
                            requestCommentData(LifeInfoActivity.this);
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // The user's like/favourite state, and the "viewed" mark for the history list, exist only
        // for a signed-in user.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // getsideuserinfo and viewside each get their own freshly signed map with the user's
            // sid added.
            HashMap<String, Object> maps = getSignMap();
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getsideuserinfo(maps)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object res) throws Exception {
                            Digginfo bd = (Digginfo) res;
                            if (bd != null && bd.getData() != null) {
                                // The parent keeps the state through setDiggInfo. A flag of 1
                                // selects the button, and any other value clears it.
                                Digginfo.Digg digg = setDiggInfo(LifeInfoActivity.this, bd.getData());
                                news_digg.setSelected(digg.getDigg() == 1);
                                news_fav.setSelected(digg.getFav() == 1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failure leaves both buttons in their current state.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

            maps = getSignMap();
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The view mark is fire-and-forget: neither its result nor its error changes the
            // screen.
            RetrofitHelper.getLminfolistAPI().viewside(maps)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object res) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    protected boolean hasHeader() {
        return mHeaderView != null;
    }

    @Override
    protected boolean isDetailLoaded() {
        // True once the header holds a detail. getDetailTitle dereferences mdetail, so it needs
        // this to be true first.
        return mHeaderView.mdetail != null;
    }

    @Override
    protected String getDetailTitle() {
        return mHeaderView.mdetail.getTitle();
    }

    @Override
    protected Observable<BaseInfo> requestDigg(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().diggside(maps);
    }

    @Override
    protected Observable<BaseInfo> requestCollect(Map<String, Object> maps) {
        // Because the map is copied, changes the caller makes to its map after this call do not
        // reach the request.
        return RetrofitHelper.getLminfolistAPI().favoriteside(new HashMap<>(maps));
    }

    @Override
    protected Observable<CommentList> requestComments(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().getsidecomment(new HashMap<>(maps));
    }

    /** An entry has no related list. */
    @Override
    protected Observable<NewsInfoList> requestRelateList(Map<String, Object> maps) {
        // Observable.empty completes at once without emitting an item, so the parent never
        // receives a related list for an entry.
        return Observable.empty();
    }

    @Override
    protected Observable<CommentList> requestMoreComments(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().getsidecommentmore(new HashMap<>(maps));
    }

    @Override
    public void onLoadMoreRequested() {
        // plid is the id of the last comment held; without one there is nothing to page from.
        if (getCommentList(this).size() == 0) {
            // loadMoreEnd ends paging, so the footer stops asking for more.
            getCommentAdapter(this).loadMoreEnd();
            return;
        }
        // With at least one comment held, the parent pages through requestMoreComments.
        super.onLoadMoreRequested();
    }

    /**
     * Posts a comment on the entry. The server reviews comments, so the list is not changed here.
     */
    private void SendComment(String comments) {
        // Without a signed-in user nothing is sent: a toast tells the user to sign in and the
        // login screen opens.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            goLogin();
            return;
        }
        // The tracker call needs the title, so it is skipped when the detail hasn't loaded; the
        // comment is still sent.
        if (mHeaderView.mdetail != null) {
            TrackerManage.commentFlagT("" + newsid, "" + mHeaderView.mdetail.getTitle(), "" + newsid, "4");
        }
        String time = DateUtil.getTempDate();
        // This endpoint takes a string map, so the id is sent as text, unlike the integer that
        // getSignMap puts in.
        Map<String, String> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", "" + newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("from", "2");
        maps.put("content", comments);
        RetrofitHelper.getLminfolistAPI().commentside(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        BaseInfo bd = (BaseInfo) res;
                        if (bd != null) {
                            // Status 1 reloads the comment list through requestCommentData. Any
                            // other status shows the server's message, and a null response shows
                            // nothing.
                            if (bd.getStatus() == 1) {
                                ToastHelper.showToastShort("评论成功");
                                requestCommentData(LifeInfoActivity.this);
                            } else {
                                ToastHelper.showToastShort(bd.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                });
    }

    @OnClick({R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon, R.id.tv_comment})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_share:
                if (mHeaderView.mdetail != null) {
                    // The share link is CMS_WAP_URL plus the side page path and this entry's id;
                    // for id 25 it ends in infoid=25.
                    String url = BaseUrls.CMS_WAP_URL + "/Show/side?infoid=" + newsid;
                    List<String> imgs = mHeaderView.mdetail.getImgs();
                    // The first image and its cached bitmap are shared only when both exist.
                    // Otherwise the dialog gets an empty image URL and a null bitmap.
                    if (imgs != null && imgs.size() > 0 && mHeaderView.ImageCacheAsyncTask != null
                            && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url, imgs.get(0),
                                mHeaderView.mdetail.getDescription(), mHeaderView.ImageCacheAsyncTask.getBmp(), newsid);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url, "",
                                mHeaderView.mdetail.getDescription(), null, newsid);
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment box opens only when the entry has loaded and its cancomment flag is
                // 1; before the load finishes, the closed-comments toast shows as well.
                if (mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String content) {
                            SendComment(content);
                        }
                    });
                    commentDialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("已关闭评论");
                }
                break;
            default:
                // The comment icon, like and favourite work as on a news detail.
                super.onViewClicked(view);
                break;
        }
    }

    @Override
    public void finishLoadData() {
        // Opened from "my comments": scroll to the first comment, right after the header.
        if (GotoComment) {
            // Cleared first so the scroll happens only once; later calls to finishLoadData leave
            // the list where it is.
            GotoComment = false;
            // SNAP_TO_START lines the first comment's top up with the top of the list, instead of
            // scrolling only until the comment becomes visible.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            linearSmoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

}
