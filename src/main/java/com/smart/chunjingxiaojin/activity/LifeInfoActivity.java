package com.smart.chunjingxiaojin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.CommentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.chunjingxiaojin.fragment.ReplyDialogFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.LifeDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of one local-life entry (subsys/side): the entry header and its comments share one
 * RecyclerView, with like, favourite, share and comment in the bottom bar. Extras: "send_int" the
 * entry id, "send_boolean" true to scroll to the comments once they are loaded.
 */
public class LifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.back)
    public View iv_back;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.share_empt)
    public View share_empt;
    @BindView(R.id.news_share)
    public ImageView news_share;

    /**
     * Comment pages are this size; a shorter load-more page ends paging.
     */
    private static final int PAGE_SIZE = 5;
    private int lifeid = -1;
    //是否直接跳转评论
    private boolean GotoComment = false;
    public StateView stateView;
    private LifeDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    /**
     * The adapter holds this list instance; it is cleared and refilled in place.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Like and favourite state of the signed-in user, null until getsideuserinfo answers.
     */
    private Digginfo.Digg mDigg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lifeid = getIntent().getIntExtra("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // Until the entry has loaded there is nothing to share, so the empty slot keeps the bar's
        // spacing in place of the share button.
        news_share.setVisibility(View.GONE);
        share_empt.setVisibility(View.VISIBLE);

        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder helper, final CommentList.Comment mNewsContent) {
                new AlertDialog.Builder(LifeInfoActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(mNewsContent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment mNewsContent) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    goLogin();
                } else {
                    StartCommentZan(helper, mNewsContent);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(comment);
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(mCommentAdapter);

        mHeaderView = new LifeDetailHeaderView(this);
        // The entry header is position 0, so the first comment sits at position 1.
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);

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
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", lifeid);
        return maps;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getLminfolistAPI().getdetail(getSignMap())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        LifeDetail bd = (LifeDetail) res;
                        if (bd != null && bd.getStatus() == 1 && bd.getData() != null) {
                            mHeaderView.setDetail(bd.getData());
                            news_share.setVisibility(View.VISIBLE);
                            share_empt.setVisibility(View.GONE);
                            if (bd.getData().getComment() != 0) {
                                mTvCommentCount.setText(bd.getData().getComment() + "");
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                            TrackerManage.reqActionT("" + lifeid, "" + bd.getData().getTitle(), "生活", "4");
                            loadCommentData();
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
                                mDigg = bd.getData();
                                news_digg.setSelected(mDigg.getDigg() == 1);
                                news_fav.setSelected(mDigg.getFav() == 1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

            maps = getSignMap();
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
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

    /**
     * Loads the first page of comments; sid is optional, so comments can be read signed out.
     */
    private void loadCommentData() {
        HashMap<String, Object> maps = getSignMap();
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getsidecomment(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        CommentList bd = (CommentList) res;
                        mCommentList.clear();
                        if (bd != null && bd.getStatus() == 1 && bd.getData() != null) {
                            mCommentList.addAll(bd.getData());
                        }
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // plid is the id of the last comment held; without one there is nothing to page from.
        if (mCommentList.size() == 0) {
            mCommentAdapter.loadMoreEnd();
            return;
        }
        HashMap<String, Object> maps = getSignMap();
        maps.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getsidecommentmore(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        CommentList bd = (CommentList) res;
                        if (bd != null && bd.getStatus() == 1 && bd.getData() != null) {
                            if (bd.getData().size() < PAGE_SIZE) {
                                mCommentAdapter.loadMoreEnd();
                            } else {
                                mCommentAdapter.loadMoreComplete();
                            }
                            mCommentList.addAll(bd.getData());
                            mCommentAdapter.notifyDataSetChanged();
                        } else {
                            mCommentAdapter.loadMoreEnd();
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mCommentAdapter.loadMoreComplete();
                    }
                });
    }

    /**
     * Posts a comment on the entry. The server reviews comments, so the list is not changed here.
     */
    private void SendComment(String comments) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            goLogin();
            return;
        }
        if (mHeaderView.mdetail != null) {
            TrackerManage.commentFlagT("" + lifeid, "" + mHeaderView.mdetail.getTitle(), "" + lifeid, "4");
        }
        String time = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", "" + lifeid);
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
                            if (bd.getStatus() == 1) {
                                ToastHelper.showToastShort("评论成功");
                                loadCommentData();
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

    /**
     * Toggles the like on the entry: type 0 withdraws, 1 adds, from the state at sending time.
     */
    private void StartZan() {
        if (mHeaderView.mdetail != null) {
            TrackerManage.praiseFlagT("" + lifeid, "" + mHeaderView.mdetail.getTitle(), (mDigg.getDigg() == 1) ? 2 : 1, "4");
        }
        HashMap<String, Object> maps = getSignMap();
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("type", (mDigg.getDigg() == 1) ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggside(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        BaseInfo bd = (BaseInfo) res;
                        if (bd != null) {
                            if (bd.getStatus() == 1) {
                                if (mDigg.getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(bd.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Toggles the favourite: type 0 removes, 1 adds.
     */
    private void StartCollect() {
        if (mHeaderView.mdetail != null) {
            TrackerManage.collectFlagT("" + lifeid, "" + mHeaderView.mdetail.getTitle(), "4", !(mDigg.getFav() == 1));
        }
        HashMap<String, Object> maps = getSignMap();
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("type", mDigg.getFav() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().favoriteside(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        BaseInfo bd = (BaseInfo) res;
                        if (bd != null) {
                            if (bd.getStatus() == 1) {
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(bd.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Toggles the user's like on one comment and redraws that row's count.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment mNewsContent) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", mNewsContent.getId());
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("type", mNewsContent.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        BaseInfo bd = (BaseInfo) res;
                        if (bd != null) {
                            if (bd.getStatus() == 1) {
                                Drawable drawable;
                                if (mNewsContent.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mNewsContent.setIsdigg(0);
                                    mNewsContent.setDiggs(mNewsContent.getDiggs() - 1);
                                    drawable = getResources().getDrawable(R.drawable.zan);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mNewsContent.setIsdigg(1);
                                    mNewsContent.setDiggs(mNewsContent.getDiggs() + 1);
                                    drawable = getResources().getDrawable(R.drawable.zan_nor);
                                }
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                TextView t = helper.getView(R.id.tv_like_count);
                                t.setCompoundDrawables(drawable, null, null, null);
                                helper.setText(R.id.tv_like_count, mNewsContent.getDiggs() + "");
                            } else {
                                ToastHelper.showToastShort(bd.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Deletes one of the user's own comments; on success the same object leaves the list.
     */
    private void startRemove(final CommentList.Comment mNewsContent) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("id", mNewsContent.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        BaseInfo bd = (BaseInfo) res;
                        if (bd != null) {
                            if (bd.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                mCommentList.remove(mNewsContent);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(bd.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                });
    }

    @OnClick({R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                // Jumps from the entry to the comments, or back to the top when already there.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (first == 0 && last == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_share:
                if (mHeaderView.mdetail != null) {
                    String url = BaseUrls.CMS_WAP_URL + "/Show/side?infoid=" + lifeid;
                    List<String> imgs = mHeaderView.mdetail.getImgs();
                    if (imgs != null && imgs.size() > 0 && mHeaderView.ImageCacheAsyncTask != null
                            && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url, imgs.get(0),
                                mHeaderView.mdetail.getDescription(), mHeaderView.ImageCacheAsyncTask.getBmp(), lifeid);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url, "",
                                mHeaderView.mdetail.getDescription(), null, lifeid);
                    }
                }
                break;
            case R.id.tv_comment:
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
            case R.id.news_digg:
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort(view.getId() == R.id.news_digg ? "登陆后才能点赞" : "登陆后才能收藏");
                    goLogin();
                    return;
                }
                if (mHeaderView.mdetail != null) {
                    if (mDigg == null) {
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    if (view.getId() == R.id.news_digg) {
                        StartZan();
                    } else {
                        StartCollect();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finishLoadData() {
        // Opened from "my comments": scroll to the first comment, right after the header.
        if (GotoComment) {
            GotoComment = false;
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

    @Override
    public void finishLoadMoreData() {

    }
}
