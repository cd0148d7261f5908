// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg, not served by the registry): the base of a subscriber to RxFFmpegInvoke.runCommandRxJava; turns the stream into onProgress / onFinish / onError(String) calls, and dispose() stops the command and calls onCancel().
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {

    private Subscription subscription;
    private boolean disposed;

    /** The command has finished and its output file is complete. */
    public abstract void onFinish();

    /** progress: 0 to 100; progressTime: ms the command has run. */
    public abstract void onProgress(int progress, long progressTime);

    /** The command was stopped by dispose(). */
    public abstract void onCancel();

    /** The command failed. */
    public abstract void onError(String message);

    @Override
    public final void onSubscribe(Subscription s) {
        subscription = s;
        if (disposed) {
            s.cancel();
        } else {
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(RxFFmpegProgress progress) {
        if (!disposed) {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!disposed) {
            disposed = true;
            onError(t.getMessage());
        }
    }

    @Override
    public final void onComplete() {
        if (!disposed) {
            disposed = true;
            onFinish();
        }
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (subscription != null) {
            subscription.cancel();
        }
        onCancel();
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
