/*
 * A video player widget that inflates a layout holding a poster, a VideoView and overlay controls.
 * It drives playback, a control bar that hides itself, full-screen state, a lock, and swipe
 * gestures for seeking, volume and brightness. The host supplies video info and callbacks, and
 * playback then starts from the poster's play button or from immediatelyPlay. Play hands the URI
 * to VideoView and runs a looping first-load bar until the first frame renders. MediaPlayer
 * callbacks update the loading spinner and the play/pause icon. One Handler carries three
 * messages: a progress refresh every 500 ms, a delayed hide of the bar, and a 10 ms tick for the
 * first-load bar.
 */
package general.smart.uicompotent.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.IdRes;

import com.smart.general.R;

import general.smart.common.utils.DateUtils;
import general.smart.common.utils.GestureTools;
import general.smart.uicompotent.widget.Slider;

/**
 * One instance is the listener for its own clicks, MediaPlayer events and slider changes; InitData
 * registers the click, prepared, info, completion, error and slider listeners.
 */
public class NativePlayerView extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        Slider.OnValueChangedListener{
    /**
     * Handler message codes; 105 refreshes the progress and reposts itself, and 106 is only ever
     * sent delayed, as a timer that hides the control bar when it fires.
     */
    public static final int MSG_PLAYER_UPDATE_INFO = 105;
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;

    private View mThumbnailCtl = null;
    private ImageView mThumbnail = null;
    private ImageView mThumbnailPlay = null;

    private VideoView mVideoView = null;
    private View mVideoViewDefaultBackground = null;
    private ProgressBar mLoading = null;

    private View mTitleTop = null;
    private ImageView mBack = null;
    private TextView mTitleContent = null;
    private TextView mTitleTime = null;
    private ImageView mTitleBattery = null;
    private ImageView mTitleMore = null;

    private ImageView mLock= null;
    private View mSoundChangeCtl = null;
    private ImageView mSoundValue = null;
    private View mLightChangeCtl = null;
    private ImageView mLightValue = null;
    private View mFastSeekCtl = null;
    private ImageView mFastSeekWay = null;
    private TextView mFastSeekTime = null;
    private ImageView mUserPauseBtn = null;
    private View mCtlBar = null;
    private ImageView mPlayPauseBtn = null;
    private TextView mBeforeTextShow = null;
    private Slider mSlider = null;
    private TextView mAfterTextShow = null;
    private ImageView mFullScreenBtn = null;

    /**
     * Empty until setVideoInfo or immediatelyPlay sets it; the poster play button does nothing
     * while it is empty.
     */
    private String mPlayPath = "";

    /**
     * When true, setProgress returns early, slider seeks are ignored and horizontal swipes do not
     * seek.
     */
    private boolean isLive = false;
    private boolean isStop = false;
    private boolean isFullScreen = false;
    /**
     * While true, onClick ignores every button except the lock itself, and slider seeks, swipes
     * and gesture-end seeks do nothing.
     */
    public boolean isLocked = false;

    private AudioManager mAM = null;
    /**
     * Volume captured when a gesture begins; controlVolume adds the swipe offset to this value, so
     * the change is relative to the start of the swipe rather than cumulative.
     */
    private int mVolume;
    private int mMaxVolume;
    /**
     * Brightness from 0 to 1, read from the light callback when a gesture begins; controlLight
     * adds the swipe percentage to it.
     */
    private float mLight = 0.5f;
    /**
     * Set by a horizontal swipe; onGestureEnd seeks to needSeekToTime only when this is set, then
     * clears it.
     */
    private boolean isFastSeek = false;
    private float slidingDis = 0f;
    private long needSeekToTime = 0;

    //首次加载
    private View firstLoadView;
    private SeekBar mSeekBar;
    /**
     * Stays true until the first video frame renders; while it is true, MPTouchListener does not
     * pass events to the gesture detector.
     */
    private boolean isFirstLoad = true;
    public static final int MSG_PLAYER_FIRST_LOAD = 108;

