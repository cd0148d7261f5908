/*
 * Shows one video news item in a screen that plays its media, shows its detail and lists related
 * news and comments in a single scrolling list. initViews reads the news id and a jump-to-comments
 * flag from the intent, builds the comment adapter with two header views and a two-minute reading
 * countdown, then calls loadData. A successful detail reply fills the header, starts the player
 * and chains into loadCommentData, whose first comment page ends in finishLoadData. For a
 * logged-in user, loadData also fetches the like and favorite state into mDigg and may start the
 * countdown. Like, favorite, comment, comment-like, delete and load-more each send a signed
 * request and change local state only when the reply has status 1.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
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
 * Implements the adapter's load-more listener, so the comment adapter calls onLoadMoreRequested
 * when the list is scrolled to its end; the static helpers near the bottom let the anonymous
 * callbacks reach private fields and methods through an explicit activity reference.
 */
public class VodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size used to detect the last page in onLoadMoreRequested: a reply with fewer than 5
     * comments, such as 3, ends loading, while exactly 5 lets the adapter ask for another page.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Selected state mirrors mDigg.getDigg() == 1; it is set from the user-info reply and after
     * each successful like toggle.
     */
    @BindView(R.id.news_digg)
    public ImageView news_digg;

    /**
     * Shows the detail's comment count; it is hidden when the count is 0.
     */
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    /**
     * Selected state mirrors mDigg.getFav() == 1 and is changed only by the user-info reply or a
     * successful favorite toggle.
     */
    @BindView(R.id.news_fav)
    public ImageView news_fav;

    /**
     * The single list holding, in order, the detail header, the related-news header, the comments
     * and, when there are none, the empty view.
     */
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Laid out at a 16:9 height in portrait and resized by the fullscreen callback set in
     * initPlayer.
     */
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;

    /**
     * Hidden while the player is fullscreen and shown again when it leaves fullscreen.
     */
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    /**
     * First header of the comment list; its mdetail stays null until the detail reply calls
     * setDetail, so comment, share, like and favorite all check it first.
     */
    private NewsDetailHeaderView mHeaderView;
    /**
     * Injected into mFlContent in initViews to show a loading page and, on a detail request error,
     * a retry page.
     */
    public StateView stateView;
    private CommentAdapter mCommentAdapter;
    /**
     * The same list object is handed to CommentAdapter; every change to it here is followed by
     * notifyDataSetChanged so the rows match.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Like and favorite state of the current user for this item, where 1 means set. It stays null
     * until the user-info reply arrives, unless a like or favorite click first stores an all-zero
     * default.
     */
    private Digginfo.Digg mDigg;
    /**
     * Stays -1 until initViews reads the "send_int" extra, and is then sent as the id of every
     * request about this item.
     */
    private int newsid = -1;
    /**
     * Portrait player height from initPlayer; the fullscreen callback restores it when leaving
     * fullscreen.
     */
    private int nTempHeight;
    /**
     * Two-minute countdown view, hidden until the isviewnews reply has status 1; when it reaches 0
     * the listener in initViews reports the reading time.
     */
    @BindView(R.id.red_countProgress)
    public ImageProgressView red_countProgress;

    /**
     * Posts a new comment on this item. Without a logged-in user it opens the login screen and
     * sends nothing; otherwise it logs a tracker event and sends the text with from set to "2". A
     * successful reply only shows a toast, so the comment list keeps its current rows.
     */
    private void SendComment(String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent login = new Intent();
            login.setClass(VodDetailActivity.this, UserLoginActivity.class);
            startActivity(login);
        } else {
            // The tracker call needs the title from the loaded detail, so it is skipped when the
            // detail has not arrived yet.
            if (mHeaderView != null && mHeaderView.mdetail != null)
                TrackerManage.commentFlagT(newsid + "", mHeaderView.mdetail.getTitle() + "", content + "", "0");
            // Every request in this class is signed the same way: apitoken is the md5 of this time
            // string followed by the app token, and the same time string is sent next to it so
            // both values match.
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("id", newsid + "");
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", content);
            // bindToLifecycle ties the subscription to this activity's lifecycle; the request runs
            // on the io scheduler and the reply is handled on the main thread, where views and
            // toasts may be touched.
            RetrofitHelper.getLminfolistAPI().commentnews(params).compose(this.<BasePoints>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BasePoints>() {
                @Override
                public void accept(BasePoints commentresponse) throws Exception {
                    // A null reply shows nothing; status 1 is success, and any other status shows
                    // the server's message.
                    if (commentresponse != null) {
                        if (commentresponse.getStatus() == 1) {
                            if (commentresponse.getData() != null) {
                                // A nonzero integral shows the credits toast with the points, e.g.
                                // an integral of 5 is appended as "+5"; zero or missing data shows
                                // the plain success toast.
                                if (commentresponse.getData().getIntegral() != 0) {
                                    ToastHelper.showCreditsToastShort("评论成功 积分 +" + commentresponse.getData().getIntegral());
                                } else {
                                    ToastHelper.showToastShort("评论成功");
                                }
                            } else {
                                ToastHelper.showToastShort("评论成功");
                            }
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to the toast helper.
                            ToastHelper.showToastShort(commentresponse.getMessage() + "");
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any network or parsing error ends here with a failure toast.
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
     * Toggles the favorite on this item. It needs mDigg to be non-null and a logged-in user, both
     * of which the news_fav click handler checks or provides before calling it.
     */
    private void StartCollect() {
        // The last tracker argument is true when this click adds the favorite, that is when fav is
        // not 1.
        if (mHeaderView != null && mHeaderView.mdetail != null)
            TrackerManage.collectFlagT(newsid + "", mHeaderView.mdetail.getTitle() + "", "0", mDigg.getFav() != 1);
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // Unlike SendComment, the id goes into the map as an int rather than a string.
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type is the state being asked for: a current fav of 1 sends 0 (remove), anything else
        // sends 1 (add). It is final so the reply handler uses the value that was sent.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getLminfolistAPI().favoritenews(params).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo favoriteresponse) throws Exception {
                if (favoriteresponse != null) {
                    if (favoriteresponse.getStatus() == 1) {
                        // The branch follows the type that was sent, so each reply sets the
                        // state that request asked for.
                        if (type == 0) {
                            ToastHelper.showToastShort("已取消");
                            // getDiggInfo returns mDigg itself, so this write changes the state
                            // that the next click reads.
                            getDiggInfo(VodDetailActivity.this).setFav(0);
                            news_fav.setSelected(false);
                        } else {
                            ToastHelper.showToastShort("收藏成功");
                            getDiggInfo(VodDetailActivity.this).setFav(1);
                            news_fav.setSelected(true);
                        }
                    } else {
                        // A non-1 status leaves mDigg and the icon unchanged and shows the
                        // server's message.
                        ToastHelper.showToastShort(favoriteresponse.getMessage());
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
     * Toggles the current user's like on one comment; holder is the row that was clicked, and both
     * it and item are updated in place once the server confirms.
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment item) {
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends 0 to remove the like when isdigg is 1, and 1 to add it otherwise.
        params.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo diggcommentresponse) throws Exception {
                if (diggcommentresponse != null) {
                    if (diggcommentresponse.getStatus() == 1) {
                        // On success the local comment is updated and the rows are rebound from
                        // the data, with no reload. The count moves by exactly 1.
                        if (item.getIsdigg() == 1) {  //取消点赞
                            ToastHelper.showToastShort("已取消");
                            item.setIsdigg(0);
                            // The count moves down by one, e.g. 7 becomes 6, and the row text is
                            // set from the new value.
                            item.setDiggs(item.getDiggs() - 1);
                            // Bounds are set to half the intrinsic size, e.g. a 48x48 drawable is
                            // drawn at 24x24, because setCompoundDrawables draws with these bounds
                            // rather than the intrinsic size.
                            Drawable drawable = getResources().getDrawable(R.drawable.zan);
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            ((TextView) (holder.getView(R.id.tv_like_count))).setCompoundDrawables(drawable, null, null, null);
                            holder.setText(R.id.tv_like_count, item.getDiggs() + "");

                        } else {//点赞
                            ToastHelper.showToastShort("点赞成功");
                            item.setIsdigg(1);
                            // The count moves up by one, e.g. 7 becomes 8, and the like icon is
                            // swapped with the same half-size bounds.
                            item.setDiggs(item.getDiggs() + 1);
                            Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            ((TextView) (holder.getView(R.id.tv_like_count))).setCompoundDrawables(drawable, null, null, null);
                            holder.setText(R.id.tv_like_count, item.getDiggs() + "");
                        }
                        // Rebinding all rows from the data keeps any other visible copy of this
                        // comment in step with the row changed above.
                        getCommentAdapter(VodDetailActivity.this).notifyDataSetChanged();
                    } else {
                        // On a non-1 status the comment's isdigg and count stay as they were.
                        ToastHelper.showToastShort(diggcommentresponse.getMessage());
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
     * Toggles the current user's like on this item; it needs a non-null mDigg and a logged-in
     * user, which the news_digg click handler checks or provides.
     */
    private void StartZan() {
        if (mHeaderView != null && mHeaderView.mdetail != null)
            TrackerManage.praiseFlagT(newsid + "", mHeaderView.mdetail.getTitle() + "", mDigg.getDigg() == 1 ? 2 : 1, "0");
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends 0 to remove the like when digg is 1, and 1 to add it otherwise.
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(params).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo digresponse) throws Exception {
                if (digresponse != null) {
                    if (digresponse.getStatus() == 1) {
                        // The reply branch reads mDigg again when the reply arrives rather than a
                        // captured value, and flips both mDigg and the icon to the other state.
                        if (getDiggInfo(VodDetailActivity.this).getDigg() == 1) {
                            ToastHelper.showToastShort("已取消");
                            getDiggInfo(VodDetailActivity.this).setDigg(0);
                            news_digg.setSelected(false);
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            getDiggInfo(VodDetailActivity.this).setDigg(1);
                            news_digg.setSelected(true);
                        }
                    } else {
                        // A non-1 status leaves mDigg and the icon unchanged.
                        ToastHelper.showToastShort(digresponse.getMessage());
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
     * Reports that the reading countdown has finished so the server can grant points. It reads the
     * current user's sid, so it needs a logged-in user; the countdown that calls it is only
     * started in loadData's logged-in branch.
     */
    private void fiveminuteviewnews() {
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().fiveminuteviewnews(params).compose(this.<BasePoints>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BasePoints>() {
            @Override
            public void accept(BasePoints fiveminuteviewnewsresponse) throws Exception {
                if (fiveminuteviewnewsresponse != null) {
                    if (fiveminuteviewnewsresponse.getStatus() == 1) {
                        if (fiveminuteviewnewsresponse.getData() != null) {
                            // Points are announced only when the integral is nonzero; a zero award
                            // or missing data shows nothing.
                            if (fiveminuteviewnewsresponse.getData().getIntegral() != 0)
                                ToastHelper.showCreditsToastShort("阅读2分钟,积分 +" + fiveminuteviewnewsresponse.getData().getIntegral());
                        }

                    } else {
                        ToastHelper.showToastShort(fiveminuteviewnewsresponse.getMessage() + "");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are dropped without a toast.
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
     * Sets up the embedded player: its portrait size, fullscreen switching, thumbnail loading and
     * a window-brightness bridge. At the end it closes the app-wide audio service if one exists.
     */
    private void initPlayer() {
        // Height is 9/16 of the screen width with integer division, e.g. a width of 1080 gives
        // 9720 / 16 = 607.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean bFullScreen) {
                try {
                    if (bFullScreen) {
                        // Passes the screen height as the width and the screen width as the
                        // height, so with portrait metrics of 1080x1920 the player is laid out
                        // 1920 wide and 1080 high before the switch to landscape.
                        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(VodDetailActivity.this), DisplayUtil.getScreenWidth(VodDetailActivity.this));
                        mPlayerView.setLayoutParams(layoutParam);
                        iv_back.setVisibility(View.GONE);
                        // Forces landscape while fullscreen; leaving fullscreen forces portrait
                        // again.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(layoutParam);
                        iv_back.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(final ImageView imageView, String url) {
                // Loads the thumbnail with Glide, fitted to the view, cached on disk for both
                // original and resized data, with a fixed placeholder and no fade-in.
                GlideApp.with(VodDetailActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                float val = attributes.screenBrightness;
                // A screenBrightness of -1 means the window follows the system brightness, so a
                // midpoint of 0.5 is reported to the player instead.
                if (val == -1)
                    val = 0.5f;
                return val;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.screenBrightness = light;
                // The attributes must be set back on the window for the new brightness to take
                // effect.
                getWindow().setAttributes(attributes);
            }
        });
        // Closes the app's audio service, if one is running, before the video is used.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }

    @Override
    public int getLayoutId() {
        setNeedstatus(false);
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Fetches this item's detail and, for a logged-in user, their like and favorite state and the
     * reading-reward check. The detail reply fills the header, starts the comment load, sets up
     * the player and the comment badge; a detail error shows the retry page, whose button calls
     * this again.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", newsid);
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params).compose(this.<NewsDetailInfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewsDetailInfo>() {
            @Override
            public void accept(NewsDetailInfo newsdetailresponse) throws Exception {
                // Any detail reply, even one without data, swaps the loading page for the content.
                stateView.showContent();
                if (newsdetailresponse != null) {
                    if (newsdetailresponse != null && newsdetailresponse.getData() != null) {
                        // setDetail is what sets mHeaderView.mdetail, which the comment, share,
                        // like and favorite handlers wait for.
                        getHeaderView(VodDetailActivity.this).setDetail(newsdetailresponse.getData(), new NewsDetailHeaderView.LoadWebListener() {
                            @Override
                            public void onLoadFinished() {
                            }
                        });
                        // Comments and related news are requested only after the detail has
                        // arrived, so they are never loaded when the detail request fails.
                        triggerLoadComments(VodDetailActivity.this);
                        // Without a media URL the player gets no video and no play event is
                        // tracked.
                        if (newsdetailresponse.getData().getMediaurl() != null) {
                            mPlayerView.setVideoInfo(newsdetailresponse.getData().getTitle(), newsdetailresponse.getData().getImg(), newsdetailresponse.getData().getMediaurl(), false);
                            TrackerManage.tvPlayT(newsdetailresponse.getData().getTitle() + "", newsid + "");
                        }
                        // A count of 0 hides the badge; any other count, e.g. 12, is shown as its
                        // text.
                        if (newsdetailresponse.getData().getComment() != 0) {
                            mTvCommentCount.setText(newsdetailresponse.getData().getComment() + "");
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
                stateView.showRetry();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
        // Guests skip both user requests, so mDigg stays null and the countdown stays hidden.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap params2 = new HashMap<>();
            // Reuses the time string and signature inputs from the detail request.
            params2.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params2.put("time", time);
            params2.put("id", newsid);
            params2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params2).compose(this.<Digginfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Digginfo>() {
                @Override
                public void accept(Digginfo digginfoResponse) throws Exception {
                    if (digginfoResponse != null) {
                        if (digginfoResponse != null && digginfoResponse.getData() != null) {
                            // Replaces mDigg with the server's state, including any default that
                            // an earlier click may have created.
                            setDiggInfo(VodDetailActivity.this, digginfoResponse.getData());
                            if (digginfoResponse.getData().getDigg() == 1)
                                news_digg.setSelected(true);
                            else
                                news_digg.setSelected(false);
                            if (digginfoResponse.getData().getFav() == 1)
                                news_fav.setSelected(true);
                            else
                                news_fav.setSelected(false);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                // Errors are ignored; the like and favorite icons keep their current state.
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
            // Takes a new time string, and the signature is computed again from it.
            String time2 = DateUtil.getTempDate();
            HashMap params3 = new HashMap<>();
            params3.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken()));
            params3.put("time", time2);
            params3.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().isviewnews(params3).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
                @Override
                public void accept(BaseInfo isviewnewsresponse) throws Exception {
                    if (isviewnewsresponse != null) {
                        // Only status 1 makes the countdown visible and starts it; any other
                        // reply, or an error, leaves it hidden.
                        if (isviewnewsresponse.getStatus() == 1) {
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
     * Loads the first comment page and the related news list with two requests that share one
     * params map; sid is added only for a logged-in user.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(params).compose(this.<CommentList>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList commentsresponse) throws Exception {
                // A null reply leaves the list untouched, but the adapter is still notified and
                // finishLoadData still runs.
                if (commentsresponse != null) {
                    if (commentsresponse.getStatus() == 1) {
                        if (commentsresponse.getData() != null) {
                            // clear then addAll replaces whatever was loaded, so a retry does not
                            // stack pages; status other than 1 or null data leaves the list empty
                            // and the empty view appears below the headers.
                            getCommentList(VodDetailActivity.this).clear();
                            getCommentList(VodDetailActivity.this).addAll(commentsresponse.getData());
                        } else {
                            getCommentList(VodDetailActivity.this).clear();
                        }
                    } else {
                        getCommentList(VodDetailActivity.this).clear();
                    }
                }
                getCommentAdapter(VodDetailActivity.this).notifyDataSetChanged();
                // Runs after the first page is in the adapter so the jump-to-comments scroll has
                // rows to land on.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored, so finishLoadData is not called and no scroll happens.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
        // Sends the same map object as the comment request above.
        RetrofitHelper.getLminfolistAPI().getrelatelist(params).compose(this.<NewsInfoList>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewsInfoList>() {
            @Override
            public void accept(NewsInfoList relatedResponse) throws Exception {
                if (relatedResponse != null) {
                    if (relatedResponse.getStatus() == 1) {
                        // Only status 1 with data fills the related list and reveals its header;
                        // otherwise the header stays hidden as initViews left it.
                        if (relatedResponse.getData() != null) {
                            getNewsList(VodDetailActivity.this).clear();
                            // The data is passed through NewsUtil.isRead before it is added, and
                            // the rows are then rebound.
                            getNewsList(VodDetailActivity.this).addAll(NewsUtil.isRead(relatedResponse.getData()));
                            getNewsAdapter(VodDetailActivity.this).notifyDataSetChanged();
                            getRelateListView(VodDetailActivity.this).setVisibility(View.VISIBLE);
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
     * Set from the "send_boolean" intent extra; when true, each first-page comment load ends with
     * a scroll to the comments.
     */
    private boolean GotoComment = false;
    /**
     * The inner list of related news, held inside relatelistView.
     */
    private RecyclerView news_relatesrecycle;
    /**
     * Second header of the comment list; it is inflated in initViews and stays GONE until related
     * news arrives.
     */
    private View relatelistView = null;
    private NewsLinerAdapter mAdapter = null;
    /**
     * The same list object is handed to NewsLinerAdapter, so the related-list code clears, fills
     * and then notifies it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Called after each first-page comment load, including one started by the retry button, so the
     * jump can run more than once.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this) {
                        @Override
                        public int getVerticalSnapPreference() {
                            // SNAP_TO_START aligns the top of the target with the top of the list
                            // instead of scrolling only as far as needed.
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // Scrolls smoothly to adapter position 1, the first item after the header block.
            linearSmoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Called after each load-more reply and does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /*********
     * static accessors used by the anonymous callbacks
     ******************/
    public static Digginfo.Digg setDiggInfo(VodDetailActivity subClass, Digginfo.Digg digg) {
        // Stores the given object as mDigg and returns that same object.
        subClass.mDigg = digg;
        return digg;
    }

    /**
     * Returns mDigg, which can be null before the user-info reply or a like or favorite click.
     */
    public static Digginfo.Digg getDiggInfo(VodDetailActivity subClass) {
        return subClass.mDigg;
    }

    public static void triggerSendComment(VodDetailActivity subClass, String content) {
        subClass.SendComment(content);
    }

    public static void triggerRemoveComment(VodDetailActivity subClass, CommentList.Comment comment) {
        subClass.startRemove(comment);
    }

    public static void triggerCommentZan(VodDetailActivity subClass, final BaseViewHolder holder, CommentList.Comment comment) {
        subClass.StartCommentZan(holder, comment);
    }

    /**
     * Reloads the first comment page and the related list.
     */
    public static void triggerLoadComments(VodDetailActivity subClass) {
        subClass.loadCommentData();
    }

    public static CommentAdapter getCommentAdapter(VodDetailActivity subClass) {
        return subClass.mCommentAdapter;
    }

    /**
     * Raw List type, so callers cast each element, as the click handlers in initViews do.
     */
    public static List getCommentList(VodDetailActivity subClass) {
        return subClass.mCommentList;
    }

    public static NewsDetailHeaderView getHeaderView(VodDetailActivity subClass) {
        return subClass.mHeaderView;
    }

    /**
     * Returns 0 until initPlayer has run.
     */
    public static int getPlayerHeight(VodDetailActivity subClass) {
        return subClass.nTempHeight;
    }

    public static List getNewsList(VodDetailActivity subClass) {
        return subClass.newsList;
    }

    /**
     * Returns null until initViews has inflated the header.
     */
    public static View getRelateListView(VodDetailActivity subClass) {
        return subClass.relatelistView;
    }

    public static NewsLinerAdapter getNewsAdapter(VodDetailActivity subClass) {
        return subClass.mAdapter;
    }

    public static void triggerFiveMinuteView(VodDetailActivity subClass) {
        subClass.fiveminuteviewnews();
    }

    /**
     * Deletes one of the user's comments through the user API, after the delete dialog in
     * initViews is confirmed. On status 1 the comment is removed from the list with
     * List.remove(Object), which drops the first element equal to it, and the rows are rebound.
     */
    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", comment.getId());
        // bindToLifecycle is composed here without an explicit type argument, unlike the other
        // requests.
        RetrofitHelper.UpdateuserAPI().deletecomment(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo deletecommentresponse) throws Exception {
                if (deletecommentresponse != null) {
                    if (deletecommentresponse.getStatus() == 1) {
                        ToastHelper.showToastShort("删除成功");
                        getCommentList(VodDetailActivity.this).remove(comment);
                        getCommentAdapter(VodDetailActivity.this).notifyDataSetChanged();
                    } else {
                        ToastHelper.showToastShort(deletecommentresponse.getMessage());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error keeps the comment in the list and shows a failure toast.
                ToastHelper.showToastShort("删除失败,请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Builds the screen in order: fullscreen window, intent extras, countdown, the first loadData
     * call, the state view, the comment adapter with its two headers, the listeners, and finally
     * the player. loadData runs before stateView and mHeaderView exist, but its replies are
     * delivered on the main thread, so they cannot run until this method has returned.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Expects the intent to carry extras; a missing "send_int" leaves newsid at -1.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // 2 * 60 * 1000 = 120000 ms, a two-minute countdown.
        red_countProgress.setTimeMillis(2 * 60 * 1000);
        red_countProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showToastShort("阅读时长2分钟,可自动获得积分");
            }
        });
        red_countProgress.setProgressListener(new ImageProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress 0 marks the end of the countdown: the view is hidden and the reading
                // time is reported once for that run.
                if (progress == 0) {
                    red_countProgress.setVisibility(View.GONE);
                    triggerFiveMinuteView(VodDetailActivity.this);
                }
            }
        });
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // The adapter's callbacks handle delete (after a confirm dialog), a like on a comment
        // (login required) and opening the reply dialog for a comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder holder, final CommentList.Comment item) {
                new AlertDialog.Builder(VodDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        triggerRemoveComment(VodDetailActivity.this, item);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(final BaseViewHolder holder, final CommentList.Comment item) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent login = new Intent();
                    login.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(login);
                } else {
                    // The list field is set when the object is created, so this check passes; the
                    // login check above decides the outcome.
                    if (getCommentList(VodDetailActivity.this) != null) {
                        triggerCommentZan(VodDetailActivity.this, holder, item);
                    }
                }
            }

            @Override
            public void onItemClick(final CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        // Header order matters: the detail header is position 0, which finishLoadData and the
        // comment-icon toggle rely on.
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated against mRvComment for its layout params but not attached to it, since the
        // adapter adds it as a header.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle,newsList);
        // A click marks the item as read, but only when DBHelper.addNews returns true, and
        // refreshes that row; it then closes the current header and opens the clicked item.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                if (!((NewsInfoList.NewsInfo) getNewsList(VodDetailActivity.this).get(position)).isReaded()) {
                    if (DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(VodDetailActivity.this).get(position)).getId())) {
                        ((NewsInfoList.NewsInfo) getNewsList(VodDetailActivity.this).get(position)).setReaded(true);
                        NewsUtil.updateView(vh, position);
                    }
                }
                if (getHeaderView(VodDetailActivity.this) != null) getHeaderView(VodDetailActivity.this).exit();
                NewsUtil.showNewsContent(VodDetailActivity.this, (NewsInfoList.NewsInfo) getNewsList(VodDetailActivity.this).get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        // Load-more calls back into onLoadMoreRequested; setHeaderAndEmpty(true) keeps both
        // headers visible while the empty view is shown.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into mCommentList to choose the
                // comment for the reply dialog.
                ReplyDialogFragment.newInstance((CommentList.Comment) VodDetailActivity.getCommentList(VodDetailActivity.this).get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the whole loadData sequence, including the user-info and countdown
                // requests for a logged-in user.
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after the views are bound, since it sizes and configures mPlayerView.
        initPlayer();
        // Start time in whole seconds since the epoch.
        starttime = System.currentTimeMillis() / 1000;
    }

    private long starttime = 0;

    /**
     * While the player is fullscreen, back only leaves fullscreen and keeps the screen open;
     * otherwise the detail header is closed and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
                return;
            } else {
                if (mHeaderView != null) mHeaderView.exit();
                if (mHeaderView != null) {
                    NewsDetailInfo.DetailInfo mdetail = mHeaderView.mdetail;
                }
                finish();
            }
        }
    }

    /**
     * Handles the bottom bar: compose a comment, share, favorite, like, and the comment icon that
     * jumps between the top of the screen and the comments.
     */
    @OnClick({R.id.tv_comment, R.id.news_share, R.id.news_fav, R.id.news_digg, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // Comments open only when the detail is loaded and allows comments (cancomment ==
                // 1); before the detail arrives the closed-comments toast is shown as well.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1)
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputContent) {
                            triggerSendComment(VodDetailActivity.this, inputContent);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                else ToastHelper.showToastShort("文章已关闭评论");
                break;
            case R.id.news_share:
                if (mHeaderView != null) {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Shares with the image only when the detail has a non-empty image URL and
                        // the header's cached bitmap is ready; otherwise an empty image string and
                        // a null bitmap are passed.
                        if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                        } else {
                            mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://share.example:82/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                    "",
                                    mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                        }
                    }
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent login = new Intent();
                    login.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(login);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // When the user-info reply has not arrived, an all-zero default is stored,
                        // so this first click sends type 1 and adds the favorite.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent login = new Intent();
                    login.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(login);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Same default as for favorites, so this first click sends type 1 and adds
                        // the like.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }
                break;
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // If only position 0 is visible, so the detail header fills the screen, the
                    // list jumps to position 1; any other range jumps back to the top. For example
                    // first 0 and last 0 go to 1, while first 0 and last 3 go to 0.
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * Fetches the next comment page, using the id of the last loaded comment as the cursor. With
     * no comments loaded no request is sent.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("id", newsid);
            // plid is the id of the last comment in the list, so each page continues after the
            // previous one.
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(params).compose(this.<CommentList>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
                @Override
                public void accept(CommentList commentsresponse) throws Exception {
                    if (commentsresponse != null) {
                        if (commentsresponse.getStatus() == 1) {
                            // Null data or a non-1 status ends paging, so the adapter stops asking
                            // for more.
                            if (commentsresponse.getData() == null) {
                                getCommentAdapter(VodDetailActivity.this).loadMoreEnd();
                            } else {
                                if (commentsresponse.getData().size() < PAGE_SIZE)
                                    getCommentAdapter(VodDetailActivity.this).loadMoreEnd();
                                else
                                    getCommentAdapter(VodDetailActivity.this).loadMoreComplete();
                                // New comments are appended after the current ones, not replaced.
                                getCommentList(VodDetailActivity.this).addAll(commentsresponse.getData());
                                getCommentAdapter(VodDetailActivity.this).notifyDataSetChanged();
                            }
                        } else {
                            getCommentAdapter(VodDetailActivity.this).loadMoreEnd();
                        }
                    }
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On an error the current request is completed rather than ended, so a later
                    // scroll can ask for the page again.
                    getCommentAdapter(VodDetailActivity.this).loadMoreComplete();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class tears the activity down.
        if (mPlayerView != null) mPlayerView.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Pauses only when playing, so a paused or stopped player is left as it is when the screen
        // goes to the background.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }
}
