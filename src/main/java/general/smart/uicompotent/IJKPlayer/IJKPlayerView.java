/*
 * Extends NativePlayerView to report playback start and end to an optional OnInfoCallBack and to
 * set the device media volume. start() fires after the superclass has handled preparation. over()
 * fires after completion, or after releasing while playback was live. Playing state is read from
 * the VideoView that the superclass has placed in this view's hierarchy.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.smart.general.R;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * 直播/点播播放器：在 NativePlayerView（系统 MediaPlayer）之上增加播放状态、音量和开始/结束回调
 */
public class IJKPlayerView extends NativePlayerView {

    private OnInfoCallBack mOnInfoCallBack;
    private VideoView mVideo;

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IJKPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Looked up after the superclass constructor has run. It is null if the id is absent, and
        // isPlaying allows for that.
        mVideo = (VideoView) findViewById(R.id.mp_player_view);
    }

    public void setOnInfoCallBack(OnInfoCallBack onInfoCallBack) {
        this.mOnInfoCallBack = onInfoCallBack;
    }

    public boolean isPlaying() {
        return mVideo != null && mVideo.isPlaying();
    }

    /**
     * 设置媒体音量，超出范围时取边界值
     */
    public void SetVolume(int value) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamped to 0..max of the music stream. Example: with max 15, an input of 20 sets 15 and
        // -3 sets 0. Flags 0 means no system volume UI is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(value, max)), 0);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The superclass handles preparation first, and only then is start() sent.
        super.onPrepared(mediaPlayer);
        if (mOnInfoCallBack != null) {
            mOnInfoCallBack.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        super.onCompletion(mediaPlayer);
        if (mOnInfoCallBack != null) {
            mOnInfoCallBack.over();
        }
    }

    @Override
    public void release() {
        // Captured before releasing, so over() is sent only if playback was in progress when
        // release began.
        boolean wasPlaying = isPlaying();
        super.release();
        if (wasPlaying && mOnInfoCallBack != null) {
            mOnInfoCallBack.over();
        }
    }

    public interface OnInfoCallBack {
        void start();

        void over();
    }
}
