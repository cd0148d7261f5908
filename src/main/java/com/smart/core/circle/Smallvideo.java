/*
 * Plays one short video full screen. getLayoutId sets the window flags, and initViews reads the
 * item from the intent and either starts playback or shows a toast when there is no media url.
 * Playback pauses in onStop, and the player is released in onDestroy. Tapping the close icon acts
 * like the back button.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * Full-screen player of a circle short video: plays the mediaurl of the CircleItem.Circle passed
 * as "send_object" ("send_int" is the row position in the caller's grid) and loops it.
 * Uses the layout of PlayVideoActivity (content_play_video).
 */
public class Smallvideo extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.test_player)
    public NativePlayerView mVideoView;
    @BindView(R.id.smallvideo_close)
    public AppCompatImageView smallvideo_close;

    private CircleItem.Circle mCircle;

    @Override
    public int getLayoutId() {
        // Keeps the screen on while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires requestWindowFeature before setContentView, so this placement needs
        // getLayoutId to be called before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.content_play_video;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        smallvideo_close.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            // Without extras mCircle stays null, which leads to the toast branch below.
            mCircle = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        }
        // A missing item and an empty url both end in the "video does not exist" toast, and no
        // playback starts.
        if (mCircle != null && !StringUtil.isEmpty(mCircle.getMediaurl())) {
            mVideoView.immediatelyPlay(mCircle.getMediaurl(), false);
            mVideoView.setOnFullScream(false);
        } else {
            ToastHelper.showToastShort("视频不存在");
        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.smallvideo_close)
            onBackPressed();
    }

    @Override
    public void onStop() {
        // Pausing here stops playback while the activity is hidden.
        if (mVideoView != null)
            mVideoView.pause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            // The player is released before the activity is destroyed, and the view is then
            // hidden.
            mVideoView.release();
            mVideoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }
}
