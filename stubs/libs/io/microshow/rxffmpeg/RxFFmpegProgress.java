// Stand-in for RxFFmpeg's progress event (io.microshow.rxffmpeg, not served by the registry): how far a command has got.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    /** 0 to 100. */
    final int progress;
    /** Time the command has run, in ms. */
    final long progressTime;

    RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
