/*
 * Plays the video at the path given in the "send_string" extra in a full-window, screen-on
 * activity with no title. When the player callbacks are called, prepared hides the progress bar
 * and starts playback, completion starts playback again so the video loops, and an error hides the
 * progress bar and shows a short toast. Playback pauses in onStop and the player is released in
 * onDestroy.
 */
package com.smart.chunjingxiaojin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;

import general.smart.uicompotent.player.NativePlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoActivity extends RxBaseActivity implements
        View.OnClickListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener
{
    @BindView(R.id.test_player)
    public NativePlayerView mVideoView;
    @BindView(R.id.smallvideo_close)
    public AppCompatImageView smallvideo_close;
    private String mPlayPath = "";

    /**
     * Sets the window flags before returning the layout id. requestWindowFeature only takes effect
     * if it is called before the content view is set.
     */
    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置让应用主窗口全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置没有标题
        return R.layout.content_play_video;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // An absent extra gives an empty path.
        mPlayPath = getIntent().getExtras().getString("send_string","");

        mVideoView.immediatelyPlay(mPlayPath,false);//初始状态设置完后再播放

        mVideoView.setOnFullScream(false);//关闭全屏
        smallvideo_close.setOnClickListener(this);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.smallvideo_close)
            onBackPressed();
    }

    @Override
    public void onStop() {
        if(mVideoView != null)
            mVideoView.pause();
        super.onStop();
    }

    /**
     * The player is released before the view is hidden and the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if(mVideoView != null)
        {
            mVideoView.release();
            mVideoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Restarting on completion makes the video loop indefinitely.
        mVideoView.start();//重复播放
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        hideProgressBar();
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        hideProgressBar();
        mVideoView.start();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

}
