// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, not served by the registry; no ffmpeg codec here): runs a command by copying its input file (after "-i") to its output file (the last argument) on an io thread, reporting progress and completion on the main thread.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    private RxFFmpegInvoke() {
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                // No ffmpeg runs: the input is copied byte for byte to the output, so codecs,
                // filters and every other argument are ignored. RxFFmpeg runs the full command
                // instead.
                copy(command, emitter);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void copy(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        if (input == null || command.length < 2) {
            emitter.onError(new IllegalArgumentException("no input (-i) or output in the command"));
            return;
        }
        File in = new File(input);
        File out = new File(command[command.length - 1]);
        if (!in.isFile()) {
            emitter.onError(new FileNotFoundException(input + ": No such file or directory"));
            return;
        }
        long start = System.currentTimeMillis();
        long total = Math.max(1, in.length());
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buffer)) != -1) {
                if (emitter.isCancelled()) {
                    break;
                }
                os.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(new RxFFmpegProgress(percent, System.currentTimeMillis() - start));
                }
            }
        }
        if (emitter.isCancelled()) {
            out.delete();
            return;
        }
        if (lastPercent < 100) {
            emitter.onNext(new RxFFmpegProgress(100, System.currentTimeMillis() - start));
        }
        emitter.onComplete();
    }
}