    /**
     * Attached to the slider; it reports press and release to the other-touch callback.
     */
    public OtherTouchListener otherTouchListener = new OtherTouchListener();

    /**
     * 初始化一些东西
     */
    private void InitData() {
        // Must run after InitViews, because every listener below is set on a view that InitViews
        // looks up.
        mAM = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Maximum music volume; SetVolume clamps to it, ShowVolume divides by it and controlVolume
        // scales swipes by it.
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mThumbnailPlay.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        mLock.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mUserPauseBtn.setOnClickListener(this);

        // The widget itself is a click target, so a tap outside the buttons reaches onClick and
        // only shows the bar.
        setOnClickListener(this);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);

        mSlider.setOnValueChangedListener(this);

        // Gesture detector bound to this view; it receives events only from MPTouchListener.
        mGestures = new GestureTools(this);
        mGestures.setTouchListener(getTouchListener(), true);

        // This listener returns true, so the VideoView consumes every touch it receives.
        mVideoView.setOnTouchListener(new MPTouchListener());

        mSlider.setOnTouchListener(otherTouchListener);

        // Level 0 is the icon for entering full screen.
        mFullScreenBtn.setImageLevel(0);

        mVideoView.requestFocus();
        mCtlBar.requestFocus();
    }

    /**
     * 初始化界面
     */
    @SuppressWarnings("unchecked")
    private void InitViews() {
        // Needs the layout already inflated by the constructor; the generic findView returns each
        // view as the type of its field.
        mThumbnailCtl = findView(R.id.mp_poster);
        mThumbnail = findView(R.id.mp_poster_thumbnail);
        mThumbnailPlay = findView(R.id.mp_poster_mask_play);

        mVideoView = findView(R.id.mp_player_view);
        mVideoViewDefaultBackground = findView(R.id.mp_default_bg);
        mLoading = findView(R.id.mp_loading);

        mTitleTop = findView(R.id.mp_control_top);
        mBack = findView(R.id.mp_control_top_back);
        mTitleContent = findView(R.id.mp_control_top_title);
        mTitleTime = findView(R.id.mp_control_top_time);
        mTitleBattery = findView(R.id.mp_control_top_battery);
        mTitleMore = findView(R.id.mp_control_top_more);

        mLock = findView(R.id.mp_lock_button);

        mSoundChangeCtl = findView(R.id.mp_sound_change);
        mSoundValue = findView(R.id.mp_sound_per);

        mLightChangeCtl = findView(R.id.mp_light_change);
        mLightValue = findView(R.id.mp_light_per);

        mFastSeekCtl = findView(R.id.mp_fast_seek);
        mFastSeekWay = findView(R.id.play_fast_seek_way);
        mFastSeekTime = findView(R.id.play_sliding_time);

        mUserPauseBtn = findView(R.id.mp_user_pause);

        mCtlBar = findView(R.id.mp_control_bar);
        mPlayPauseBtn = findView(R.id.mp_bar_play_pause);
        mBeforeTextShow = findView(R.id.mp_bar_time_current);
        mSlider = findView(R.id.mp_bar_progress);
        mAfterTextShow = findView(R.id.mp_bar_time_total);
        mFullScreenBtn = findView(R.id.mp_bar_fullscreen);

        firstLoadView = findView(R.id.mp_first_load);
        mSeekBar = findView(R.id.mp_first_load_seekbar);

        // The same four Animation objects are reused on every show and hide of the bars.
        controlInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_enter);
        controlOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_out);

        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_enter);
        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_out);
    }

    /**
     * 全屏时返回按钮
     * 对全屏和退出全屏的调用
     *
     * @param IsFullScream true 为 全屏 false 为 退出全屏
     */
    private void OnFullScreen(boolean IsFullScream) {
        // The callback runs before isFullScreen changes, so during the callback isFullScreen()
        // still returns the old state.
        if (mOnFullScreenCallBack != null) {
            mOnFullScreenCallBack.OnFullScream(IsFullScream);
        }
        isFullScreen = IsFullScream;
        // In full screen the top bar's back button exits, so the full-screen button is hidden and
        // the top bar and lock are shown.
        if (IsFullScream) {
            mFullScreenBtn.setVisibility(GONE);
            mTitleTop.setVisibility(VISIBLE);
            mLock.setVisibility(VISIBLE);
        } else {
            mFullScreenBtn.setVisibility(VISIBLE);
            mTitleTop.setVisibility(GONE);
            mLock.setVisibility(GONE);
        }
    }

    /**
     * 播放
     */
    private void Play() {
        // Swaps the poster for the VideoView.
        mThumbnailCtl.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);
        isStop = false;
        // Preparation runs asynchronously; onPrepared starts playback once it is done.
        mVideoView.setVideoURI(Uri.parse(mPlayPath));
        mVideoView.requestFocus();
        mLoading.setVisibility(VISIBLE);
        firstLoadView.setVisibility(VISIBLE);
        // Removing any pending tick first means a repeated Play keeps a single 10 ms tick loop
        // running.
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        mHandler.sendEmptyMessage(MSG_PLAYER_FIRST_LOAD);
    }

    /**
     * 用于进度条的更新
     * 和 自动 消失
     * 需要 更新 的时候可以调用此函数
     * 和隐藏代码不是 同步 的 可能会有延迟 并 引发 bug
     *
     * @param delayMillis 消失 延时
     */
    private void SendMPBarHandleMessage(int delayMillis) {
        // Refreshes the progress at once; the handler keeps reposting it every 500 ms while the
        // bar shows and video plays.
        mHandler.sendEmptyMessage(MSG_PLAYER_UPDATE_INFO);
        Message handleMessage = mHandler.obtainMessage(MSG_PLAYER_SHOW_CONTROL_BAR);
        // With a delay of zero or less, no hide is scheduled and the obtained message is not sent.
        if (delayMillis > 0) {
            try {
                // Dropping the pending hide restarts the timer, so the bar stays up for the full
                // delay after the last interaction.
                mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
                mHandler.sendMessageDelayed(handleMessage, delayMillis);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 设置亮度值
     * 若范围不在一范围之内将自动调整
     *
     * @param value 要设置的值
     */
    private void SetLight(float value) {
        // Clamps to 0..1; for example 1.3 becomes 1.0. The window brightness changes only through
        // the callback.
        if (value > 1.0f) {
            value = 1.0f;
        } else if (value < 0) {
            value = 0;
        }
        if (mOnLightSetCallBack != null) {
            mOnLightSetCallBack.setWindowLight(value);
        }
        ShowLight(value);
    }

    /**
     * 设置音量值
     * 若范围不在一范围之内将自动调整
     * 注意 示例（12）与音量（12）不等
     *
     * @param value 要设置的值
     */
    private void SetVolume(int value) {
        // Clamps to 0..mMaxVolume; flags 0 means no system volume UI is shown.
        if (value > mMaxVolume) {
            value = mMaxVolume;
        } else if (value < 0) {
            value = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        ShowVolume(value);
    }

    /**
     * 亮度示例（image level）
     *
     * @param value 0 到 1
     */
    private void ShowLight(float value) {
        // Maps 0..1 onto 12 icon levels; for example 0.5 gives round(6.0) = 6.
        int imageLevel = Math.round(value * 12);
        if (imageLevel < 0) {
            imageLevel = 1;
        }
        if (imageLevel > 12) {
            imageLevel = 12;
        }
        mLightValue.setImageLevel(imageLevel);
    }

    /**
     * 声音示例
     *
     * @param value 0 到 MAX
     */
    private void ShowVolume(int value) {
        // Scales the volume onto 12 icon levels; with a maximum of 15, a volume of 10 gives
        // round(8.0) = 8.
        int imageLevel = Math.round(value * 12f / mMaxVolume);
        if (imageLevel < 0) {
            imageLevel = 1;
        }
        if (imageLevel > 12) {
            imageLevel = 12;
        }
        mSoundValue.setImageLevel(imageLevel);
    }

    /**
     * 更新电池图标
     */
    private void UpdateBatteryImageView() {
        // BatteryManager.getIntProperty needs API 21, so below that the battery icon is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTitleBattery.setVisibility(VISIBLE);

            BatteryManager mBatteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
            int Capacity = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            int status = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);

            // Charging shows level 6 and full shows level 7. Otherwise the capacity picks a band:
            // up to 20 gives 1, 50 gives 2, 80 gives 3, below 98 gives 4, and otherwise 5. For
            // example, 65 percent gives level 3.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    mTitleBattery.setImageLevel(7);
                } else {
                    mTitleBattery.setImageLevel(6);
                }
            } else {
                if (Capacity <= 20) {
                    mTitleBattery.setImageLevel(1);
                } else if (Capacity <= 50) {
                    mTitleBattery.setImageLevel(2);
                } else if (Capacity <= 80) {
                    mTitleBattery.setImageLevel(3);
                } else if (Capacity < 98) {
                    mTitleBattery.setImageLevel(4);
                } else {
                    mTitleBattery.setImageLevel(5);
                }
            }
        } else {
            mTitleBattery.setVisibility(GONE);
        }
    }

    /**
     * 更新播放和暂停按钮
     */
    private void UpdatePlayPauseBtn() {
        // Level 1 is drawn while playing and level 0 otherwise; callers run this after every play
        // state change.
        if (mVideoView.isPlaying()) {
            mPlayPauseBtn.setImageLevel(1);
        } else {
            mPlayPauseBtn.setImageLevel(0);
        }
    }

    /**
     * 消息处理函数
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAYER_UPDATE_INFO:
                    // Reposts only while the bar shows and video plays, so hiding or pausing ends
                    // the loop; showMPBar restarts it.
                    setProgress();
                    if (isBarShowing && mVideoView.isPlaying()) {
                        Message message = obtainMessage(MSG_PLAYER_UPDATE_INFO);
                        sendMessageDelayed(message, 500L);
                    }
                    break;
                case MSG_PLAYER_SHOW_CONTROL_BAR:
                    // The delayed hide timer from SendMPBarHandleMessage has fired.
                    hideControlBar();
                    mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
                    break;
                case MSG_PLAYER_FIRST_LOAD:
                    // count cycles 1..100 to animate the first-load bar, repeating every 10 ms
                    // until a first frame, Play or release removes the message.
                    if (count >= 100) count = 0;
                    count++;
                    mSeekBar.setProgress(count);
                    isFirstLoad = true;
                    mHandler.sendEmptyMessageDelayed(MSG_PLAYER_FIRST_LOAD, 10);
                    break;
                default:
                    break;
            }
        }

    };

    private void setProgress() {
        if (isLive)
            return;
        // Positions and durations are in milliseconds.
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        if (mSlider != null) {
            // An unknown duration (zero or less) leaves the slider unchanged, but both time labels
            // are still written.
            if (duration > 0) {
                // The slider uses 0..1000; for example 30000 ms of 120000 ms gives 250.
                long pos = 1000L * position / duration;
                mSlider.setValue((int) pos);
            }
        }
        mBeforeTextShow.setText(DateUtils.generateTime(position));
        mAfterTextShow.setText(DateUtils.generateTime(duration));
    }

    private void showMPBar(int delay) {
        // Shows and animates the bar only when it is hidden; repeated calls just refresh the state
        // and re-arm the timer.
        if (!isBarShowing) {
            setProgress();
            mCtlBar.setVisibility(VISIBLE);
            mCtlBar.startAnimation(controlInAnim);
            mCtlBar.requestFocus();
            isBarShowing = true;

            if (isFullScreen) {
                mLock.setVisibility(VISIBLE);
                mTitleTop.setVisibility(VISIBLE);
                mTitleTop.startAnimation(topInAnim);
            } else {
                mTitleTop.setVisibility(GONE);
                mLock.setVisibility(GONE);
            }
        }
        // Clock and battery are refreshed on every call in full screen, even when the bar is
        // already up.
        if (isFullScreen) {
            mTitleTime.setText(DateUtils.getDateTime());
            UpdateBatteryImageView();
        }
        UpdatePlayPauseBtn();
        // Restarts the progress loop and pushes the auto-hide back by the full delay.
        SendMPBarHandleMessage(delay);
    }

    /**
     * 隐藏进度条，顶部条,锁屏键
     */
    public void hideControlBar() {
        if (isBarShowing) {
            try {
                // Stops the progress loop so it does not keep updating a hidden bar.
                mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
                if (isFullScreen) {
                    mTitleTop.setVisibility(GONE);
                    mTitleTop.startAnimation(topOutAnim);
                }
                mCtlBar.setVisibility(GONE);
                mCtlBar.startAnimation(controlOutAnim);
                mLock.setVisibility(GONE);
                isBarShowing = false;
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    // 设置回调
    private OnFullScreenCallBack mOnFullScreenCallBack = null;
    private OnLightSetCallBack mOnLightSetCallBack = null;
    private OnTouchCallBack mOnPlayerTouchCallBack = null;
    private OnTouchCallBack mOnOtherTouchCallBack = null;

    /**
     * 显示缩略图的回调
     */
    private ShowThumbnailCallBack mShowThumbnailCallBack = null;

    public NativePlayerView(Context context) {
        this(context, null);
    }

    public NativePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        特征
     * @param defStyleAttr 其他 属性
     */
    public NativePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, then looks up the views before wiring them, in that
        // order.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_default_player, this, true);
        InitViews();
        InitData();
    }

    /**
     * 强制退出全屏的时候请调用此函数
     * 而不是 OnFullScream(boolean isFullScream)
     */
    public void ExitFullScreen() {
        // Goes through onClick, so it toggles the state: if called when not in full screen, it
        // enters full screen, and while locked it changes nothing.
        mFullScreenBtn.performClick();
    }

    /**
     * 如果你想播放当前界面(Widget 无 Status Bar)
     * 提供 视频 信息 后 调用 此函数
     *
     * @param VideoUrl 视频地址
     * @param IsLive   是否是直播
     */
    public void immediatelyPlay(String VideoUrl, boolean IsLive) {
        // Skips the poster and starts loading at once.
        mPlayPath = VideoUrl;
        isLive = IsLive;
        Play();
    }

    /**
     * 强制暂停
     */
    public void pause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        UpdatePlayPauseBtn();
    }

    public void release() {
        // Clears all three message types so no tick or hide reaches a suspended player.
        mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
        mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        if (mVideoView != null) {
            // suspend frees the player's resources.
            mVideoView.suspend();
            mVideoView.setVisibility(GONE);
        }
        // Keeps gestures blocked until the next playback renders a frame.
        isFirstLoad = true;
    }

    /**
     * 强制开始
     */
    public void start() {
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
        UpdatePlayPauseBtn();
    }

    /**
     * 强制停止
     */
    public void stop() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        // stopPlayback releases the player; a later Play sets the URI again.
        mVideoView.stopPlayback();
        isStop = true;
        UpdatePlayPauseBtn();
    }

    /**
     * 设置视频信息
     *
     * @param Title         标题
     * @param ThumbnailUrl  缩略图地址
     * @param VideoUrl      视频地址
     * @param IsLive        布尔 true是直播 false不是直播
     */
    public void setVideoInfo(String Title, String ThumbnailUrl, String VideoUrl, boolean IsLive) {
        // Returns the widget to its poster state; playback waits for the play button or
        // immediatelyPlay.
        mThumbnailCtl.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);

        mTitleContent.setText(Title);
        // Loading the image is left to the host; with no callback the thumbnail stays empty.
        if (mShowThumbnailCallBack != null)
            mShowThumbnailCallBack.ShowThumbnail(mThumbnail, ThumbnailUrl);
        mPlayPath = VideoUrl;
        isLive = IsLive;
        // Live streams show a live label in place of the position and hide the total time.
        if (IsLive) {
            mBeforeTextShow.setText(R.string.live_title);
            mAfterTextShow.setVisibility(GONE);
        } else {
            mAfterTextShow.setVisibility(VISIBLE);
        }
    }

    /**
     * 如果要设置全屏图标可见度
     *
     * @param isShow 布尔， true 可见 false不可见
     */
    public void setOnFullScream(boolean isShow) {
        // Only hides the button; passing true does not show it again.
        if (!isShow) {
            mFullScreenBtn.setEnabled(false);
            mFullScreenBtn.setVisibility(GONE);
        }
    }

    /**
     * 当前是播放 还是 全屏
     *
     * @return false 非全屏 true 全屏
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }

    public interface OnFullScreenCallBack {
        void OnFullScream(boolean IsFullScream);
    }

    /**
     * 设置即将全屏和退出全屏的时候的回调函数
     * 需要加载全屏的时候请重写此函数
     *
     * @param onFullScreenCallBack 回调函数 同步 的
     */
    public void setOnFullScreenCallBack(OnFullScreenCallBack onFullScreenCallBack) {
        this.mOnFullScreenCallBack = onFullScreenCallBack;
    }

    public interface OnLightSetCallBack {
        float getWindowLight();

        void setWindowLight(float value);
    }

    /**
     * 如果想要支持滑动改变亮度的话
     * 请重写 setWindowLight(float value) 和 getWindowLight() 替换通过 window 的改变方式
     *
     * @param onLightSetCallBack 回调函数
     */
    public void setOnLightSetCallBack(OnLightSetCallBack onLightSetCallBack) {
        this.mOnLightSetCallBack = onLightSetCallBack;
    }

    public interface OnTouchCallBack {
        void onTouchDown();

        void onTouchCancelOrUp();
    }

    /**
     * 设置对 Player 的触屏的回调
     * 触屏此区域会调用此回调函数
     *
     * @param onTouchCallBack 回调
     */
    public void setOnPlayerTouchCallBack(OnTouchCallBack onTouchCallBack) {
        this.mOnPlayerTouchCallBack = onTouchCallBack;
    }

    /**
     * 设置对 其他 区域的触屏的回调
     * 触屏 其他 区域会调用此回调函数
     *
     * @param onTouchCallBack 回调
     */
    public void setmOnOtherTouchCallBack(OnTouchCallBack onTouchCallBack) {
        this.mOnOtherTouchCallBack = onTouchCallBack;
    }

    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView mImageView, String ThumbnailUrl);
    }

    /**
     * 设置显示缩略图的回调函数
     *
     * @param showThumbnailCallBack 回调函数
     */
    public void setShowThumbnailCallBack(ShowThumbnailCallBack showThumbnailCallBack) {
        this.mShowThumbnailCallBack = showThumbnailCallBack;
    }

    @Override
    public void onClick(View v) {
        // The poster play button bypasses the bar and the lock.
        if (v == mThumbnailPlay) {
            if (!mPlayPath.isEmpty()) {
                Play();
            }
            return;
        }
        // Runs before the lock check, so even while locked a tap shows the bar, and the lock
        // button too in full screen.
        showMPBar(3000);
        if (v == mLock) {
            // Levels 1 and 2 are set just before the final level, which ends as 3 when locked and
            // 0 when unlocked.
            if (isLocked) {
                mLock.setImageLevel(1);//解锁层上
            } else {
                mLock.setImageLevel(2);//加锁层上
            }
            isLocked = !isLocked;
            if (isLocked) {
                mLock.setImageLevel(3);//加锁层下
            } else {
                mLock.setImageLevel(0);//解锁层下
            }
        } else if (isLocked) {
            return;
        } else if (v == mPlayPauseBtn) {
            // The large pause overlay appears when pausing and disappears when resuming.
            if (mVideoView.isPlaying()) {
                mUserPauseBtn.setVisibility(VISIBLE);
            } else {
                mUserPauseBtn.setVisibility(GONE);
            }
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
            UpdatePlayPauseBtn();
        } else if (v == mFullScreenBtn) {
            OnFullScreen(!isFullScreen);
        } else if (v == mBack) {
            // The top back button toggles just like the full-screen button.
            OnFullScreen(!isFullScreen);
        } else if (v == mUserPauseBtn) {
            mUserPauseBtn.setVisibility(GONE);
            mVideoView.start();
        }

        // A second call after the action refreshes the play icon and re-arms the hide timer.
        showMPBar(3000);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation finishes.
        mVideoView.start();
        mVideoView.requestFocus();
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(3000);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        UpdatePlayPauseBtn();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(3000);
        if (isFirstLoad)
            firstLoadView.setVisibility(GONE);
        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // completion listener is not called.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Playback is paused during buffering and the spinner is shown.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    if (mLoading.getVisibility() == GONE) {
                        mLoading.setVisibility(VISIBLE);
                    }
                } else {
                    mLoading.setVisibility(VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // When buffering ends, playback starts again whenever it is not playing, even if
                // it was paused during buffering.
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                    mVideoView.requestFocus();
                }
                mUserPauseBtn.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The first rendered frame ends the first-load state, which stops the tick loop
                // and enables gestures.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    firstLoadView.setVisibility(GONE);
                    mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
                }
                mUserPauseBtn.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                break;
        }
        UpdatePlayPauseBtn();
        // Returning false leaves the event unhandled here.
        return false;
    }

    @Override
    public void onValueChanged(int value) {
        if (isLive) return;
        if (isLocked) return;
        // The slider value is a fraction out of 1000; for example 250 of a 120000 ms duration
        // seeks to 30000 ms.
        double rate = value / 1000.0;
        double totalWait = rate * mVideoView.getDuration();
        // Seeking while paused also resumes playback and hides the pause overlay.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
            mUserPauseBtn.setVisibility(GONE);
        }
        mVideoView.seekTo((int) Math.round(totalWait));
    }

    /**
     * OnTouch 猜拳
     */
    private GestureTools mGestures;

    /**
     * 猜拳过后才是下面这个
     * 就是区分 左滑 右滑 还是 什么
     */
    private GestureTools.TouchListener getTouchListener() {
        return new GestureTools.TouchListener() {
            @Override
            public void onGestureBegin() {
                // Captures the starting volume and brightness that the swipe offsets are added to.
                mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mOnLightSetCallBack != null) {
                    mLight = mOnLightSetCallBack.getWindowLight();
                }
            }

            @Override
            public void onGestureEnd() {
                if (!isLocked) {
                    mSoundChangeCtl.setVisibility(GONE);
                    mLightChangeCtl.setVisibility(GONE);
                    // The seek is committed only when the gesture ends; during the swipe the
                    // overlay just previews the target.
                    if (isFastSeek) {
                        mFastSeekCtl.setVisibility(GONE);
                        isFastSeek = false;
                        mVideoView.seekTo((int) needSeekToTime);
                        showMPBar(3000);
                    }
                }
            }

            //左右滑动
            @Override
            public void onHorizontalSliding(boolean leftOrRight, float percentage) {
                if (!isLocked && !isLive) {
                    mSoundChangeCtl.setVisibility(GONE);
                    mLightChangeCtl.setVisibility(GONE);
                    if (leftOrRight) {
                        mFastSeekWay.setBackgroundResource(R.drawable.mp_fastforward);
                    } else {
                        mFastSeekWay.setBackgroundResource(R.drawable.mp_rewind);
                    }
                    mFastSeekCtl.setVisibility(VISIBLE);
                    slidingDis = leftOrRight ? percentage : -percentage;
                    // The cast applies to slidingDis before the division, so the result is whole
                    // seconds: 20.5 becomes 20, then 20 / 7 = 2, which gives 2000 ms.
                    needSeekToTime = mVideoView.getCurrentPosition() + (long) slidingDis / 7 * 1000;
                    if (leftOrRight) {
                        // Forward seeks stop at the duration, and backward seeks stop at 1 ms.
                        needSeekToTime = needSeekToTime > mVideoView.getDuration() ? mVideoView.getDuration() : needSeekToTime;
                    } else {
                        needSeekToTime = needSeekToTime > 0 ? needSeekToTime : 1;
                    }
                    mFastSeekTime.setText(DateUtils.generateTime(needSeekToTime)
                            + "/" + DateUtils.generateTime(mVideoView.getDuration()));
                    isFastSeek = true;
                }
            }

            //左边滑动
            @Override
            public void onLeftSlide(float percentage) {
                if (!isLocked) {
                    // With a light callback the left side sets brightness; without one both sides
                    // set volume.
                    if (mOnLightSetCallBack != null) {
                        controlLight(percentage);
                    } else {
                        controlVolume(percentage);
                    }
                }
            }

            //右边滑动
            @Override
            public void onRightSlide(float percentage) {
                if (!isLocked) {
                    controlVolume(percentage);
                }
            }

            //缩放
            @Override
            public void onScale(float scale, int isScaleUpOrDown) {
            }

            //单击
            @Override
            public void onSingleTap() {
                // A single tap on the video shows the bar for 3 seconds.
                showMPBar(3000);
            }

            //双击
            @Override
            public void onDoubleTap() {
            }

            //长按
            @Override
            public void onLongPress() {
            }
        };
    }

    /**
     * 控制亮度
     */
    private void controlLight(float percentage) {
        // Hides the other overlays so only the brightness overlay shows.
        if (mFastSeekCtl.getVisibility() == VISIBLE) {
            mFastSeekCtl.setVisibility(GONE);
        }
        if (mSoundChangeCtl.getVisibility() == VISIBLE) {
            mSoundChangeCtl.setVisibility(GONE);
        }
        mLightChangeCtl.setVisibility(VISIBLE);
        float value = mLight + percentage;
        SetLight(value);
    }

    /**
     * 控制音量
     */
    private void controlVolume(float percentage) {
        if (mFastSeekCtl.getVisibility() == VISIBLE) {
            mFastSeekCtl.setVisibility(GONE);
        }
        if (mLightChangeCtl.getVisibility() == VISIBLE) {
            mLightChangeCtl.setVisibility(GONE);
        }
        mSoundChangeCtl.setVisibility(VISIBLE);
        // Truncates toward zero; with a maximum of 15, a swipe of 0.3 gives 4, added to the
        // starting volume.
        int dv = (int) (percentage * mMaxVolume);
        int vol = mVolume + dv;
        SetVolume(vol);
    }

    public class OtherTouchListener implements OnTouchListener {
        private OtherTouchListener() {

        }
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mOnOtherTouchCallBack != null) {
                    mOnOtherTouchCallBack.onTouchDown();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                if (mOnOtherTouchCallBack != null) {
                    mOnOtherTouchCallBack.onTouchCancelOrUp();
                }
            }
            // Returning false lets the slider still handle the touch itself.
            return false;
        }
    }

    public class MPTouchListener implements OnTouchListener {
        private MPTouchListener() {

        }
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mOnPlayerTouchCallBack != null) {
                    mOnPlayerTouchCallBack.onTouchDown();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                if (mOnPlayerTouchCallBack != null) {
                    mOnPlayerTouchCallBack.onTouchCancelOrUp();
                }
            }
            // Gestures run only after the poster is hidden and the first frame has rendered.
            if (mThumbnailCtl.getVisibility() != VISIBLE && !isFirstLoad) {
                mGestures.onTouchEvent(event);
            }
            // Returning true consumes the touch, so the VideoView gets no touch handling of its
            // own.
            return true;
        }
    }

    private int count = 0;
    public Animation controlInAnim, controlOutAnim;
    public Animation topInAnim, topOutAnim;
    private boolean isBarShowing = false;
    /**
     * The return type is taken from the assigned variable, so callers need no cast.
     */
    private <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }
}
