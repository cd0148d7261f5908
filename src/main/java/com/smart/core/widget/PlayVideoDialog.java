/*
 * Shows a full-window dialog that streams one video URL in a VideoView with media controls.
 * onCreate wires the layout: a spinner shows until the player is prepared, and then playback
 * starts. An error hides the spinner and shows a toast, and the close button dismisses. dismiss()
 * stops playback before closing the dialog.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.ToastHelper;

/**
 * 全屏播放一段视频（圈子、帮助里的视频附件）
 */
public class PlayVideoDialog extends Dialog {

    /**
     * Passed as the context for the MediaController.
     */
    private final Activity mActivity;
    private final String mUrl;
    private VideoView mVideoView;

    public PlayVideoDialog(Activity context, String url) {
        super(context, R.style.dialog);
        this.mActivity = context;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_video);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the dialog fills the screen in both directions, whatever
            // the style's size.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        mVideoView = (VideoView) findViewById(R.id.play_video_view);
        final ProgressBar loading = (ProgressBar) findViewById(R.id.play_video_loading);
        findViewById(R.id.play_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mVideoView.setMediaController(new MediaController(mActivity));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(View.GONE);
                ToastHelper.showToastShort("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener is not called.
                return true;
            }
        });
        // A null or empty URL sets no source, so the spinner stays and nothing plays.
        if (mUrl != null && mUrl.length() > 0) {
            mVideoView.setVideoURI(Uri.parse(mUrl));
        }
    }

    @Override
    public void dismiss() {
        // Null when the dialog is dismissed before onCreate has run.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.dismiss();
    }
}
