/*
 * Shows one video news item with its comments and related news below it. The item can be liked,
 * favorited, shared and commented on, and each comment can be liked, replied to or deleted.
 * initViews reads the news id, builds the comment list with two header views and calls loadData.
 * loadData fetches the detail and, for a logged-in user, that user's like and favorite flags into
 * mDigg. Once the header reports its content loaded, loadCommentData fetches the first comment
 * page and the related list. onLoadMoreRequested then pages on from the last comment. Every
 * request is signed with the current time, bound to the activity lifecycle, run on an io thread
 * and handled on the main thread.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.CommentAdapter;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.fragment.ReplyDialogFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment adapter calls onLoadMoreRequested through the RequestLoadMoreListener interface when
 * the list is scrolled to its end.
 */
public class XWMVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Not bound by ButterKnife; initViews injects it over mFlContent, and it switches between the
     * loading layout, the content and the network-error retry layout.
     */
    public StateView stateView;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    /**
     * Its full-screen state decides what the back key does and how the view is sized, and
     * onDestroy releases it.
     */
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;       // 视频播放器
    /**
     * Its selected state mirrors mDigg's fav flag: it is set from the user-info response and
     * flipped after a successful favorite request.
     */
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    /**
     * Its selected state mirrors mDigg's digg flag, set from the user-info response and flipped
     * after a successful like request.
     */
    @BindView(R.id.news_digg)
    public ImageView news_digg;

    private CommentAdapter mCommentAdapter;

    /**
     * Backing list shared with mCommentAdapter. loadCommentData replaces it, onLoadMoreRequested
     * appends to it and startRemove deletes from it, and the adapter sees each change only after
     * notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * First header of the comment list; its mdetail stays null until the detail has been set, and
     * the favorite, like, share and comment buttons check it before acting.
     */
    private XWMNewsDetailHeaderView mHeaderView;
    /**
     * A load-more page shorter than this ends paging. For example, 3 comments returned calls
     * loadMoreEnd, while 5 calls loadMoreComplete and allows another page.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Stays -1 until initViews reads the intent; it is sent as "id" in the detail, comment,
     * related, favorite and like requests.
     */
    private int newsid = -1;
    /**
     * Second header of the comment list, below the detail header; it stays hidden until a
     * related-news response succeeds.
     */
    private View relatelistView = null;             //评论区的相关新闻
    private RecyclerView news_relatesrecycle;
    /**
     * When true, finishLoadData smooth-scrolls the list to the comments after each comment load.
     */
    private boolean GotoComment = false;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backs the related-news adapter; each successful related-list response clears and refills it.
     */
    private  List<NewsInfoList.NewsInfo> newsList =  new ArrayList<>();

    /**
     * Nothing to set up here; the back arrow iv_back is wired in initViews instead.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the screen on while the video page is open and hides the status bar.
        // mPlayerView is null only in XWMNewsDetailActivity (no player): it skips the player parts.
        if (mPlayerView != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The news id comes from the "send_int" extra (default -1), and the jump-to-comments flag
        // from "send_boolean" (default false).
        newsid = this.getIntent().getExtras().getInt("send_int", -1);
        GotoComment = this.getIntent().getBooleanExtra("send_boolean", false);
        // Calling loadData before stateView and the adapters exist works because observeOn posts
        // every result to the main looper, so no callback can run until initViews has returned.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // The adapter's row callbacks: delete asks for confirmation first, like needs a logged-in
        // user, and tapping a comment opens the reply dialog.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final com.chad.library.adapter.base.BaseViewHolder holder, final CommentList.Comment comment) {
                new AlertDialog.Builder(XWMVodDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request is sent only from the positive button; "取消"
                                // just closes the dialog.
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseViewHolder holder, CommentList.Comment comment) {
                // Without a logged-in user no like request is sent; the user gets a toast and the
                // login screen instead, because StartCommentZan reads the current user's sid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mCommentList != null) {
                    StartCommentZan(holder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply dialog for the tapped comment under the fixed tag
                // "ReplyDialogFragment".
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        // Header order matters: the detail header is added first and the related-news header
        // second, so the comments come after both.
        mHeaderView = new XWMNewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflating with mRvComment as parent but without attaching gives the view RecyclerView
        // layout params; the adapter adds it to the list itself.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle,  newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A related item is marked read, and its row refreshed through
                // XWMNewsUtil.updateView, only when DBHelper.addNews reports success. The news
                // content opens either way.
                if(newsList.get(pos).isReaded()==false) {
                    if(DBHelper.getInstance().addNews(newsList.get(pos).getId()))
                    {
                        newsList.get(pos).setReaded(true);
                        XWMNewsUtil.updateView(holder, pos);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMVodDetailActivity.this, newsList.get(pos));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until loadCommentData's related-list request returns data, so an empty related
        // section takes no space.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        // Ties load-more to mRvComment, so reaching its end calls onLoadMoreRequested.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // With setHeaderAndEmpty(true), the detail and related headers stay visible when there are
        // no comments, and the "no comment" layout shows below them.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Opens the reply dialog for the comment at this position in mCommentList.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reruns the whole loadData: detail and user state. Comments follow again
                // once the header finishes loading.
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The player is configured last, after every bound view and adapter is in place.
        if (mPlayerView != null) initPlayer();
    }

    @Override
    public void loadData() {
        // One timestamp serves both requests here. The apitoken is the md5 of that time string
        // joined with the app's api token, so the signature matches the "time" value sent with it.
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", newsid);
        // bindToLifecycle disposes the request when the activity's lifecycle ends; the network
        // call runs on Schedulers.io and the result is handled on the main thread.
        RetrofitHelper.getXWMAPI().getnewsdetail(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // Any successful response replaces the loading layout with
                                   // content, even when the body carries no data.
                                   stateView.showContent();
                                   if (response != null) {
                                       NewsDetailInfo mdata = (NewsDetailInfo) response;
                                       if (mdata != null && mdata.getData() != null) {
                                           //将新闻内容推送给 上面的 header引擎处理
                                           mHeaderView.setDetail(mdata.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                               @Override
                                               public void onLoadFinished() {
                                                   loadCommentData();
                                               }
                                           });
                                         // The player gets the title, the cover image and the
                                         // media URL only when a media URL is present; without one
                                         // it is left unset.
                                         if(mPlayerView != null && mdata.getData().getMediaurl()!=null) {
                                            mPlayerView.setVideoInfo(mdata.getData().getTitle(),mdata.getData().getImg(),mdata.getData().getMediaurl(),false);
                                         }
                                           // The count badge shows only a nonzero value. For
                                           // example, 12 comments shows "12"; 0 hides the badge.
                                           if (mdata.getData().getComment() != 0) {  //读取并显示评论数目
                                               mTvCommentCount.setText(mdata.getData().getComment() + "");
                                               mTvCommentCount.setVisibility(View.VISIBLE);
                                           } else {
                                               mTvCommentCount.setVisibility(View.GONE);
                                           }
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed detail request swaps in the retry layout; tapping it calls
                        // loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // The like and favorite state is requested only for a logged-in user. Until it arrives,
        // mDigg stays null, and the like and favorite clicks do nothing after their login check.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            Map params1 = new HashMap();
            params1.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
            params1.put("time", temp_time);
            params1.put("id", newsid);
            params1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getXWMAPI().getnewsuserinfo(params1).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                    .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           Digginfo mdigg = (Digginfo) response;
                                           if (mdigg != null && mdigg.getData() != null) {
                                               // Kept so StartZan and StartCollect can read the
                                               // current flags and flip them after a successful
                                               // toggle.
                                               mDigg = mdigg.getData();
                                               if (mdigg.getData().getDigg() == 1) {  //已经点赞了
                                                   news_digg.setSelected(true);
                                               } else {
                                                   news_digg.setSelected(false);
                                               }
                                               if (mdigg.getData().getFav() == 1) {  //已经收藏了
                                                   news_fav.setSelected(true);
                                               } else {
                                                   news_fav.setSelected(false);
                                               }
                                           }
                                       }
                                   }
                               }

                            , new Consumer<Throwable>() {
                        // Errors are ignored: the icons keep their previous state and mDigg stays
                        // as it was.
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
     * 初始化播放器
     */
    private int nTempHeight ;
    /**
     * Sizes the player, switches it between portrait and full screen, loads its thumbnail, lets it
     * read and set window brightness, and stops the app's audio service.
     */
    private void initPlayer() {
        // Multiplication comes before integer division, so a 1080 px wide screen gives 1080*9 =
        // 9720, and 9720/16 = 607 px.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;         /*根据屏幕宽度计算 不变的高度 16:9*/
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,nTempHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream) {
                try {
                    if (isFullScream) {   //全屏
                        // Full screen swaps the screen's height and width into the width and
                        // height of the params, because the orientation is forced to landscape
                        // right after. The back arrow is hidden while the player fills the screen.
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMVodDetailActivity.this), DisplayUtil.getScreenWidth(XWMVodDetailActivity.this));
                        mPlayerView.setLayoutParams(linearParams); //超全屏的关键代码
                        iv_back.setVisibility(View.GONE);
                        XWMVodDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        // Leaving full screen restores the 16:9 height saved in nTempHeight and
                        // forces portrait again.
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(linearParams); //非全屏的关键代码
                        iv_back.setVisibility(View.VISIBLE);
                        XWMVodDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }  catch (Exception e)         {
                    // Layout or orientation exceptions are only printed, so the player's callback
                    // does not propagate them.
                    e.printStackTrace();;
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView ivThumbnail, String url) {
                // The thumbnail is loaded through Glide, fitted to center, cached on disk with
                // DiskCacheStrategy.ALL and shown with the default 640x360 placeholder until
                // loaded, without animation.
                GlideApp.with(XWMVodDetailActivity.this).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(ivThumbnail);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // A screenBrightness of -1 means the window follows the system brightness; the
                // player is then told 0.5 so its brightness control starts from the middle.
                float light = lp.screenBrightness;
                if (light == -1)
                    light = 0.5f;
                return light;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The brightness set here changes only this activity's window, not the system
                // setting.
                lp.screenBrightness = light; // 设置亮度
                getWindow().setAttributes(lp);
            }
        });
        // Closes the app's audio service, when one exists, so its audio does not play over the
        // video.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();   //关闭音频播放
        }
    }

    private void loadCommentData() {
        // The same params map, with sid added for a logged-in user, is sent to both the comment
        // request and the related-list request.
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getXWMAPI().getnewscomment(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       CommentList mdata = (CommentList) response;
                                       // A status of 1 with data replaces the whole first page.
                                       // Any other status clears the list, so the empty view shows
                                       // under the headers.
                                       if (mdata.getStatus() == 1 && mdata.getData() != null) {
                                           mCommentList.clear();
                                           mCommentList.addAll(mdata.getData());
                                       } else {
                                           mCommentList.clear();
                                       }
                                   }
                                   // Runs even when the response is null. finishLoadData then
                                   // performs the optional scroll to the comments.
                                   mCommentAdapter.notifyDataSetChanged();
                                   finishLoadData();
                               }
                           }

                        , new Consumer<Throwable>() {
                    // Errors are ignored, and finishLoadData is not reached, so no scroll happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        //获取相关推荐信息
        RetrofitHelper.getXWMAPI().getrelatelist(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       NewsInfoList mdata = (NewsInfoList) response;
                                       if (mdata.getStatus() == 1 && mdata.getData() != null) {
                                           newsList.clear();
                                           // The list passed through XWMNewsUtil.isRead is what
                                           // the related adapter shows.
                                           newsList.addAll(XWMNewsUtil.isRead(mdata.getData()));
                                           mAdapter.notifyDataSetChanged();
                                           // The related header is revealed only here; any other
                                           // response leaves it hidden.
                                           relatelistView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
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
     * Handles the bottom bar and the header actions; the favorite and like buttons require a
     * login, as does the comment dialog's send.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_fav, R.id.news_share,R.id.news_digg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon: {
                // The comment icon toggles between the detail and the comments, based on which
                // adapter positions are on screen.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    // When only position 0 (the header layout) is visible, as with first=0 and
                    // last=0, it jumps to position 1, the first comment. Otherwise, as with
                    // first=0 and last=3, it returns to the top.
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            }

            case R.id.news_fav: {
                //收藏
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The favorite request also needs the detail loaded and mDigg present; otherwise
                // the tap is silently ignored.
                if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                    StartCollect();
                }
                break;
            }
            case R.id.news_digg: {
                //点赞
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Like StartCollect, StartZan runs only once both the detail and the user's like
                // state have arrived.
                if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                    StartZan();
                }
                break;
            }
            case R.id.news_share: {
                //分享
                if (mHeaderView == null || mHeaderView.mdetail == null)
                    break;
                // Without an image URL or a cached header bitmap, the share dialog gets an empty
                // image and a null bitmap. Otherwise both are passed. The link always carries the
                // news id as infoid.
                if (mHeaderView.mdetail.getImg() == null || mHeaderView.mdetail.getImg().length() <= 0 || mHeaderView.ImageCacheAsyncTask.getBmp() == null) {
                    mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                } else {
                    mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                }
                break;
            }
            case R.id.tv_comment: {
                //评论
                if (mHeaderView == null || mHeaderView.mdetail == null || mHeaderView.mdetail.getCancomment() != 1) {
                    ToastHelper.showToastShort("文章已关闭评论");
                    break;
                }
                // The dialog shows a hint text and hands the typed text to SendComment, which
                // checks the login.
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        SendComment(inputText);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            }
        }
    }

    private void SendComment(final String msg) {   //发送评论
        // The comment dialog opens without a login check, so the check happens here before any
        // request; without a user, the login screen opens.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
            return;
        }
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        // Unlike the other requests, the id is sent as a string here, and "from" is fixed at "2".
        params.put("id", newsid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", msg);
        RetrofitHelper.getXWMAPI().commentnews(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mdata = (BaseInfo) response;
                                       if (mdata.getStatus() == 1) {
                                           // A successful post only shows the toast saying the
                                           // comment awaits review. The list is not reloaded and
                                           // the new comment is not inserted locally.
                                           ToastHelper.showToastShort("评论成功，请等待审核");
                                       } else {
                                           ToastHelper.showToastShort(mdata.getMessage() + "");
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error ends with the same retry-later toast.
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Toggles the favorite for the current news item, using mDigg's fav flag to decide between add
     * and remove.
     */
    private void StartCollect() {
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A current fav of 1 sends type 0 (remove), and anything else sends type 1 (add). The
        // value is held final so the response branch follows the type actually sent.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getXWMAPI().favoritenews(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mdata = (BaseInfo) response;
                                       if (mdata.getStatus() == 1) {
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
                                           // On a status other than 1 the server's message is
                                           // shown, and neither the icon nor mDigg changes.
                                           ToastHelper.showToastShort(mdata.getMessage());
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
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
     * Toggles the like on the news item, the same way StartCollect toggles the favorite but with
     * mDigg's digg flag.
     */
    private void StartZan() {
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A current digg of 1 sends type 0 (remove the like); anything else sends type 1.
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI().diggnews(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mdata = (BaseInfo) response;
                                       if (mdata.getStatus() == 1) {
                                           // The branch rereads mDigg's digg flag, the value that
                                           // chose the type sent, and flips it together with the
                                           // icon.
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
                                           ToastHelper.showToastShort(mdata.getMessage());
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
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

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            // The player is released before the superclass tears down the activity.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a player, the default back behavior applies. With one, back first leaves full
        // screen, and only a second back finishes the activity.
        if (mPlayerView == null)
            super.onBackPressed();
        if (mPlayerView != null)
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no comments loaded, no request is made. Otherwise the id of the last loaded comment
        // is sent as "plid" to mark where the next page starts.
        if (mCommentList.size() > 0) {
            String temp_time = DateUtil.getTempDate();
            Map params = new HashMap();
            params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
            params.put("time", temp_time);
            params.put("id", newsid);
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getXWMAPI().getnewscommentmore(params).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                    .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                      if( response!=null) {
                                          CommentList mdata = (CommentList) response;
                                          if (mdata.getStatus() == 1) {
                                              // A successful response without data ends paging
                                              // without changing the list.
                                              if (mdata.getData() == null) {
                                                  mCommentAdapter.loadMoreEnd();
                                              } else {
                                                  // A short page is still appended but ends paging.
                                                  // For example, 2 comments are added and loadMoreEnd
                                                  // is called, while a full page of 5 calls
                                                  // loadMoreComplete.
                                                  if (mdata.getData().size() < PAGE_SIZE) {
                                                      mCommentAdapter.loadMoreEnd();
                                                  } else {
                                                      mCommentAdapter.loadMoreComplete();
                                                  }
                                                  mCommentList.addAll(mdata.getData());
                                                  mCommentAdapter.notifyDataSetChanged();
                                              }
                                          } else {
                                              // Any status other than 1 ends paging for this list.
                                              mCommentAdapter.loadMoreEnd();
                                          }
                                      }
                                       finishLoadMoreData();
                                   }
                               }

                            , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On an error, loadMoreComplete leaves paging enabled, so scrolling to
                            // the end again retries the request.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Called after each load-more response; it does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        // GotoComment is never reset, so every comment load, including a retry, scrolls to the
        // comments again.
        if (GotoComment == true) {
            // A LinearSmoothScroller with SNAP_TO_START scrolls until the target item's top meets
            // the list's top, instead of stopping as soon as the item is visible.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;//设置顶部对齐
                }
            };
            // Position 1 is the first comment, after the header layout that holds the detail header
            // and the related-news header. SNAP_TO_START brings it to the top of the list.
            smoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Deletes the given comment through the user API and removes it from the list on success.
     */
    private void startRemove(final CommentList.Comment comment) {
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        // Reads the current user's sid without a null check; this request is reached only from the
        // delete confirmation in the comment adapter.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", comment.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mdata = (BaseInfo) response;
                                       if (mdata.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // The comment is removed by object, so the same
                                           // instance taken from mCommentList must be passed in.
                                           mCommentList.remove(comment);
                                           mCommentAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(mdata.getMessage());
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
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
     * Null until the user-info response arrives; StartZan and StartCollect read and update its
     * digg and fav flags.
     */
    private Digginfo.Digg mDigg;

    /**
     * Toggles the like on a single comment and updates that comment's count and icon in place.
     */
    private void StartCommentZan(BaseViewHolder holder, final CommentList.Comment comment) {
        String temp_time = DateUtil.getTempDate();
        Map params = new HashMap();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", comment.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 removes the like on the comment and type 1 adds it. The count and icon are
        // patched in the row's holder, then the list is rebound from the data.
        params.put("type", comment.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 子线程进行网络请求(访问网络)
                .observeOn(AndroidSchedulers.mainThread())  // 主线程进行数据展现(更新UI等)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mdata = (BaseInfo) response;
                                       if (mdata.getStatus() == 1) {
                                           // A liked comment with 7 likes sends type 0, and on
                                           // success becomes unliked with 6, so the row reads "6".
                                           // An unliked one with 7 becomes liked with 8.
                                           if (comment.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               comment.setIsdigg(0);
                                               comment.setDiggs(comment.getDiggs() - 1);
                                               Drawable nav_up = getResources().getDrawable(
                                                       R.drawable.zan);
                                               // The bounds are half the drawable's intrinsic size,
                                               // so a 40x40 icon draws at 20x20.
                                               // setCompoundDrawables draws with these bounds as
                                               // set.
                                               nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));
                                               ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(nav_up, null, null, null);
                                               holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               comment.setIsdigg(1);
                                               comment.setDiggs(comment.getDiggs() + 1);
                                               Drawable nav_up = getResources().getDrawable(
                                                       R.drawable.zan_nor);
                                               nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));
                                               ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(nav_up, null, null, null);
                                               holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                           }
                                           // The full rebind redraws every row from the updated
                                           // comment objects, so the change lasts when rows are
                                           // reused.
                                           mCommentAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(mdata.getMessage());
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request changes neither the comment nor its row.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

}
