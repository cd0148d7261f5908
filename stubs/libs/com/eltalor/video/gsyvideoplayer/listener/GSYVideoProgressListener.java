// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (relocated here under com.eltalor.video.gsyvideoplayer; not served by the registry): told the playback progress about once a second.
package com.eltalor.video.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress (buffered) in percent; currentPosition and duration in ms. */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
