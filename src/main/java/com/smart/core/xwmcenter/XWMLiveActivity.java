/*
 * Plays one live stream and hosts its comment list. initViews reads the id, sizes the player,
 * places XWMLiveCommentFragment and calls loadData. loadData requests getzbacdetail on an IO
 * thread and, on the main thread, stores the LiveDetail in mDetail, then calls finishLoadData to
 * show the title and start playback. mDetail is the state shared by these steps and by the comment
 * entry; SendComment posts through commentnews and needs a logged-in user. The lifecycle overrides
 * pause, resume and release the player, and back first leaves fullscreen.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 新文明实践中心的单个直播：send_int 为直播 id。上方播放器播放直播流（getzbacdetail），
 * 下方是该直播的评论列表（XWMLiveCommentFragment）和评论入口。
 */
public class XWMLiveActivity extends RxBaseActivity {

    /**
     * These four fields are assigned by XWMLiveActivity_ViewBinding, so they must not be private.
     */
    @BindView(R.id.iv_back)
    public View back;
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.live_title)
    public TextView live_title;
    @BindView(R.id.live_comment_edittext)
    public TextView live_comment_edittext;

    /**
     * Stays 0 when the send_int extra is missing; that 0 is still passed to the comment fragment
     * and sent as the id in both requests.
     */
    private int liveid = 0;
    /**
     * The portrait height, kept so that leaving fullscreen can restore it without measuring again.
     */
    private int playerHeight;
    /**
     * Null until a reply with status 1 and data arrives; finishLoadData and the comment entry both
     * check it.
     */
    private XWMLiveInfo.LiveDetail mDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmlive;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // Keeps the display from sleeping while the page is open, as watching gives no touch
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveid = getIntent().getIntExtra("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Size and player callbacks are set here, before loadData, whose reply is what starts
        // playback.
        initPlayer();
        // The comment list is built from liveid right away and does not wait for the detail reply.
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.live_commentlayout, XWMLiveCommentFragment.newInstance(liveid))
                .commit();
        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情未载入或直播关闭了评论时不弹出输入框
                if (mDetail == null || mDetail.getCancomment() != 1) {
                    ToastHelper.showToastShort("直播已关闭评论");
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        SendComment(inputText);
                    }
                }).show(getSupportFragmentManager(), "comment");
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String temp_time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // apitoken is the MD5 of temp_time followed by the app token, and time is sent on its own,
        // so both must come from the same temp_time value.
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        params.put("id", liveid);
        // sid is added only for a logged-in user, so the detail still loads for anonymous viewers.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // compose(bindToLifecycle()) ties the subscription to this activity's lifecycle; observeOn
        // makes all three callbacks run on the main thread.
        RetrofitHelper.getXWMAPI().getzbacdetail(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            // The cast assumes getzbacdetail emits XWMLiveInfo; a
                            // ClassCastException thrown in this consumer is routed to the error
                            // consumer below.
                            XWMLiveInfo info = (XWMLiveInfo) response;
                            if (info.getStatus() == 1 && info.getData() != null) {
                                mDetail = info.getData();
                            } else {
                                // A status other than 1, or a missing data field, shows the server
                                // message; the "" prefix turns a null message into the text "null"
                                // rather than throwing.
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                        // Runs on every non-error reply, including a failed status; finishLoadData
                        // returns early while mDetail is null.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error finishLoadData is not called, so the title stays
                        // blank and nothing plays.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 显示标题并开始播放；没有直播地址（例如预告）时只提示
     */
    @Override
    public void finishLoadData() {
        // Nothing is shown until a detail has arrived.
        if (mDetail == null) {
            return;
        }
        live_title.setText(mDetail.getTitle());
        if (!TextUtils.isEmpty(mDetail.getMediaurl())) {
            if (MyApplication.getAudioService() != null) {
                MyApplication.getAudioService().close();   //关闭音频播放
            }
            mPlayerView.immediatelyPlay(mDetail.getMediaurl(), true);
        } else {
            ToastHelper.showToastShort("直播尚未开始");
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    private void initPlayer() {
        // 竖屏时播放器保持 16:9
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFull) {
                if (isFull) {
                    // 先按竖屏量的宽高互换，再切到横屏
                    mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMLiveActivity.this), DisplayUtil.getScreenWidth(XWMLiveActivity.this)));
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    back.setVisibility(View.GONE);
                } else {
                    // Restores the height saved in initPlayer and clears the fullscreen flag
                    // before asking for portrait again.
                    mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String imgUrl) {
                // The placeholder drawable fills the view until the thumbnail loads, and
                // dontAnimate stops a fade when it swaps in.
                GlideApp.with(XWMLiveActivity.this).load(imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_360).dontAnimate().into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float value = getWindow().getAttributes().screenBrightness;
                // -1 表示跟随系统亮度，按 0.5 作为起点
                return value == -1 ? 0.5f : value;
            }

            @Override
            public void setWindowLight(float value) {
                // Changes the brightness of this window only; the system brightness setting is
                // untouched.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = value;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void SendComment(String msg) {
        // With no user there is no sid to send, so the typed text is dropped and the login page
        // opens; the user has to type the comment again after logging in.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String temp_time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(temp_time + MyApplication.getInstance().getApitoken()));
        params.put("time", temp_time);
        // This map is String to String, unlike the Object map in loadData, so the id is turned
        // into text here.
        params.put("id", liveid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", msg);
        RetrofitHelper.getXWMAPI().commentnews(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo mdata = (BaseInfo) response;
                            if (mdata.getStatus() == 1) {
                                // Status 1 only means the comment was accepted for review; the
                                // comment fragment is not told to reload.
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            } else {
                                ToastHelper.showToastShort(mdata.getMessage() + "");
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

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the page is hidden; the null checks match the binding,
        // which sets mPlayerView to null on unbind.
        if (mPlayerView != null)
            mPlayerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after creation, before the detail reply, so start() may be
        // called before any stream has been given to the player.
        if (mPlayerView != null)
            mPlayerView.start();
    }

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            // Releases the player before super.onDestroy() tears down the activity.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (mPlayerView != null && mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            finish();
        }
    }
}
