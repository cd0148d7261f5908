// Stand-in for GSYVideoPlayer's GSYSampleCallBack (relocated here under com.eltalor.video.gsyvideoplayer; not served by the registry): player events, each a no-op until overridden. objects[0] is the title, objects[1] the player.
package com.eltalor.video.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The video is ready and (with start-after-prepared) playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The video played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** The video could not be played. */
    public void onPlayError(String url, Object... objects) {
    }

    /** The player left window fullscreen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
