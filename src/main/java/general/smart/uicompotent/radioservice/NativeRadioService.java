/*
 * Bound service that plays a list of Audio items through one MediaPlayer at a time. Clients get
 * the instance through LocalBinder, set the list, then call play(index). Each play releases the
 * previous player, prepares the new one asynchronously and starts it once prepared. On completion
 * it moves to the next index until the list ends, and an error or failed setup releases the
 * player. close() releases the player, resets the index, calls f() and stops the service.
 */
package general.smart.uicompotent.radioservice;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台音频/广播播放服务：按播放列表顺序用 MediaPlayer 播放；close() 停止播放并结束服务，
 * 结束时调用 f() 供子类清理
 */
public class NativeRadioService extends Service {

    /**
     * Static, so every instance shares it. The setter and getter only store it and return it.
     */
    private static Class<?> sResultActivityClass;

    private final List<Audio> mPlayList = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private MediaPlayer mPlayer;
    /**
     * -1 means nothing has been chosen. Otherwise it is the index last passed to play, kept even
     * if that play failed.
     */
    private int mIndex = -1;

    /**
     * 点击播放通知时打开的页面
     */
    public static void setResultActivityClass(Class<?> cls) {
        sResultActivityClass = cls;
    }

    public static Class<?> getResultActivityClass() {
        return sResultActivityClass;
    }

    public class LocalBinder extends Binder {
        public NativeRadioService getService() {
            return NativeRadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setPlayList(List<Audio> list) {
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
        // Only an index past the new end is reset. An index still in range may now name a
        // different track.
        if (mIndex >= mPlayList.size()) {
            mIndex = -1;
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect later play calls.
     */
    public List<Audio> getPlayList() {
        return mPlayList;
    }

    public void play(int index) {
        // Out-of-range indexes are ignored and leave the current player untouched.
        if (index < 0 || index >= mPlayList.size()) {
            return;
        }
        mIndex = index;
        // Releasing first keeps at most one player alive.
        releasePlayer();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops after the last item, with no wrap back to the start.
                if (mIndex + 1 < mPlayList.size()) {
                    play(mIndex + 1);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                releasePlayer();
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mPlayList.get(index).getPath());
            // Asynchronous prepare; playback begins in the onPrepared listener above.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("NativeRadioService", "play failed: " + index, e);
            releasePlayer();
        }
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    public boolean isPlaying() {
        try {
            // A player in an invalid state can throw here, and that case is reported as not
            // playing.
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 停止播放并结束服务
     */
    public void close() {
        releasePlayer();
        mIndex = -1;
        // f() runs before stopSelf, while the service is still running.
        f();
        stopSelf();
    }

    /**
     * 服务结束时的回调，子类覆盖
     */
    public void f() {
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
