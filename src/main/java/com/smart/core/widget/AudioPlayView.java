/*
 * Builds a play button, seek bar and time label in code and drives one MediaPlayer for a single
 * URL. setUrl drops any player and shows or hides the bar. start creates the player lazily and
 * prepares it asynchronously; playback begins in onPrepared, and later starts resume it. mPrepared
 * gates every read of position and duration. A main-thread tick refreshes the bar every 500 ms
 * only while playing. release returns everything to the unprepared state and runs on URL change,
 * error and detach.
 */
package com.smart.core.widget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;

import java.util.Locale;

/**
 * 音频新闻的播放条：播放/暂停、进度、时长，通过 MediaPlayer 播放
 */
public class AudioPlayView extends LinearLayout {

    private final ImageView mPlayBtn;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first start and again after release. mPrepared stays false until onPrepared,
     * so earlier calls find nothing to seek or resume.
     */
    private MediaPlayer mPlayer;
    private String mUrl;
    private boolean mPrepared;

    /**
     * Refreshes the progress and label, then reposts itself every 500 ms while playing. After a
     * pause it runs once more and stops, so no loop stays queued.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared) {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
                mTime.setText(format(mPlayer.getCurrentPosition()) + "/" + format(mPlayer.getDuration()));
            }
            if (isplaying()) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp of padding converted to pixels, e.g. 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mPlayBtn = new ImageView(context);
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        mSeekBar = new SeekBar(context);
        mTime = new TextView(context);
        mTime.setText("00:00/00:00");
        addView(mPlayBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the seek bar take all the space left between the button
        // and the label.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isplaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The tick's own setProgress calls arrive with fromUser
                // false, so they never seek back. Progress is in milliseconds because the max is
                // the duration.
                if (fromUser && mPlayer != null && mPrepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setUrl(String url) {
        // The old player is released before the new address is kept, so no player keeps playing a
        // stale URL.
        release();
        this.mUrl = url;
        setVisibility(url == null || url.length() == 0 ? GONE : VISIBLE);
    }

    public void start() {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        // With no player, one is built and prepared in the background. A player that exists but is
        // still preparing matches neither branch, so repeated taps do nothing until onPrepared.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // The seek bar's range equals the duration in ms, so progress values map
                    // directly to seekTo positions.
                    mSeekBar.setMax(mp.getDuration());
                    mp.start();
                    mPlayBtn.setImageResource(android.R.drawable.ic_media_pause);
                    mHandler.post(mTick);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The button and bar go back to the start. The player stays prepared, so the
                    // next start plays again from the beginning.
                    mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
                    mSeekBar.setProgress(0);
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastHelper.showToastShort("音频播放失败");
                    release();
                    // Returning true marks the error handled, so no completion callback follows
                    // the release.
                    return true;
                }
            });
            try {
                mPlayer.setDataSource(mUrl);
                mPlayer.prepareAsync();
            } catch (Exception e) {
                ToastHelper.showToastShort("音频播放失败");
                release();
            }
        } else if (mPrepared) {
            mPlayer.start();
            mPlayBtn.setImageResource(android.R.drawable.ic_media_pause);
            mHandler.post(mTick);
        }
    }

    public boolean isplaying() {
        // Also false while preparing or after release, so isPlaying is only asked of a prepared
        // player.
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void pause() {
        if (isplaying()) {
            mPlayer.pause();
        }
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
    }

    public void release() {
        // The tick is removed first, so it never touches a released player.
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops and frees the player, so audio does not continue from a
        // detached view.
        release();
        super.onDetachedFromWindow();
    }

    private static String format(int ms) {
        // Negative positions count as zero. For example, 125300 ms gives 125 s, shown as 02:05.
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
