/*
 * Shows one audio news article by id: a header view with the article and its player, a
 * related-news list and a paged comment list, all as rows of one RecyclerView, under a bottom bar
 * for commenting, liking, favoriting, sharing and jumping to the comments. initViews reads the id
 * and wires the views, and loadData fetches the detail; its success fills the header and calls
 * loadCommentData, which starts the first comment page and the related list at once. Logged-in
 * users also get their like and favorite flags and, if the server allows, a two-minute reading
 * timer whose end claims points. Each request signs itself with an md5 of a fresh timestamp plus
 * the application's api token, runs on the io scheduler, delivers on the main thread and is bound
 * to the activity lifecycle. Shared state is mDigg for the article flags and mCommentList, which
 * the first load replaces, load-more extends and deletion shrinks.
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
import com.smart.core.widget.AudioDetailHeaderView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.ImageProgressView;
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
 * The activity is its comment adapter's load-more listener; the static helpers near the end hand
 * its private fields and methods to the anonymous callbacks, which use them throughout.
 */
public class AudioDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * A load-more page shorter than this count means the server has no more comments, so paging
     * stops; a full page of 5 leaves it open.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Created in initViews over mFlContent; loadData's callbacks switch it between content and the
     * retry page.
     */
    public StateView stateView;
    public @BindView(R.id.back)
    View iv_back;
    public @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    public @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    public @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    public @BindView(R.id.news_digg)
    ImageView news_digg;
    public @BindView(R.id.news_fav)
    ImageView news_fav;
    public @BindView(R.id.red_countProgress)
    ImageProgressView red_countProgress;
    /**
     * Feeds mCommentList into the comment RecyclerView, with mHeaderView and relatelistView as its
     * two headers.
     */
    private CommentAdapter mCommentAdapter;
    private AudioDetailHeaderView mHeaderView;
    /**
     * Kept as the same list object for the adapter's whole life: loads clear and refill it rather
     * than replacing it, so the adapter keeps seeing the current data.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * The current user's like and favorite flags for this article, 1 meaning set; null until
     * getnewsuserinfo answers or a like or favorite tap creates a default with both at 0.
     */
    private Digginfo.Digg mDigg;
    /**
     * The article id from the launching Intent, -1 when the extra is absent; every request for
     * this article sends it.
     */
    private int newsid = -1;
    private View relatelistView = null;
    /**
     * Inner list inside relatelistView; newsList is its data and mAdapter its adapter.
     */
    private RecyclerView news_relatesrecycle;
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * When true, each finished comment load smooth-scrolls so the first comment sits at the top.
     */
    private boolean GotoComment = false;
    /**
     * Together with lastPosition, the scroll state getPositionAndOffset saves and scrollToPosition
     * restores with scrollToPositionWithOffset; both start at 0.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * 调用五分钟阅读新闻
     */
    private void fiveminuteviewnews() {
        // The same timestamp goes into the md5 signature and the time field, so the two always
        // match.
        String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Any failure is swallowed; the user only sees a toast when the server grants a nonzero
        // number of points.
        RetrofitHelper.getLminfolistAPI().fiveminuteviewnews(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A status other than 1 shows the server's message; concatenating with an
                        // empty string prints "null" instead of throwing when the message is null.
                        if (result != null) {
                            BasePoints basePoints = (BasePoints) result;
                            if (basePoints.getStatus() == 1) {
                                if (basePoints.getData() != null) {
                                    if (basePoints.getData().getIntegral() != 0) {
                                        ToastHelper.showCreditsToastShort("阅读2分钟,积分 +" + basePoints.getData
                                                ().getIntegral());
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(basePoints.getMessage() + "");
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
     * One handler for the five bottom-bar controls, picked by view id.
     */
    @OnClick({R.id.tv_comment, R.id.news_share, R.id.news_digg, R.id.news_fav, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The comment dialog opens only when the header's detail is loaded and its cancomment
            // flag is 1; the early return skips the closed-comments toast, which every other case
            // reaches.
            case R.id.tv_comment:
                if (mHeaderView != null) {
                    if (mHeaderView.mdetail != null) {
                        if (mHeaderView.mdetail.getCancomment() == 1) {
                            new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                                @Override
                                public void sendComment(String inputText) {
                                    // Login is checked inside SendComment, after the user has
                                    // typed, not before the dialog opens.
                                    SendComment(inputText);
                                }
                            }).show(getSupportFragmentManager(), "comment");
                            return;
                        }
                    }
                }
                ToastHelper.showToastShort("文章已关闭评论");
                break;
            // Guests are sent to the login screen; for users nothing happens until the header has
            // a detail loaded.
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, UserLoginActivity.class);
                    startActivity(mIntent);
                } else {
                    if (mHeaderView != null) {
                        if (mHeaderView.mdetail != null) {
                            // If the flags request has not answered yet, a default with both flags
                            // at 0 lets StartZan go ahead, and it then sends type 1, a like.
                            if (mDigg == null) {
                                mDigg = new Digginfo.Digg();
                                mDigg.setDigg(0);
                                mDigg.setFav(0);
                            }
                            // StartZan needs both mDigg and a logged-in user, which this branch
                            // guarantees.
                            StartZan();
                        }
                    }
                }
                break;
            // Same guards as the like button, leading to StartCollect instead.
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, UserLoginActivity.class);
                    startActivity(mIntent);
                } else {
                    if (mHeaderView != null) {
                        if (mHeaderView.mdetail != null) {
                            if (mDigg == null) {
                                mDigg = new Digginfo.Digg();
                                mDigg.setDigg(0);
                                mDigg.setFav(0);
                            }
                            StartCollect();
                        }
                    }
                }
                break;
            // Shares the loaded article; does nothing until the header holds a detail.
            case R.id.news_share:
                if (mHeaderView != null) {
                    if (mHeaderView.mdetail != null) {
                        // The header's cached bitmap is passed only when the article has an image
                        // URL and the bitmap has finished loading; otherwise an empty image URL
                        // and a null bitmap are sent.
                        if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                        } else {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://news.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                        }
                    }
                }
                break;
            // Toggles between the top of the list and the first comment.
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取可视的第一个view
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // When only position 0 is visible, the adapter's header layout (article and
                    // related list) fills the screen, so the jump goes to position 1, the first
                    // comment; any other state returns to the top.
                    if (firstPosition == 0 && lastPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;

        }
    }

    /**
     * Posts a new top-level comment on this article for the logged-in user; guests are sent to
     * login instead.
     */
    private void SendComment(String inputText) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent mIntent = new Intent();
            mIntent.setClass(this, UserLoginActivity.class);
            startActivity(mIntent);
        } else {
            final String mtime = DateUtil.getTempDate();
            Map<String, Object> mparams = new HashMap<>();
            mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
            mparams.put("time", mtime);
            // The id goes in as a string here, while the other article calls send the int.
            mparams.put("id", newsid + "");
            mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            mparams.put("from", "2");
            mparams.put("content", inputText);
            RetrofitHelper.getLminfolistAPI().commentnews(mparams).compose(this.bindToLifecycle()).subscribeOn
                    (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                BasePoints basePoints = (BasePoints) result;
                                // On success the toast shows any points earned; the comment list
                                // itself is not reloaded here.
                                if (basePoints.getStatus() == 1) {
                                    if (basePoints.getData() != null) {
                                        if (basePoints.getData().getIntegral() != 0) {
                                            ToastHelper.showCreditsToastShort("评论成功 积分 +" + basePoints.getData().getIntegral());
                                        } else {
                                            ToastHelper.showToastShort("评论成功");
                                        }
                                    } else {
                                        ToastHelper.showToastShort("评论成功");
                                    }
                                } else {
                                    ToastHelper.showToastShort(basePoints.getMessage() + "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parse failures end here with a retry hint.
                            ToastHelper.showToastShort("评论失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Toggles the favorite: type 1 adds it when mDigg.getFav() is not 1, type 0 removes it. It
     * reads mDigg and the current user, so callers must ensure both exist, as onViewClicked does.
     */
    private void StartCollect() {
        final String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("id", newsid);
        mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Computed once and captured as final so the success handler below can read the same value
        // that was sent.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        mparams.put("type", type);
        RetrofitHelper.getLminfolistAPI().favoritenews(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // The reply follows the type that was sent, so each reply sets
                                // the state that request asked for.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    getDiggInfo(AudioDetailActivity.this).setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    getDiggInfo(AudioDetailActivity.this).setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                // On a refusal the local flag and icon stay as they were.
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

    /**
     * Toggles the like the same way StartCollect toggles the favorite: type 0 when mDigg.getDigg()
     * is 1, else type 1; mDigg and a logged-in user must exist.
     */
    private void StartZan() {
        final String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("id", newsid);
        mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mparams.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // This branch reads the local flag at reply time and flips it:
                                // with digg 1 it becomes 0 and the icon is deselected, with 0 it
                                // becomes 1 and the icon is selected.
                                if (getDiggInfo(AudioDetailActivity.this).getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    getDiggInfo(AudioDetailActivity.this).setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    getDiggInfo(AudioDetailActivity.this).setDigg(1);
                                    news_digg.setSelected(true);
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

    /**
     * Called after each comment reload has refreshed the adapter.
     */
    @Override
    public void finishLoadData() {
        // GotoComment is never cleared, so every comment reload, including one after a retry,
        // repeats this scroll. The scroller targets adapter position 1, the first comment after the
        // adapter's one header layout, and its override returns SNAP_TO_START.
        if (GotoComment) {
            // Subclassing LinearSmoothScroller lets the vertical snap be forced, so the target row
            // ends at the top of the list rather than at whichever edge is nearest.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(1);
            // The scroller runs through the list's own layout manager, so that manager must
            // already be set when comments arrive.
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Reads the launch extras, starts the detail load and builds the whole list: adapter, two
     * headers, empty view, load-more and click handlers.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the Intent has to carry at least one extra; a missing
        // id falls back to -1.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // Sets a two-minute timer: 2 × 60 × 1000 = 120000 ms. It only runs once isviewnews answers
        // with status 1.
        red_countProgress.setTimeMillis(2 * 60 * 1000);
        red_countProgress.setOnClickListener(new AudioDetailActivity.RedClickListener());
        red_countProgress.setProgressListener(new ImageProgressView.OnProgressListener() {
            @Override
            public void onProgress(int minute) {
                // Only the report of zero minutes left counts: the timer hides itself and claims
                // the reading points once.
                if (minute == 0) {
                    red_countProgress.setVisibility(View.GONE);
                    // fiveminuteviewnews reads the user's sid; this timer only starts in
                    // loadData's logged-in branch.
                    triggerFiveMinuteView(AudioDetailActivity.this);
                }
            }
        });
        // Called before stateView, the adapter and the header exist; the replies are posted to the
        // main thread, so they arrive only after initViews has returned and those fields are set.
        loadData();

        // Places the loading and retry pages over mFlContent.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // Rows come from item_comment; the listener carries the adapter's three row actions: like,
        // open replies and delete.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(final BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
                // Liking a comment needs a login; guests are sent to the login screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent mIntent = new Intent();
                    mIntent.setClass(AudioDetailActivity.this, UserLoginActivity.class);
                    startActivity(mIntent);
                } else {
                    if (getCommentList(AudioDetailActivity.this) != null) {
                        doCommentZan(AudioDetailActivity.this, baseViewHolder, comment);
                    }
                }
            }

            // Opens the reply dialog for the tapped comment.
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(comment);
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

            // Deletion only runs after the user confirms in the dialog; the negative button just
            // closes it.
            @Override
            public void onDeleteClick(BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
                new AlertDialog.Builder(AudioDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRemoveComment(AudioDetailActivity.this, comment);
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        // First header: the article body and player; loadData fills it through setDetail.
        mHeaderView = new AudioDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated against mRvComment only so it gets the right layout params; passing false
        // leaves attaching to the adapter.
        relatelistView = LayoutInflater.from(this).inflate(
                R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        // The related list keeps its own adapter and data, newsList, separate from the comments.
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Marks an unread item as read, but only sets the flag when the database insert
                // reports success; the article then opens either way.
                if (!((NewsInfoList.NewsInfo) getNewsList(AudioDetailActivity.this).get(position)).isReaded()) {
                    if (DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(AudioDetailActivity.this).get(position)).getId())) {
                        ((NewsInfoList.NewsInfo) getNewsList(AudioDetailActivity.this).get(position)).setReaded(true);
                    }
                }
                // Redraws just the clicked row so its read state shows before the article opens.
                NewsUtil.updateView(holder, position);
                NewsUtil.showNewsContent(AudioDetailActivity.this, (NewsInfoList.NewsInfo) getNewsList(AudioDetailActivity.this).get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until the related-news request returns data, so an empty or failed list leaves no
        // gap.
        relatelistView.setVisibility(View.GONE);
        // Second header, below the article; both headers live in the adapter's one header layout
        // at position 0.
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        // Load-more fires onLoadMoreRequested on this activity as the list nears its end.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // Shown when mCommentList is empty.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps both headers visible next to the empty view, so an article with no comments still
        // shows its body.
        mCommentAdapter.setHeaderAndEmpty(true);

        // A tap on a comment row opens its reply dialog, indexing mCommentList by the given
        // position.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance((CommentList.Comment) getCommentList(AudioDetailActivity.this).get(position));
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        // Retry repeats the whole loadData, which also resends the flags and timer checks for
        // logged-in users.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Records the scroll state after every scroll.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getLayoutManager() != null) {
                    triggerSavePositionAndOffset(AudioDetailActivity.this);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public void initToolBar() {
    }

    /**
     * Fetches the article detail and, for a logged-in user, the like and favorite flags and the
     * reading-timer check; the three requests start together and finish in any order.
     */
    @Override
    public void loadData() {
        // The two first requests share this timestamp and signature; isviewnews gets a fresh one.
        String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("id", newsid);
        RetrofitHelper.getLminfolistAPI().getnewsdetail(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Any delivered reply, even one without data, swaps the loading page for
                        // the content.
                        stateView.showContent();
                        if (result != null) {
                            NewsDetailInfo newsDetailInfo = (NewsDetailInfo) result;
                            if (newsDetailInfo != null) {
                                if (newsDetailInfo.getData() != null) {
                                    // The header renders the detail; the finish callback is left
                                    // empty.
                                    getHeaderView(AudioDetailActivity.this).setDetail(newsDetailInfo.getData(), new AudioDetailHeaderView.LoadWebListener() {
                                        @Override
                                        public void onLoadFinished() {
                                        }
                                    });
                                    // Comments and related news are fetched only after a detail
                                    // has arrived, so the header is always filled first.
                                    triggerLoadCommentData(AudioDetailActivity.this);
                                    // The count badge shows only for a nonzero count, for example
                                    // 12; with 0 it is hidden.
                                    if (newsDetailInfo.getData().getComment() != 0) {
                                        mTvCommentCount.setText(newsDetailInfo.getData().getComment() + "");
                                        mTvCommentCount.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvCommentCount.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a failed detail request leads to the retry page; failures of the
                        // other requests are swallowed.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Guests skip the flag and timer requests, so mDigg stays null until a tap creates it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            Map<String, Object> nparams = new HashMap<>();
            nparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
            nparams.put("time", mtime);
            nparams.put("id", newsid);
            nparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(nparams).compose(this.bindToLifecycle()).subscribeOn
                    (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                Digginfo mdigginfo = (Digginfo) result;
                                if (mdigginfo != null) {
                                    if (mdigginfo.getData() != null) {
                                        // Replaces mDigg with the server's object; both icons
                                        // follow its flags, 1 meaning selected.
                                        setDiggInfo(AudioDetailActivity.this, mdigginfo.getData());
                                        if (mdigginfo.getData().getDigg() == 1) {
                                            news_digg.setSelected(true);
                                        } else {
                                            news_digg.setSelected(false);
                                        }
                                        if (mdigginfo.getData().getFav() == 1) {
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
            // Asks whether this user may still earn reading points; only status 1 shows and starts
            // the two-minute timer.
            String mtime2 = DateUtil.getTempDate();
            Map<String, Object> nparams2 = new HashMap<>();
            nparams2.put("apitoken", StringUtil.md5(mtime2 + MyApplication.getInstance().getApitoken()));
            nparams2.put("time", mtime2);
            nparams2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().isviewnews(nparams2).compose(bindToLifecycle()).subscribeOn
                    (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(final Object result) throws Exception {
                            if (result != null) {
                                BaseInfo baseInfo = (BaseInfo) result;
                                if (baseInfo.getStatus() == 1) {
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

    /**
     * The static methods from here pass an explicit activity and give the anonymous callbacks
     * access to private fields and methods; each one only forwards or returns.
     */
    public static void triggerFiveMinuteView(AudioDetailActivity context) {
        context.fiveminuteviewnews();
    }

    /**
     * Returns the raw list, so callers cast items to CommentList.Comment.
     */
    public static List getCommentList(AudioDetailActivity context) {
        return context.mCommentList;
    }

    public static View getRelateListView(AudioDetailActivity context) {
        return context.relatelistView;
    }

    public static AudioDetailHeaderView getHeaderView(AudioDetailActivity context) {
        return context.mHeaderView;
    }

    public static void triggerLoadCommentData(AudioDetailActivity context) {
        context.loadCommentData();
    }

    public static void doRemoveComment(AudioDetailActivity context, CommentList.Comment comment) {
        context.startRemove(comment);
    }

    public static void doCommentZan(AudioDetailActivity context, BaseViewHolder baseViewHolder, CommentList.Comment comment) {
        context.StartCommentZan(baseViewHolder, comment);
    }

    public static CommentAdapter getCommentAdapter(AudioDetailActivity context) {
        return context.mCommentAdapter;
    }

    public static NewsLinerAdapter getNewsAdapter(AudioDetailActivity context) {
        return context.mAdapter;
    }

    public static void doSendComment(AudioDetailActivity context, String content) {
        context.SendComment(content);
    }

    /**
     * Runs on every scroll event through the listener set in initViews.
     */
    public static void triggerSavePositionAndOffset(AudioDetailActivity context) {
        context.getPositionAndOffset();
    }

    public static List getNewsList(AudioDetailActivity context) {
        return context.newsList;
    }

    /**
     * May return null before the flags are known; callers that dereference it run after
     * onViewClicked has ensured a value.
     */
    public static Digginfo.Digg getDiggInfo(AudioDetailActivity context) {
        return context.mDigg;
    }

    /**
     * Stores the given object and returns it unchanged.
     */
    public static Digginfo.Digg setDiggInfo(AudioDetailActivity context, Digginfo.Digg digg) {
        context.mDigg = digg;
        return digg;
    }

    /**
     * Empty hook, called after each load-more reply.
     */
    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Loads the first comment page and the related news with one parameter map; sid is included
     * only for logged-in users.
     */
    private void loadCommentData() {
        String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        /* 加载评论数据 */
        RetrofitHelper.getLminfolistAPI().getnewscomment(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            CommentList retnewslist = (CommentList) result;
                            // Any status other than 1, or a null data list, empties the comments,
                            // so a stale page never survives a reload.
                            if (retnewslist.getStatus() == 1) {
                                if (retnewslist.getData() != null) {
                                    /* 对评论数据进行展示 */
                                    getCommentList(AudioDetailActivity.this).clear();
                                    getCommentList(AudioDetailActivity.this).addAll(retnewslist.getData());
                                } else {
                                    getCommentList(AudioDetailActivity.this).clear();
                                }
                            } else {
                                getCommentList(AudioDetailActivity.this).clear();
                            }
                        }
                        // Runs for every delivered reply, even a null one, followed by the scroll
                        // to the first comment when GotoComment is set.
                        getCommentAdapter(AudioDetailActivity.this).notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A failed comment request leaves the list and scroll position as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        /* 获取相关新闻列表显示 */
        RetrofitHelper.getLminfolistAPI().getrelatelist(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            NewsInfoList retnewslist = (NewsInfoList) result;
                            // Only status 1 with data changes the related list; each item's read
                            // flag is first set from local state by NewsUtil.isRead.
                            if (retnewslist.getStatus() == 1) {
                                if (retnewslist.getData() != null) {
                                    /* 展示相关新闻 */
                                    getNewsList(AudioDetailActivity.this).clear();
                                    getNewsList(AudioDetailActivity.this).addAll(NewsUtil.isRead(retnewslist.getData()));
                                    getNewsAdapter(AudioDetailActivity.this).notifyDataSetChanged();
                                    // Reveals the related header that initViews hid.
                                    getRelateListView(AudioDetailActivity.this).setVisibility(View.VISIBLE);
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

    /**
     * Pauses the header's audio if it is playing before closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mHeaderView != null) {
            if (mHeaderView.audio_voice != null) {
                if (mHeaderView.audio_voice.isplaying()) {
                    mHeaderView.audio_voice.pause();
                }
            }
        }
        finish();
    }

    /**
     * Pauses playback whenever the screen leaves view; nothing resumes it later.
     */
    @Override
    public void onStop() {
        if (mHeaderView != null) {
            if (mHeaderView.audio_voice != null) {
                if (mHeaderView.audio_voice.isplaying()) {
                    mHeaderView.audio_voice.pause();
                }
            }
        }
        super.onStop();
    }

    /**
     * Same pause check, for when the screen is destroyed without going through onStop.
     */
    @Override
    public void onDestroy() {
        if (mHeaderView != null) {
            if (mHeaderView.audio_voice != null) {
                if (mHeaderView.audio_voice.isplaying()) {
                    mHeaderView.audio_voice.pause();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Fetches the next comment page; with an empty list nothing is requested, since there is no
     * last comment to page from.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String mtime = DateUtil.getTempDate();
            Map<String, Object> mparams = new HashMap<>();
            mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
            mparams.put("time", mtime);
            mparams.put("id", newsid);
            // The id of the last loaded comment is the cursor: the server returns the comments
            // after it.
            mparams.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(mparams).compose(this.bindToLifecycle()).subscribeOn
                    (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                CommentList retauthorlist = (CommentList) result;
                                if (retauthorlist.getStatus() == 1) {
                                    if (retauthorlist.getData() == null) {
                                        getCommentAdapter(AudioDetailActivity.this).loadMoreEnd();
                                    } else {
                                        // A short page ends paging: 3 results give loadMoreEnd, 5
                                        // give loadMoreComplete and paging stays open; either way
                                        // the results are appended.
                                        if (retauthorlist.getData().size() < PAGE_SIZE) {
                                            getCommentAdapter(AudioDetailActivity.this).loadMoreEnd();
                                        } else {
                                            getCommentAdapter(AudioDetailActivity.this).loadMoreComplete();
                                        }
                                        getCommentList(AudioDetailActivity.this).addAll(retauthorlist.getData());
                                        getCommentAdapter(AudioDetailActivity.this).notifyDataSetChanged();
                                    }
                                } else {
                                    // A status other than 1 also ends paging.
                                    getCommentAdapter(AudioDetailActivity.this).loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error only closes the loading row, so the next scroll to
                            // the end asks again.
                            getCommentAdapter(AudioDetailActivity.this).loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Deletes one of the user's comments on the server, then removes it locally; it reads the
     * current user's sid, so a login is expected.
     */
    private void startRemove(final CommentList.Comment comment) {
        final String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mparams.put("id", comment.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // List.remove(Object) drops the first element equal to this
                                // comment, the same object the row was bound to.
                                getCommentList(AudioDetailActivity.this).remove(comment);
                                getCommentAdapter(AudioDetailActivity.this).notifyDataSetChanged();
                            } else
                                ToastHelper.showToastShort(baseInfo.getMessage());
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
     * Toggles the user's like on one comment and updates its row; type 0 when it is liked, else
     * type 1.
     */
    private void StartCommentZan(final BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
        final String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mparams.put("time", mtime);
        mparams.put("id", comment.getId());
        mparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mparams.put("type", comment.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(mparams).compose(this.bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // The flag is read after the reply and flipped, with the count
                                // moved by one, for example 7 likes becoming 6 on removal.
                                if (comment.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    comment.setIsdigg(0);
                                    comment.setDiggs(comment.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // Bounds at half the drawable's intrinsic size: a 48×48 image
                                    // is drawn at 24×24, since (int)(48 × 0.5) = 24.
                                    drawable.setBounds(0, 0, (int)((double) drawable.getIntrinsicWidth() * 0.5), (int)((double)drawable.getIntrinsicHeight()* 0.5));
                                    ((TextView) baseViewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    // The holder is updated, then the adapter rebinds the rows
                                    // from the data.
                                    baseViewHolder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    comment.setIsdigg(1);
                                    // Adding a like raises the count, for example 7 becomes 8, and
                                    // swaps the drawable.
                                    comment.setDiggs(comment.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)((double) drawable.getIntrinsicWidth() * 0.5), (int)((double)drawable.getIntrinsicHeight()* 0.5));
                                    ((TextView) baseViewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    baseViewHolder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                }
                                // Rebinds every row from mCommentList, so rows show the updated
                                // comment data.
                                getCommentAdapter(AudioDetailActivity.this).notifyDataSetChanged();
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

    /**
     * Saves the scroll state from the first laid-out child; the top of a view scrolled past the
     * edge is negative.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的top
            int lastOffset = topView.getTop();
            //得到该View的数组位置
            int lastPosition = layoutManager.getPosition(topView);
            // Saves only while the header at position 0 is still on top and scrolled up by at
            // least 800 pixels, for example a top of -900; every other position leaves the saved
            // values unchanged.
            if (lastPosition == 0 && lastOffset <= -800) {
                this.lastOffset = lastOffset;
                this.lastPosition = lastPosition;
            }
        }
    }

    /**
     * Puts position lastPosition at lastOffset pixels from the top, restoring what
     * getPositionAndOffset saved.
     */
    private void scrollToPosition() {
        if (mRvComment.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * 点击阅读计时按钮响应事件
     */
    class RedClickListener implements View.OnClickListener {
        /**
         * Tapping the running timer only shows a toast about the two-minute reading reward; it
         * does not affect the countdown.
         */
        @Override
        public void onClick(View v) {
            ToastHelper.showToastShort("阅读时长2分钟,可自动获得积分");
        }
    }

}
