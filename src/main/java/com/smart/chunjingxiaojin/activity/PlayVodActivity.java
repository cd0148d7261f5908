/*
 * Plays the video at the "send_string" path in an IJKPlayerView sized to 16:9 at screen width. The
 * player's full-screen callback switches between a landscape full-screen layout and the portrait
 * 16:9 layout, hiding the close button in full screen. Other callbacks load the thumbnail with
 * Glide and read or set the window brightness. Back presses, the close button and unhandled
 * touches all go through onBackPressed, which leaves full screen first and otherwise finishes.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DisplayUtil;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class PlayVodActivity extends RxBaseActivity implements View.OnClickListener{


    /**
     * Lets the full-screen callback read the portrait player height.
     */
    public static int getTempHeight(PlayVodActivity vp){
        return vp.nTempHeight;
    }

    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;

    @BindView(R.id.smallvideo_close)
    public AppCompatImageView smallvideo_close;
    /**
     * Portrait player height: screen width times 9/16 in integer math. For example, a width of
     * 1080 gives 9720/16 = 607.
     */
    private int nTempHeight;

    private String mPlayPath = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_play_vod;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mPlayPath = getIntent().getExtras().getString("send_string");

        // The player is set up only for a non-empty path. The close button listener below is
        // attached either way.
        if(mPlayPath != null && mPlayPath.length() > 0)
        {
            this.showProgressBar();
            this.nTempHeight = DisplayUtil.getScreenWidth(PlayVodActivity.this) * 9 / 16;
            /*初始化时使上层布局与底层布局尺寸一致*/
            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,nTempHeight);
            mPlayerView.setLayoutParams(layoutParams0);
            mPlayerView.immediatelyPlay(mPlayPath,false);//初始状态设置完后再播放
            mPlayerView.requestFocus();
            mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
                @Override
                public void OnFullScream(boolean isFull) {
                    try
                    {
                        if (isFull)
                        {
                            // Width and height are taken as screen height and screen width because
                            // the orientation is about to turn landscape. A 1080x1920 portrait
                            // screen gives a 1920x1080 player. Any exception in either branch is
                            // printed, not thrown.
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(PlayVodActivity.this),DisplayUtil.getScreenWidth(PlayVodActivity.this));
                            mPlayerView.setLayoutParams(layoutParams1);
                            smallvideo_close.setVisibility(View.GONE);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            /*初始化时使上层布局与底层布局尺寸一致*/
                            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getTempHeight(PlayVodActivity.this));
                            layoutParams0.addRule(17);
                            mPlayerView.setLayoutParams(layoutParams0);
                            smallvideo_close.setVisibility(View.VISIBLE);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//使屏幕处于竖屏
                        }
                    }catch (Exception e)
                    {e.printStackTrace();}
                }
            });
            mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
                @Override
                public void ShowThumbnail(ImageView iv, String imgurl) {

                    // Loads the thumbnail with a placeholder, fit-centred, with crossfade
                    // disabled.
                    GlideApp.with(PlayVodActivity.this)
                            .load(imgurl)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(iv);

                }
            });

            mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
                @Override
                public void setWindowLight(float brightess) {
                    //设置当前activity的亮度
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Sets brightness for this window only, not the system setting.
                    lp.screenBrightness = brightess;
                    getWindow().setAttributes(lp);
                }

                @Override
                public float getWindowLight() {
                    float brightess = getWindow().getAttributes().screenBrightness;
                    // BRIGHTNESS_OVERRIDE_NONE means the window follows the system brightness. In
                    // that case 0.5 is reported so the caller gets a starting value in the 0 to 1
                    // range.
                    if(brightess == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)//未知值时
                        brightess = 0.5f;
                    return brightess;
                }
            });

            if(MyApplication.getAudioService() != null)
            {
                // Closes the app's audio service so it does not play alongside the video.
                MyApplication.getAudioService().close();
            }
        }

    smallvideo_close.setOnClickListener(this);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The first back press in full screen exits full screen; a back press in the small view
     * finishes the activity. Nothing happens if mPlayerView is null.
     */
    @Override
    public void onBackPressed() {
        if(mPlayerView != null)
        {
            if(mPlayerView.isFullScreen())
                mPlayerView.ExitFullScreen();
            else
                finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlayerView != null)
            mPlayerView.release();
        super.onDestroy();
    }

    /**
     * Any touch that reaches the activity without a child view consuming it is treated as a back
     * press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.smallvideo_close)
            onBackPressed();
    }
}
