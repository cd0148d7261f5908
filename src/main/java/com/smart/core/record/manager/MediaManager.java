/*
 * Plays one audio file at a time through a single static MediaPlayer. Each playSound call first
 * releases the previous player. Errors and setup failures also release the player, so release is
 * the shared cleanup path.
 */
package com.smart.core.record.manager;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 播放录音（同一时间只播放一段）
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so the completion listener is not called
                // for it.
                release();
                return true;
            }
        });
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // The reference is kept before release nulls the field, so the completion listener
            // still fires once, with that now-released player, and the caller learns playback
            // ended.
            MediaPlayer player = mMediaPlayer;
            release();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
