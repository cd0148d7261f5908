/*
 * Shows one news article by id with its comments and related news, and lets a signed-in user
 * comment, like or favorite the article, like or delete comments, and share. initViews reads the
 * id, calls loadData, and builds a comment list whose headers hold the article header view and a
 * hidden related-news block. When the detail arrives, requestCommentData fetches the first
 * comments and the related list; for a signed-in user loadData also fetches the like and favorite
 * flags into mDigg and asks whether a two-minute reading countdown should start. Every request
 * builds a map with the current time and an md5 of that time plus the app's API token, runs on the
 * io scheduler, delivers on the main thread and is bound to the activity lifecycle with RxJava.
 * The reply handlers change mCommentList, newsList, mDigg and the icons, then notify the adapters.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.chunjingxiaojin.fragment.ReplyDialogFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BasePoints;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.ImageProgressView;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the quick adapter's load-more listener, so scrolling to the end of the comments calls
 * onLoadMoreRequested. ButterKnife fills the annotated views below from the layout returned by
 * getLayoutId.
 */
public class NewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.back)
    public View iv_back;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;

    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    /**
     * The reading-reward countdown. It is shown and started only when isviewnews replies with
     * status 1, and it is hidden again once its progress reaches 0.
     */
    @BindView(R.id.red_countProgress)
    public ImageProgressView red_countProgress;
    /**
     * Backing list of mCommentAdapter. loadCommentData replaces it, onLoadMoreRequested appends to
     * it and startRemove removes from it, and each of these is followed by notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    public StateView stateView;
    /**
     * Size of a full load-more page. A reply with fewer than 5 comments is taken to mean no more
     * pages exist.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Holds -1 until initViews reads the "send_int" extra, which also falls back to -1 when
     * absent.
     */
    protected int newsid = -1;
    /**
     * Second header of the comment list, holding the related-news list. It stays GONE until a
     * related-news reply with data arrives.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    private CommentAdapter mCommentAdapter;
    private NewsDetailHeaderView mHeaderView;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backs mAdapter in the related block, and is replaced only by a successful related-news
     * reply.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * The current user's like and favorite flags for this article, where 1 means set. It stays
     * null until getnewsuserinfo returns data, or until a like or favorite click creates a default
     * with both flags at 0.
     */
    private Digginfo.Digg mDigg;
    //是否直接跳转评论
    private boolean GotoComment = false;

    /**
     * Posts a comment on newsid. Without a signed-in user it opens UserLoginActivity and sends
     * nothing, which keeps the getSid call below from running without a user. The tracker call
     * needs a header holding a loaded detail, but the request is sent either way.
     */
    private void SendComment(String comments) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        if (mHeaderView != null) {
            if (mHeaderView.mdetail != null) {
                TrackerManage.commentFlagT("" + newsid, "" + mHeaderView.mdetail.getTitle(),
                        "" + comments, "4");
            }

        }
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        // Here id goes as a string, while the other requests in this class put newsid as an int.
        maps.put("id", "" + newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("from", "2");
        maps.put("content", comments);
        //main 是主线程
        //io是子线程
        RetrofitHelper.getLminfolistAPI().commentnews(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        // A null reply shows nothing. On status 1 a success toast names the points
                        // earned when data carries a nonzero integral. Any other status shows the
                        // server's message.
                        if (res != null) {
                            BasePoints bd = (BasePoints) res;
                            if (bd.getStatus() == 1) {
                                if (bd.getData() != null) {
                                    if (bd.getData().getIntegral() != 0) {
                                        ToastHelper.showCreditsToastShort("评论成功 积分 +" + bd.getData().getIntegral());
                                    } else {
                                        ToastHelper.showToastShort("评论成功");
                                    }
                                } else {
                                    ToastHelper.showToastShort("评论成功");
                                }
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
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Toggles the article favorite. It is called only from onViewClicked, after the sign-in check,
     * the loaded-detail check and the null fill of mDigg, so mDigg and the user are non-null here.
     * For example, with fav 0 it sends type 1, and on status 1 it sets fav to 1 and selects the
     * icon.
     */
    private void StartCollect() {
        if (hasHeader()) {
            if (isDetailLoaded()) {
                // The last argument is true when this click adds a favorite, that is, when fav was
                // not 1.
                TrackerManage.collectFlagT("" + newsid, "" + getDetailTitle(),
                        "4", !(mDigg.getFav() == 1));
            }

        }
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 removes the favorite when fav is 1; any other fav value sends 1, which adds it.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        maps.put("type", type);
        //main 是主线程
        //io是子线程
        requestCollect(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        if (res != null) {
                            BaseInfo bd = (BaseInfo) res;
                            if (bd.getStatus() == 1) {
                                // The local flag and the icon change only after the server confirms.
                                // The branch follows the type that was sent, so each reply sets
                                // the state that request asked for.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                // On a status other than 1, both mDigg and the icon keep their
                                // previous state.
                                ToastHelper.showToastShort(bd.getMessage());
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


    /**
     * Toggles the current user's like on one comment, then updates the comment and the given view
     * holder and rebinds the rows from the data. Needs a signed-in user for the sid.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment mNewsContent) {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", mNewsContent.getId());
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 removes the user's like when isdigg is 1; any other value sends 1, which adds a
        // like.
        maps.put("type", mNewsContent.getIsdigg() == 1 ? 0 : 1);
        //main 是主线程
        //io是子线程
        RetrofitHelper.getLminfolistAPI().diggcomment(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        if (res != null) {
                            BaseInfo bd = (BaseInfo) res;
                            if (bd.getStatus() == 1) {
                                // The branch reads isdigg when the reply arrives and flips it. For
                                // example, a liked comment with 4 likes becomes unliked with 3,
                                // and an unliked one with 4 becomes liked with 5.
                                if (mNewsContent.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mNewsContent.setIsdigg(0);
                                    mNewsContent.setDiggs(mNewsContent.getDiggs() - 1);

                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // Bounds are half the intrinsic size, so a 40x40 drawable is
                                    // drawn at 20x20. setCompoundDrawables draws with whatever
                                    // bounds are set, which is why they are set first.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView t = helper.getView(R.id.tv_like_count);
                                    t.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, mNewsContent.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mNewsContent.setIsdigg(1);
                                    mNewsContent.setDiggs(mNewsContent.getDiggs() + 1);

                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView t = helper.getView(R.id.tv_like_count);
                                    t.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, mNewsContent.getDiggs() + "");
                                }
                                // After the direct edits to the holder, every row is rebound from
                                // mCommentList, which now holds the updated isdigg and diggs.
                                getCommentAdapter(NewsDetailActivity.this).notifyDataSetChanged();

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
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Toggles the article like. It is called only from onViewClicked after the sign-in and
     * loaded-detail checks, with mDigg made non-null there. The tracker gets 2 when an existing
     * like is being cancelled and 1 for a new like; the request sends type 0 and 1 for the same
     * two cases.
     */
    private void StartZan() {
        if (hasHeader()) {
            if (isDetailLoaded()) {
                TrackerManage.praiseFlagT("" + newsid, "" + getDetailTitle(),
                        (mDigg.getDigg() == 1) ? 2 : 1, "4");
            }

        }
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("type", (mDigg.getDigg() == 1) ? 0 : 1);

        requestDigg(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        if (res != null) {
                            BaseInfo bd = (BaseInfo) res;
                            if (bd.getStatus() == 1) {

                                // The flag is read when the reply arrives and flipped. digg 1
                                // becomes 0 with the icon deselected, and any other value becomes
                                // 1 with the icon selected.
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
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Claims the reading reward once the countdown ends. It runs only from the countdown listener.
     * The countdown starts only from the isviewnews reply, and loadData sends that request only
     * when a user is signed in. Errors are ignored. Success shows a toast only when points were
     * granted.
     */
    private void fiveminuteviewnews() {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().fiveminuteviewnews(maps)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        if (res != null) {
                            BasePoints bd = (BasePoints) res;
                            if (bd.getStatus() == 1) {
                                if (bd.getData() != null) {
                                    if (bd.getData().getIntegral() != 0) {
                                        ToastHelper.showCreditsToastShort("阅读2分钟,积分 +" + bd.getData().getIntegral());
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(bd.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * These static helpers reach this activity's private members and methods through a given
     * instance. The anonymous callbacks and listeners in this class use them with
     * NewsDetailActivity.this.
     */
    public static void requestFiveMinuteView(NewsDetailActivity couponsActivity) {
        couponsActivity.fiveminuteviewnews();
    }

    /**
     * Returns the raw list, so callers cast its elements to CommentList.Comment.
     */
    public static List getCommentList(NewsDetailActivity couponsActivity) {
        return couponsActivity.mCommentList;
    }

    public static View getRelateListView(NewsDetailActivity couponsActivity) {
        return couponsActivity.relatelistView;
    }
    public static void requestCommentData(NewsDetailActivity couponsActivity) {
        couponsActivity.loadCommentData();
    }

    /**
     * Fetches the first page of comments and the related-news list, sharing one map between both
     * requests. sid is added only for a signed-in user. It runs through requestCommentData each
     * time a detail reply carries data, including after a retry.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        //初始化评论
        requestComments(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        // A non-null reply replaces mCommentList with the returned data. Null data
                        // or a status other than 1 empties the list instead, and a null reply
                        // leaves it unchanged. In every delivered case the adapter is notified and
                        // finishLoadData runs; an error skips both.
                        if (res != null) {
                            CommentList bd = (CommentList) res;
                            if (bd.getStatus() == 1) {
                                if (bd.getData() != null) {
                                    getCommentList(NewsDetailActivity.this).clear();
                                    getCommentList(NewsDetailActivity.this).addAll(bd.getData());
                                } else {
                                    getCommentList(NewsDetailActivity.this).clear();
                                }
                            } else {
                                getCommentList(NewsDetailActivity.this).clear();
                            }
                        }
                        getCommentAdapter(NewsDetailActivity.this).notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        requestRelateList(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        // The related block is filled and made visible only on status 1 with data.
                        // Otherwise it keeps its previous state, which is GONE on the first load.
                        // The data passes through NewsUtil.isRead before it is stored.
                        if (res != null) {
                            NewsInfoList bd = (NewsInfoList) res;
                            if (bd.getStatus() == 1) {
                                if (bd.getData() != null) {
                                    getNewsList(NewsDetailActivity.this).clear();
                                    getNewsList(NewsDetailActivity.this).addAll(NewsUtil.isRead(bd.getData()));
                                    getLinerAdapter(NewsDetailActivity.this).notifyDataSetChanged();
                                    getRelateListView(NewsDetailActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public static void zanComment(NewsDetailActivity hxPublicActivity,
                                  BaseViewHolder helper,
                                  CommentList.Comment mNewsContent) {
        hxPublicActivity.StartCommentZan(helper, mNewsContent);
    }

    public static void removeComment(NewsDetailActivity hxPublicActivity, CommentList.Comment mNewsContent) {
        hxPublicActivity.startRemove(mNewsContent);
    }

    public static List getNewsList(NewsDetailActivity hxPublicActivity) {
        return hxPublicActivity.newsList;
    }

    public static NewsDetailHeaderView getHeaderView(NewsDetailActivity couponsActivity) {
        return couponsActivity.mHeaderView;
    }

    public static CommentAdapter getCommentAdapter(NewsDetailActivity couponsActivity) {
        return couponsActivity.mCommentAdapter;
    }

    public static void submitComment(NewsDetailActivity couponsActivity, String s) {
        couponsActivity.SendComment(s);
    }

    public static Digginfo.Digg getDiggInfo(NewsDetailActivity couponsActivity) {
        return couponsActivity.mDigg;
    }

    /**
     * Deletes one comment through the user API. It is reached only from the confirmation dialog in
     * initCommentAdapter, and it reads the sid without a check, so a signed-in user is required.
     * On status 1 the same object is removed from mCommentList with List.remove, which drops the
     * first equal element, and the rows are rebound. Any other status leaves the list untouched.
     */
    private void startRemove(CommentList.Comment mNewsContent) {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("id", mNewsContent.getId());
        //main 是主线程
        //io是子线程
        RetrofitHelper.UpdateuserAPI().deletecomment(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        if (res != null) {
                            BaseInfo bd = (BaseInfo) res;
                            if (bd.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                getCommentList(NewsDetailActivity.this).remove(mNewsContent);
                                getCommentAdapter(NewsDetailActivity.this).notifyDataSetChanged();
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
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Stores the flags from getnewsuserinfo as mDigg and returns the same object.
     */
    public static Digginfo.Digg setDiggInfo(NewsDetailActivity newsDetailActivity, Digginfo.Digg data) {
        newsDetailActivity.mDigg = data;
        return data;
    }

    public static NewsLinerAdapter getLinerAdapter(NewsDetailActivity couponsActivity) {
        return couponsActivity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }


    /**
     * No toolbar setup is done here. The back view is wired at the end of initViews.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Reads the intent extras, prepares the reading countdown, calls loadData, then builds the
     * comment list and its headers. loadData runs before stateView and mHeaderView exist. Its
     * replies are delivered through the main-thread scheduler after the network call, so they run
     * only after this method has returned and both fields are set.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getExtras().getInt("send_int", -1);
        // "send_boolean" true makes finishLoadData scroll to the first comment after each comment
        // load.
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // 120000 ms is two minutes, the reading time named in the click toast and the reward
        // toast.
        red_countProgress.setTimeMillis(120000);
        red_countProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showToastShort("阅读时长2分钟,可自动获得积分");
            }
        });
        red_countProgress.setProgressListener(new ImageProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress 0 is treated as the end of the countdown: the widget is hidden and the
                // reward is requested.
                if (progress == 0) {
                    red_countProgress.setVisibility(View.GONE);
                    requestFiveMinuteView(NewsDetailActivity.this);
                }
            }
        });
        loadData();
        // StateView is injected over mFlContent to switch between the loading, retry and content
        // layouts. The detail reply calls showContent and the detail error calls showRetry.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);


        initCommentAdapter();
        mRvComment.setAdapter(mCommentAdapter);

        // The article header is added first and the related block second. Both sit in the header
        // layout at position 0, ahead of the comments.
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with mRvComment as the parent only for layout params, and not attached, because
        // the adapter attaches it as a header.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle,
                newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A related item not yet read is recorded in DBHelper. Only when that call returns
                // true is the item marked read and its row redrawn. The current header is exited
                // in either case before the next article opens.
                if (!((NewsInfoList.NewsInfo) getNewsList(NewsDetailActivity.this).get(position)).isReaded()) {
                    boolean rst = DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(NewsDetailActivity.this).get(position)).getId());
                    if (rst) {
                        ((NewsInfoList.NewsInfo) getNewsList(NewsDetailActivity.this).get(position)).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                if (getHeaderView(NewsDetailActivity.this) != null) {
                    getHeaderView(NewsDetailActivity.this).exit();
                }
                NewsUtil.showNewsContent(NewsDetailActivity.this, (NewsInfoList.NewsInfo) getNewsList(NewsDetailActivity.this).get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        // Load-more calls onLoadMoreRequested on this activity. With setHeaderAndEmpty the
        // no-comment view is shown below the headers instead of replacing them when mCommentList
        // is empty.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is used directly as an index into mCommentList to choose
                // the comment to reply to.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance((CommentList.Comment) getCommentList(NewsDetailActivity.this).get(position));
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reruns all of loadData, including the signed-in requests for flags and the
                // countdown.
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds mCommentAdapter on mCommentList.
     */
    protected void initCommentAdapter() {
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment mNewsContent) {
                // Deleting asks for confirmation first. Only the positive button calls
                // removeComment, and cancel dismisses the dialog.
                new AlertDialog.Builder(NewsDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeComment(NewsDetailActivity.this, mNewsContent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment mNewsContent) {
                // Liking a comment needs a signed-in user, which also gives StartCommentZan its
                // sid. Without one, the login screen opens instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (getCommentList(NewsDetailActivity.this) != null) {
                        zanComment(NewsDetailActivity.this, helper, mNewsContent);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply dialog for the comment passed in by the adapter.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(comment);
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
    }

    /** Whether the detail header exists; the detail may still be loading. */
    protected boolean hasHeader() {
        return mHeaderView != null;
    }

    /** Whether the detail has loaded into the header. */
    protected boolean isDetailLoaded() {
        // Reads mHeaderView without a check, so callers test hasHeader first, as onViewClicked,
        // StartZan and StartCollect do.
        return mHeaderView.mdetail != null;
    }

    /** The loaded detail's title, for the trackers. */
    protected String getDetailTitle() {
        return mHeaderView.mdetail.getTitle();
    }

    /**
     * Endpoint hooks. A subclass can override these to send the same parameter maps elsewhere
     * while keeping all of the reply handling above.
     */
    protected Observable<BaseInfo> requestDigg(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().diggnews(maps);
    }

    protected Observable<BaseInfo> requestCollect(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().favoritenews(maps);
    }

    protected Observable<CommentList> requestComments(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().getnewscomment(maps);
    }

    protected Observable<NewsInfoList> requestRelateList(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().getrelatelist(maps);
    }

    protected Observable<CommentList> requestMoreComments(Map<String, Object> maps) {
        return RetrofitHelper.getLminfolistAPI().getnewscommentmore(maps);
    }

    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_fav, R.id.news_digg, R.id.news_share})
    public void onViewClicked(View view) {
        // Handles every bottom-bar click. Like and favorite need a signed-in user and a loaded
        // detail, and they do nothing before the detail arrives.
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                    // When both positions are 0, only the header layout is on screen, so the list
                    // jumps to the first comment at position 1. Otherwise it jumps back to the
                    // top; for example, first 0 and last 2 means comments are already visible, so
                    // it scrolls to 0.
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_share:
                if (mHeaderView != null) {
                    if (mHeaderView.mdetail != null) {
                        // The image is shared only when the detail has a non-empty image and the
                        // header's cached bitmap is ready. Otherwise an empty image string and a
                        // null bitmap are passed.
                        if (mHeaderView.mdetail.getImg() != null
                                && mHeaderView.mdetail.getImg().length() > 0
                                && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                    "http://news.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                    mHeaderView.mdetail.getImg(),
                                    mHeaderView.mdetail.getDes(),
                                    mHeaderView.ImageCacheAsyncTask.getBmp(),
                                    mHeaderView.mdetail.getId());
                        } else {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                    "http://news.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                    "",
                                    mHeaderView.mdetail.getDes(),
                                    null,
                                    mHeaderView.mdetail.getId());
                        }
                    }
                }
                break;
            case R.id.tv_comment:
                if (mHeaderView != null) {
                    // The comment dialog opens only when the detail is loaded and getCancomment()
                    // is 1. Every other case, including a null header, shows the comments-closed
                    // toast.
                    if (mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                            @Override
                            public void sendComment(String content) {
                                submitComment(NewsDetailActivity.this, content);
                            }
                        });
                        commentDialog.show(getSupportFragmentManager(), "comment");
                    } else {
                        ToastHelper.showToastShort("文章已关闭评论");
                    }
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (hasHeader()) {
                    if (isDetailLoaded()) {
                        // mDigg is still null when getnewsuserinfo has not returned data. A
                        // default with both flags at 0 makes this click send type 1.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (hasHeader()) {
                    if (isDetailLoaded()) {
                        // Same default as for likes, so a first click before the flags arrive adds
                        // a favorite.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // Requests the article detail and, only for a signed-in user, the like and favorite flags
        // plus the reading-reward check. These requests are subscribed one after another but have
        // no order guaranteed between their replies.
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        //main 是主线程
        //io是子线程
        RetrofitHelper.getLminfolistAPI().getnewsdetail(maps)
                .compose(this.bindToLifecycle())
                //subscribeOn 请求在io线程
                .subscribeOn(Schedulers.io())
                //observeOn 返回结果执行在main线程（安卓主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        // The content layout is shown for any delivered reply, even one without
                        // data. Only an error switches to the retry layout.
                        stateView.showContent();
                        if (res != null) {
                            NewsDetailInfo bd = (NewsDetailInfo) res;
                            if (bd != null) {
                                if (bd.getData() != null) {
                                    // Non-null here because initViews sets mHeaderView before any
                                    // reply can be delivered.
                                    NewsDetailHeaderView detailHeaderView = getHeaderView(NewsDetailActivity.this);
                                    detailHeaderView.setDetail(bd.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                        @Override
                                        public void onLoadFinished() {
                                            //首屏加载完毕
                                        }
                                    });
                                    //请求评论数据
                                    requestCommentData(NewsDetailActivity.this);
                                    // The badge shows the comment count from the detail and is
                                    // hidden when that count is 0.
                                    if (bd.getData().getComment() != 0) {
                                        NewsDetailActivity.this.mTvCommentCount.setText(bd.getData().getComment() + "");
                                        NewsDetailActivity.this.mTvCommentCount.setVisibility(View.VISIBLE);
                                    } else {
                                        NewsDetailActivity.this.mTvCommentCount.setVisibility(View.GONE);
                                    }
                                }
                            }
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

        if (MyApplication.getInstance().getCurrentUser() != null) {
            // time and maps are rebuilt so this request carries its own timestamp and matching
            // token.
            time = DateUtil.getTempDate();
            maps = new HashMap<>();
            maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            maps.put("time", time);
            maps.put("id", newsid);
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(maps)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object res) throws Exception {
                            if (res != null) {
                                Digginfo bd = (Digginfo) res;
                                if (bd != null) {
                                    if (bd.getData() != null) {
                                        setDiggInfo(NewsDetailActivity.this, bd.getData());
                                        // The icons follow the server flags: 1 selects an icon,
                                        // and any other value deselects it.
                                        if (bd.getData().getDigg() == 1) {
                                            news_digg.setSelected(true);
                                        } else {
                                            news_digg.setSelected(false);
                                        }
                                        if (bd.getData().getFav() == 1) {
                                            news_fav.setSelected(true);
                                        } else {
                                            news_fav.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
            time = DateUtil.getTempDate();
            maps = new HashMap<>();
            maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            maps.put("time", time);
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().isviewnews(maps)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object res) throws Exception {
                            if (res != null) {
                                BaseInfo bd = (BaseInfo) res;
                                // Status 1 shows and starts the two-minute countdown. Any other
                                // status or an error leaves it as laid out.
                                if (bd.getStatus() == 1) {
                                    red_countProgress.setVisibility(View.VISIBLE);
                                    red_countProgress.start();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }


    @Override
    public void onBackPressed() {
        if (mHeaderView != null) {
            // The header is exited before finish, just as the related-item click exits it before
            // opening another article.
            mHeaderView.exit();
        }
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more needs at least one comment, because the last comment's id is sent as plid to
        // ask for the page after it. With an empty list nothing is requested.
        if (mCommentList.size() > 0) {

            String time = DateUtil.getTempDate();
            Map<String, Object> maps = new HashMap<>();
            maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            maps.put("time", time);
            maps.put("id", newsid);
            maps.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            //main 是主线程
            //io是子线程
            requestMoreComments(maps)
                    .compose(this.bindToLifecycle())
                    //subscribeOn 请求在io线程
                    .subscribeOn(Schedulers.io())
                    //observeOn 返回结果执行在main线程（安卓主线程）
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object res) throws Exception {
                            if (res != null) {
                                CommentList bd = (CommentList) res;
                                if (bd.getStatus() == 1) {
                                    if (bd.getData() == null) {
                                        getCommentAdapter(NewsDetailActivity.this).loadMoreEnd();
                                    } else {
                                        // Fewer than PAGE_SIZE new comments ends paging. For
                                        // example, 3 returned calls loadMoreEnd, while 5 calls
                                        // loadMoreComplete so the next scroll asks again. The page
                                        // is appended either way.
                                        if (bd.getData().size() < PAGE_SIZE) {
                                            getCommentAdapter(NewsDetailActivity.this).loadMoreEnd();
                                        } else {
                                            getCommentAdapter(NewsDetailActivity.this).loadMoreComplete();
                                        }
                                        getCommentList(NewsDetailActivity.this).addAll(bd.getData());
                                        getCommentAdapter(NewsDetailActivity.this).notifyDataSetChanged();
                                    }
                                } else {
                                    getCommentAdapter(NewsDetailActivity.this).loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error completes this load without ending paging, so a
                            // later scroll can ask for the same page again.
                            getCommentAdapter(NewsDetailActivity.this).loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    @Override
    public void finishLoadData() {
        // Runs after each comment load. When the screen was opened with "send_boolean" true, it
        // smooth-scrolls to position 1, the first comment after the header layout that holds both headers.
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this) {
                @Override
                public int getVerticalSnapPreference() {
                    // SNAP_TO_START aligns the target item with the top of the list instead of the
                    // nearest edge, so the first comment lands at the top.
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            linearSmoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Called after each delivered load-more reply, including a null one. It does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
