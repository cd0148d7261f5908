/*
 * Shows one news item whose detail carries a playable video, with the article header, a
 * related-news block and a paged comment list stacked in a single RecyclerView below the player.
 * initViews reads the news id from the launching intent, wires both adapters and calls loadData.
 * loadData fetches the detail and, for a logged-in user, the like and favourite state and whether
 * the two-minute reading-reward countdown should run. A successful detail response starts the
 * player through initPlayTool and triggers loadCommentData, whose comment response ends in
 * finishLoadData. Like, favourite, comment and delete actions post to the server and change mDigg,
 * the comment objects and the selected states only after a success status, while isPlay and
 * isPause decide whether rotation and release reach the player.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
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
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.ImageProgressView;
import com.smart.core.widget.NewsDetailHeaderView;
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
 * The activity doubles as the comment adapter's load-more listener, so paging in the comment list
 * ends up in onLoadMoreRequested below.
 */
@SuppressLint("NonConstantResourceId")
public class VodDetailNewActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of comments the load-more request is expected to return per page; onLoadMoreRequested
     * treats any shorter page as the last one and stops paging.
     */
    private static final int PAGE_SIZE = 5;
    @BindView(R.id.video_player)
    public StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.red_countProgress)
    public ImageProgressView red_countProgress;
    /**
     * Loading and retry overlay injected over mFlContent in initViews; only the detail request in
     * loadData switches it to content or to the retry page.
     */
    public StateView stateView;
    public ImageView imageView;
    /**
     * Holds the activity itself for the image and player helpers that take an Activity argument,
     * including the full-screen call inside the fullscreen button listener.
     */
    public Activity mActivity = this;

    /**
     * Created in initPlayTool, so it stays null until a detail with a media URL arrives; every use
     * outside the player setup checks it for null first.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set to true by onPrepared through setPlaying; it gates the player release in onDestroy and
     * the rotation forwarding in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a configuration change that arrives while the screen
     * is paused is not forwarded to the player.
     */
    private boolean isPause;

    /**
     * Backing list of the comment adapter; each first-page load replaces it, load-more appends to
     * it, and its last element's id is the cursor for the next page.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private NewsDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    /**
     * Server id of the news item, read from the "send_int" extra with -1 when absent; it is sent
     * as "id" in the detail, comment, related, digg and favourite requests.
     */
    private int newsid = -1;
    /**
     * Related-news block added as the second header of the comment adapter; it stays hidden until
     * the related request returns data.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    private int nTempHeight;
    /**
     * Read from the "send_boolean" extra; when true, finishLoadData scrolls down to the comments
     * after each first-page comment load.
     */
    private boolean GotoComment = false;

    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Recorded at the end of initViews as whole seconds since the epoch (milliseconds divided by
     * 1000).
     */
    private long starttime = 0;//开始阅读时间

    /**
     * Calls setNeedstatus(false) as a side effect before returning the layout id, so that flag is
     * set whenever the base class asks for this layout.
     */
    @Override
    public int getLayoutId() {
        setNeedstatus(false);
        return R.layout.activity_vod_detail_new;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The full-screen window flag hides the status bar for the whole activity, leaving the
        // player at the very top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        newsid = bundle.getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // Countdown length is 1000 * 60 * 2 = 120000 ms, two minutes; it is only made visible and
        // started when the isviewnews request in loadData answers with status 1.
        red_countProgress.setTimeMillis(1000 * 60 * 2);
        // Tapping the countdown badge only shows a hint about the two-minute reading reward; it
        // neither restarts nor stops the timer.
        red_countProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showToastShort("阅读时长2分钟,可自动获得积分");
            }
        });
        red_countProgress.setProgressListener(new ImageProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // A progress of 0 is treated as the end of the countdown: the badge is hidden and
                // the reward is claimed through fiveminuteviewnews, so a countdown that never
                // reaches 0 never reports.
                if (progress == 0) {
                    red_countProgress.setVisibility(View.GONE);
                    reportFiveMinuteView(VodDetailNewActivity.this);
                }
            }
        });
        // loadData runs before stateView is assigned, but its callbacks are delivered on the main
        // thread after initViews returns, so stateView exists by the time showContent or showRetry
        // runs.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // 设置数据
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            // Deleting asks for confirmation first; only the positive button sends the delete
            // request through dispatchRemoveComment, and cancelling does nothing.
            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment comment) {

                new AlertDialog.Builder(VodDetailNewActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchRemoveComment(VodDetailNewActivity.this, comment);
                    }
                }).setNegativeButton("取消", null).show();

            }

            // The holder variant handles the like button of one comment: a guest is sent to the
            // login screen, otherwise StartCommentZan toggles the like and redraws that holder's
            // count.
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailNewActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (getCommentList(VodDetailNewActivity.this) != null) {
                    dispatchCommentZan(VodDetailNewActivity.this, holder, comment);
                }
            }

            // The comment-only variant opens the reply dialog for the given comment, the same
            // dialog the adapter-level row click opens below.
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        // Header order fixes the adapter layout. This article header comes first and the
        // related-news list added below second, both inside the adapter's single header layout.
        // Comments start right after that layout, which the scroll in finishLoadData targets.
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with mRvComment as the parent but not attached, so it gets RecyclerView layout
        // params and is only attached when addHeaderView adds it below.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);

        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An unread item is first recorded in the local database; the in-memory read flag
                // and the row's look change only when DBHelper.addNews reports success, so a
                // failed write leaves the row unread.
                if (!((NewsInfoList.NewsInfo) getNewsList(VodDetailNewActivity.this).get(position)).isReaded()) {
                    boolean issuc = DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(VodDetailNewActivity.this).get(position)).getId());
                    if (issuc) {
                        ((NewsInfoList.NewsInfo) getNewsList(VodDetailNewActivity.this).get(position)).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                // The header's exit() is called before the next news screen is opened through
                // NewsUtil.showNewsContent.
                if (getHeaderView(VodDetailNewActivity.this) != null) {
                    getHeaderView(VodDetailNewActivity.this).exit();
                }
                NewsUtil.showNewsContent(VodDetailNewActivity.this, (NewsInfoList.NewsInfo) getNewsList(VodDetailNewActivity.this).get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);

        // Hidden so an empty related block takes no space; loadCommentData makes it visible only
        // when the related request succeeds with data.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);

        // Load-more requests go to this activity's onLoadMoreRequested, bound to scrolling in
        // mRvComment.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);

        // With setHeaderAndEmpty(true) the no-comment page is shown below the headers instead of
        // replacing them, so the article stays visible when a news item has no comments.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        // A plain row click also opens the reply dialog; position is used directly as an index
        // into mCommentList, matching the data position the adapter passes to this listener.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ReplyDialogFragment.newInstance((CommentList.Comment) getCommentList(VodDetailNewActivity.this).get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Retry reruns the whole of loadData, including the user-state and countdown requests when
        // a user is logged in.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // 返回按钮
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Closes the app-wide audio service, when one exists, before any video is prepared.
        initPlayer();
        starttime = System.currentTimeMillis() / 1000;
    }

    /**
     * Sets up the player once the detail arrives: stores the seek flag for initPlayView, builds
     * the cover view, sizes the player and hands off to initPlayView, which starts playback.
     * loadData passes the media URL as imgUrl, so the same string feeds both the cover image
     * loader and the video stream.
     */
    public void initPlayTool(String imgUrl, String Title, boolean seek) {
        is_play_seek = seek;
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is loaded into a fresh ImageView with R.mipmap.defaut640_360 as the fallback
        // drawable; initPlayView then passes this view as the thumbnail.
        LibGlideTool.loadImage(mActivity, imgUrl, imageView,R.mipmap.defaut640_360);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);


        // The player's own title and back button are hidden; going back is handled by iv_back and
        // onBackPressed instead.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // resolveByClick switches the orientation first, then the player opens its
                // full-screen window on top of this activity.
                orientationUtils.resolveByClick();
                //直接横屏
                detailPlayer.startWindowFullscreen(VodDetailNewActivity.this.mActivity, true, true);
            }
        });
        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        // Height is a 16:9 box from the screen width with integer division first: a 1080 px wide
        // screen gives 1080 / 16 = 67, then 67 * 9 = 603 px.
        layoutParams.height = DisplayUtil.getScreenWidth(mActivity) / 16 * 9;
        detailPlayer.setLayoutParams(layoutParams);
        initPlayView(imgUrl, Title);

    }

    private boolean is_full_screen = false;
    private boolean is_play_auto = false;
    private boolean is_play_seek = false;

    /**
     * Configures and starts the player from the fields prepared in initPlayTool; it needs
     * imageView and orientationUtils to be set, which initPlayTool does just before calling it.
     */
    public void initPlayView(String imgUrl, String Title) {
        // is_play_seek locks seeking: when true the touch gestures are turned off in both normal
        // and full screen through setIsTouchWiget and setIsTouchWigetFull; loadData always passes
        // false.
        detailPlayer.setSeekBar(is_play_seek);
        orientationUtils.setIs_play_seek(is_play_seek);
        //增加title
        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Rotation is not automatic (setRotateViewAuto false); it is driven by orientationUtils
        // and onConfigurationChanged, and playback begins as soon as the stream is prepared
        // (setStartAfterPrepared true).
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(!is_play_seek)
                .setEnlargeImageRes(R.drawable.player_icon_fullscreen)
                .setShrinkImageRes(R.drawable.player_icon_miniscreen)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(imgUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(Title)
                .setShowPauseCover(true)
                .setStartAfterPrepared(true)
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedOrientationUtils(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Rotation is only enabled once playback is prepared, and then only if the
                        // player follows the system rotation setting; isPlay is set here so
                        // onDestroy and onConfigurationChanged start acting on the player.
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(detailPlayer.isRotateWithSystem());
                        setPlaying(VodDetailNewActivity.this, true);
                        LoggerEx.eLogText("初始化完成");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Leaving full screen returns the screen to portrait through
                        // orientationUtils, when it exists.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the full-screen controls disables orientationUtils and unlocking enables
                // it again, which keeps a locked screen from turning with the device.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Only logs every progress tick; no field or view changes here.
                LoggerEx.eLogText(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).build(detailPlayer);


        // startPlayLogic begins loading the stream right away, so playback starts without a tap on
        // the cover.
        detailPlayer.startPlayLogic();
    }


    @Override
    public void loadData() {
        // Each request is signed with apitoken = md5(time + app token); this timestamp is shared
        // by the detail and digg-state requests, while the countdown check below takes a fresh
        // one.
        String currtime = DateUtil.getTempDate();
        final HashMap<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("id", newsid);
        RetrofitHelper.getLminfolistAPI().getnewsdetail(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result leaves the loading view on screen; only a non-null detail
                        // switches the overlay to content.
                        if (o != null) {
                            stateView.showContent();
                            NewsDetailInfo baseInfo = (NewsDetailInfo) o;
                            if (baseInfo != null && baseInfo.getData() != null) {
                                // The header gets the detail before anything else, because the
                                // fav, digg, share and comment buttons read mHeaderView.mdetail;
                                // comments and related news are only requested after this
                                // successful detail response.
                                getHeaderView(VodDetailNewActivity.this).setDetail(baseInfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                    }
                                });
                                requestCommentLoad(VodDetailNewActivity.this);
                                // The player is only set up when the detail has a media URL;
                                // without one orientationUtils stays null and isPlay stays false,
                                // so the lifecycle methods leave the player alone.
                                if (baseInfo.getData().getMediaurl() != null) {
                                    initPlayTool(baseInfo.getData().getMediaurl(), baseInfo.getData().getTitle(), false);
                                }
                                // Comment count badge: a count of 12 shows "12", while 0 hides the
                                // badge entirely.
                                if (baseInfo.getData().getComment() != 0) {
                                    mTvCommentCount.setText("" + baseInfo.getData().getComment());
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the detail request switches to the retry page, whose
                        // button calls loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // User-specific requests run only for a logged-in user; a guest gets no like or favourite
        // state (mDigg stays null until a button press defaults it) and no reward countdown.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            final HashMap<String, Object> diggMap = new HashMap<>();
            diggMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
            diggMap.put("time", currtime);
            diggMap.put("id", newsid);
            diggMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(diggMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo baseInfo = (Digginfo) o;
                                if (baseInfo != null && baseInfo.getData() != null) {
                                    // The server state becomes mDigg, which StartZan and
                                    // StartCollect read to choose the toggle direction; a value of
                                    // 1 selects the button and any other value clears it.
                                    setDiggInfo(VodDetailNewActivity.this, baseInfo.getData());
                                    if (baseInfo.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }
                                    if (baseInfo.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, so the like and favourite buttons keep whatever
                        // state they already had.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
            String currtime1 = DateUtil.getTempDate();
            final HashMap<String, Object> transMap1 = new HashMap<>();
            transMap1.put("apitoken", StringUtil.md5(currtime1 + MyApplication.getInstance().getApitoken()));
            transMap1.put("time", currtime1);
            transMap1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().isviewnews(transMap1).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo baseInfo = (BaseInfo) o;
                                // Status 1 makes the reward countdown visible and starts it; any
                                // other status leaves the badge untouched.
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

    @Override
    public void finishLoadData() {
        // Called after every first-page comment load from loadCommentData, including reloads that
        // return no comments.
        if (GotoComment) {

            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // The first comment follows the adapter's header layout, which holds both the article
            // header and the related list. SNAP_TO_START puts its top at the top of the list.
            // finishLoadData runs after every comment load, so with GotoComment set every reload
            // scrolls here again.
            linearSmoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    @OnClick({R.id.fl_comment_icon, R.id.news_fav, R.id.news_digg, R.id.news_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                // The comment icon toggles between the article and the comments; the check only
                // works with a LinearLayoutManager.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    //获取第一个可见view的位置
                    int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // First and last visible positions both 0 means only the header layout is on
                    // screen, for example a tall article; jumping to 1 lands on the first comment
                    // or on the empty view. Any other state, including already viewing comments,
                    // jumps back to 0, the top.
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_fav: {
                // Favouriting needs a logged-in user and a loaded detail; a guest is sent to the
                // login screen and nothing is posted.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailNewActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // mDigg is still null when the user-state request has not answered or failed;
                    // defaulting it to digg 0 and fav 0 makes this press count as adding a
                    // favourite.
                    if (mDigg == null) {
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartCollect();
                }
                break;
            }
            case R.id.news_digg: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailNewActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // Same default as for favourites, so a first press without server state is
                    // sent as a like rather than a cancel.
                    if (mDigg == null) {
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartZan();
                }
                break;
            }
            case R.id.news_share:
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // An image is shared only when the detail has a non-empty image URL and the
                    // header has already cached a bitmap; otherwise the dialog gets an empty image
                    // and a null bitmap.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                    }
                }
                break;
            case R.id.tv_comment:
                // Commenting is allowed only when the detail is loaded and getCancomment() returns
                // 1; a missing detail is treated the same as closed comments.
                if (mHeaderView == null || mHeaderView.mdetail == null || mHeaderView.mdetail.getCancomment() != 1) {
                    ToastHelper.showToastShort("文章已关闭评论");
                    return;
                }
                // The dialog hands the typed text to dispatchSendComment, which checks login again
                // before anything is posted.
                CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        dispatchSendComment(VodDetailNewActivity.this, inputText);
                    }
                });
                dialog.show(getSupportFragmentManager(), "comment");
                break;
        }
    }

    /**
     * Static forwarder: takes the activity explicitly and delegates to its private
     * StartCommentZan, like the other static dispatch and accessor methods below.
     */
    public static void dispatchCommentZan(VodDetailNewActivity activity, BaseViewHolder holder, CommentList.Comment comment) {
        activity.StartCommentZan(holder, comment);
    }

    public static void dispatchRemoveComment(VodDetailNewActivity activity, CommentList.Comment comment) {
        activity.startRemove(comment);
    }

    public static void dispatchSendComment(VodDetailNewActivity activity, String content) {
        activity.SendComment(content);
    }

    /**
     * Posts a new comment for newsid, or sends a guest to the login screen. A tracking event is
     * recorded before the request whenever the detail is loaded, whatever the server later
     * answers.
     */
    private void SendComment(final String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(VodDetailNewActivity.this, UserLoginActivity.class);
            startActivity(intent);

        } else {
            if (mHeaderView != null && mHeaderView.mdetail != null) {
                TrackerManage.commentFlagT("" + newsid, mHeaderView.mdetail.getTitle() + "", content + "", "0");
            }
            String currtime = DateUtil.getTempDate();
            final Map<String, Object> transMap = new HashMap<>();
            transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
            transMap.put("time", currtime);
            // The news id is sent as a string here, while the detail and digg requests send it as
            // an int.
            transMap.put("id", newsid + "");
            transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            transMap.put("from", "2");
            transMap.put("content", content);
            RetrofitHelper.getLminfolistAPI().commentnews(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BasePoints baseInfo = (BasePoints) o;
                                // Status 1 means the comment was accepted; a non-zero integral
                                // adds the credit amount to the toast, for example 5 shows "+5".
                                // The comment list is not reloaded here, so the new comment
                                // appears after the next loadCommentData.
                                if (baseInfo.getStatus() == 1) {
                                    if (baseInfo.getData() != null) {
                                        if (baseInfo.getData().getIntegral() != 0) {
                                            ToastHelper.showCreditsToastShort("评论成功 积分 +" + baseInfo.getData().getIntegral());
                                        } else {
                                            ToastHelper.showToastShort("评论成功");
                                        }
                                    } else {
                                        ToastHelper.showToastShort("评论成功");
                                    }
                                } else {
                                    // Any other status shows the server's message, prefixed with
                                    // "" so a null message becomes the text "null" rather than a
                                    // null argument.
                                    ToastHelper.showToastShort("" + baseInfo.getMessage());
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
    }

    /**
     * Like and favourite state of the current user for this news item; filled by the user-state
     * request in loadData or defaulted to 0/0 by a button press, and toggled after each successful
     * digg or favourite request.
     */
    private Digginfo.Digg mDigg = null;

    /**
     * Toggles the like on the news item. Precondition: a logged-in user and a non-null mDigg, both
     * ensured by onViewClicked. It sends type 0 to cancel when mDigg.getDigg() is 1, otherwise
     * type 1 to like.
     */
    private void StartZan() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            // The tracking action is 2 when the press cancels an existing like and 1 when it adds
            // one.
            TrackerManage.praiseFlagT("" + newsid, mHeaderView.mdetail.getTitle() + "", mDigg.getDigg() == 1 ? 2 : 1, "0");
        }
        String currtime = DateUtil.getTempDate();
        final Map<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("id", newsid);
        transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        transMap.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                // The response reads mDigg again instead of a captured type, so
                                // the toggle follows the state at response time: digg 1 becomes 0
                                // and unselected, anything else becomes 1 and selected.
                                if (getDiggInfo(VodDetailNewActivity.this).getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    getDiggInfo(VodDetailNewActivity.this).setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    getDiggInfo(VodDetailNewActivity.this).setDigg(1);
                                    news_digg.setSelected(true);
                                }
                            } else {
                                // A non-success status leaves mDigg and the button unchanged and
                                // shows the server message.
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
     * Toggles the favourite, with the same preconditions as StartZan. Here the requested type is
     * captured as a final, so the response applies exactly the change that was sent: fav 1 sends
     * type 0 and, on success, sets fav to 0 and clears the selection.
     */
    private void StartCollect() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            // The tracking flag is true when the press adds a favourite and false when it removes
            // one.
            TrackerManage.collectFlagT("" + newsid, mHeaderView.mdetail.getTitle() + "", "0", mDigg.getFav() == 1 ? false : true);
        }
        String currtime = DateUtil.getTempDate();
        final Map<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("id", newsid);
        transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        transMap.put("type", type);
        RetrofitHelper.getLminfolistAPI().favoritenews(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    getDiggInfo(VodDetailNewActivity.this).setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    getDiggInfo(VodDetailNewActivity.this).setFav(1);
                                    news_fav.setSelected(true);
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
     * Accessor used by the response callbacks; returns null until mDigg has been set by loadData
     * or a button press.
     */
    public static Digginfo.Digg getDiggInfo(VodDetailNewActivity activity) {
        return activity.mDigg;
    }

    /**
     * Returns the same value it stores, so the call can be used inline.
     */
    public static Digginfo.Digg setDiggInfo(VodDetailNewActivity activity, Digginfo.Digg digg) {
        activity.mDigg = digg;
        return digg;
    }

    /**
     * Deletes one comment; it reads getCurrentUser().getSid() without a null check, so a logged-in
     * user is required when it runs.
     */
    private void startRemove(final CommentList.Comment comment) {
        String currtime = DateUtil.getTempDate();
        final HashMap<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        transMap.put("id", comment.getId());
        // Deletion goes through the UpdateuserAPI helper rather than the news API used by the
        // other requests.
        RetrofitHelper.UpdateuserAPI().deletecomment(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // On success the comment is removed from mCommentList with
                                // List.remove(Object) and the whole adapter is rebound; other
                                // statuses only show the server message.
                                getCommentList(VodDetailNewActivity.this).remove(comment);
                                getCommentAdapter(VodDetailNewActivity.this).notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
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
     * Toggles the like on one comment and updates that comment object and its row. Requires a
     * logged-in user; the holder listener in initViews checks this before calling.
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment comment) {
        String currtime = DateUtil.getTempDate();
        final HashMap<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("id", comment.getId());
        transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 cancels when the comment is already liked (isdigg 1), type 1 adds a like.
        transMap.put("type", comment.getIsdigg() == 1 ? 0 : 1);


        RetrofitHelper.getLminfolistAPI().diggcomment(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                if (comment.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    comment.setIsdigg(0);
                                    // Cancelling lowers the count by one, e.g. 8 becomes 7, and
                                    // swaps in the R.drawable.zan icon.
                                    comment.setDiggs(comment.getDiggs() - 1);
                                    Drawable oleft = getResources().getDrawable(R.drawable.zan);
                                    // Icon bounds are half the intrinsic size, so a 48 x 48
                                    // drawable is drawn at 24 x 24; setBounds is needed because
                                    // setCompoundDrawables uses the bounds as given.
                                    oleft.setBounds(0, 0, (int) (oleft.getIntrinsicWidth() * 0.5), (int) (oleft.getIntrinsicHeight() * 0.5));
                                    ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(oleft, null, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    comment.setIsdigg(1);
                                    // Liking raises the count by one, e.g. 7 becomes 8, and swaps
                                    // in the R.drawable.zan_nor icon.
                                    comment.setDiggs(comment.getDiggs() + 1);
                                    Drawable oleft = getResources().getDrawable(R.drawable.zan_nor);
                                    oleft.setBounds(0, 0, (int) (oleft.getIntrinsicWidth() * 0.5), (int) (oleft.getIntrinsicHeight() * 0.5));
                                    ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(oleft, null, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                }
                                // Rebinding every row afterwards redraws them from the updated
                                // comment objects, so the change persists when the row scrolls
                                // away and back.
                                getCommentAdapter(VodDetailNewActivity.this).notifyDataSetChanged();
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
     * Returns the raw comment list, which is why call sites cast elements to CommentList.Comment.
     */
    public static List getCommentList(VodDetailNewActivity activity) {
        return activity.mCommentList;
    }

    /**
     * Forwards to the private loadCommentData; the detail callback in loadData uses it once the
     * header is filled.
     */
    public static void requestCommentLoad(VodDetailNewActivity activity) {
        activity.loadCommentData();
    }

    public static CommentAdapter getCommentAdapter(VodDetailNewActivity activity) {
        return activity.mCommentAdapter;
    }

    /**
     * Returns the raw related-news list backing mAdapter; call sites cast elements to
     * NewsInfoList.NewsInfo.
     */
    public static List getNewsList(VodDetailNewActivity viewcontextInfoActivity) {
        return viewcontextInfoActivity.newsList;
    }

    public static NewsDetailHeaderView getHeaderView(VodDetailNewActivity activity) {
        return activity.mHeaderView;
    }

    /**
     * Forwards to fiveminuteviewnews; its only caller is the countdown listener, and the countdown
     * set in initViews lasts two minutes.
     */
    public static void reportFiveMinuteView(VodDetailNewActivity activity) {
        activity.fiveminuteviewnews();
    }

    /**
     * Fetches the first page of comments and the related-news list with one shared parameter map.
     * The comment response replaces mCommentList and then calls finishLoadData; the related
     * response fills newsList and reveals relatelistView.
     */
    private void loadCommentData() {
        String currtime = DateUtil.getTempDate();
        final HashMap<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("id", newsid);
        // sid is added only for a logged-in user; guests request comments without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().getnewscomment(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentList = (CommentList) o;
                            if (commentList.getStatus() == 1 && commentList.getData() != null) {
                                // The first page replaces the list instead of appending, so a
                                // repeat call after a retry does not duplicate comments; a non-1
                                // status or null data clears it.
                                getCommentList(VodDetailNewActivity.this).clear();
                                getCommentList(VodDetailNewActivity.this).addAll(commentList.getData());
                            } else {
                                getCommentList(VodDetailNewActivity.this).clear();
                            }
                        }
                        // The adapter refresh and finishLoadData run even when the response is
                        // null, so GotoComment still triggers its scroll.
                        getCommentAdapter(VodDetailNewActivity.this).notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors leave the current list and scroll position as they are, since neither
                    // the refresh nor finishLoadData runs.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Reuses the same transMap, so the related request carries the same time, token, id and
        // sid as the comment request.
        RetrofitHelper.getLminfolistAPI().getrelatelist(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList infoList = (NewsInfoList) o;
                            if (infoList.getStatus() == 1 && infoList.getData() != null) {
                                getNewsList(VodDetailNewActivity.this).clear();
                                // Items pass through NewsUtil.isRead before being added; on any
                                // failure or non-1 status the block stays as it was, hidden when
                                // nothing has loaded yet.
                                getNewsList(VodDetailNewActivity.this).addAll(NewsUtil.isRead(infoList.getData()));
                                getNewsAdapter(VodDetailNewActivity.this).notifyDataSetChanged();
                                getRelateListView(VodDetailNewActivity.this).setVisibility(View.VISIBLE);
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
     * Claims the reading reward; it needs a logged-in user, which holds because the countdown that
     * calls it is only started inside the logged-in branch of loadData.
     */
    private void fiveminuteviewnews() {
        String currtime = DateUtil.getTempDate();
        final HashMap<String, Object> transMap = new HashMap<>();
        transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
        transMap.put("time", currtime);
        transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().fiveminuteviewnews(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BasePoints baseInfo = (BasePoints) o;
                            if (baseInfo.getStatus() == 1) {
                                if (baseInfo.getData() != null) {
                                    // The credit toast appears only for a non-zero integral; a
                                    // zero reward is silent, while a non-success status shows the
                                    // server message.
                                    if (baseInfo.getData().getIntegral() != 0) {
                                        ToastHelper.showCreditsToastShort("阅读2分钟,积分 +" + baseInfo.getData().getIntegral());
                                    }
                                }

                            } else {
                                ToastHelper.showToastShort("" + baseInfo.getMessage());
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
     * Static accessor for the related-news adapter, used by the related response to refresh the
     * list.
     */
    public static NewsLinerAdapter getNewsAdapter(VodDetailNewActivity viewcontextInfoActivity) {
        return viewcontextInfoActivity.mAdapter;
    }

    /**
     * Static accessor for the related-news block so the related response can make it visible.
     */
    public static View getRelateListView(VodDetailNewActivity activity) {
        return activity.relatelistView;
    }

    /**
     * Releases the shared audio service so its audio does not play over this activity's video.
     */
    private void initPlayer() {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }

    /**
     * Back first returns any rotation to portrait, then lets the player leave its full-screen
     * window; only when no window was open does back close the activity.
     */
    @Override
    public void onBackPressed() {

        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a full-screen player window; back is
        // consumed then and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The video is paused before super.onPause so playback stops as the screen leaves the
        // foreground.
        detailPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;


    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current player is released only once playback was prepared; orientation listeners
        // and all video instances are released in every case.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation is forwarded to the player only when it has been prepared and the screen is
            // not paused, letting the player go full screen on a landscape turn.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }

    /**
     * Returns the stored value so the call can be used inline; onPrepared is the only caller and
     * passes true.
     */
    public static boolean setPlaying(VodDetailNewActivity activity, boolean b) {
        activity.isPlay = b;
        return b;
    }

    /**
     * Static accessor for orientationUtils, which is null until initPlayTool has run.
     */
    public static OrientationUtils getOrientationUtils(VodDetailNewActivity viewpointInfoActivity) {
        return viewpointInfoActivity.orientationUtils;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Paging needs at least one comment, since the last comment's id is the cursor; with an
        // empty list no request is sent.
        if (mCommentList.size() > 0) {
            String currtime = DateUtil.getTempDate();
            final HashMap<String, Object> transMap = new HashMap<>();
            transMap.put("apitoken", StringUtil.md5(currtime + MyApplication.getInstance().getApitoken()));
            transMap.put("time", currtime);
            transMap.put("id", newsid);
            // plid carries the id of the last loaded comment, so the server returns the comments
            // after it.
            transMap.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null)
                transMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(transMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList baseInfo = (CommentList) o;
                                if (baseInfo.getStatus() == 1) {
                                    if (baseInfo.getData() == null) {
                                        getCommentAdapter(VodDetailNewActivity.this).loadMoreEnd();
                                    } else {
                                        // A page shorter than PAGE_SIZE ends paging: 3 comments
                                        // for a page size of 5 call loadMoreEnd, while exactly 5
                                        // call loadMoreComplete so another page may be requested.
                                        if (baseInfo.getData().size() < PAGE_SIZE) {
                                            getCommentAdapter(VodDetailNewActivity.this).loadMoreEnd();
                                        } else {
                                            getCommentAdapter(VodDetailNewActivity.this).loadMoreComplete();
                                        }
                                        // New comments are appended after the adapter's load-more
                                        // state is set, then the adapter is refreshed.
                                        getCommentList(VodDetailNewActivity.this).addAll(baseInfo.getData());
                                        getCommentAdapter(VodDetailNewActivity.this).notifyDataSetChanged();

                                    }
                                } else {
                                    // A non-success status also ends paging for this screen.
                                    getCommentAdapter(VodDetailNewActivity.this).loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request only completes the load-more state, so scrolling to
                            // the end can request the same page again.
                            getCommentAdapter(VodDetailNewActivity.this).loadMoreComplete();

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Empty hook; onLoadMoreRequested calls it after each load-more response, once the adapter's
     * paging state has already been settled.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
