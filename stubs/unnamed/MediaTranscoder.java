// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). The transcoder: it writes the output file from the
// sources on a worker thread and reports progress, success, failure or cancellation to the listener
// on the looper of the thread that called start(). This stand-in decodes and encodes nothing: it
// copies the bytes of the sources, one after the other, to the output; the strategies are kept.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaTranscoder {
    /** The output is written from the sources. */
    public static final int SUCCESS_TRANSCODED = 0;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String outputPath;
    private final List<InputSource> sources = new ArrayList<>();
    private AudioStrategy audioStrategy;
    private VideoConfig videoStrategy;
    private TranscodeListener listener;

    private MediaTranscoder(String outputPath) {
        this.outputPath = outputPath;
    }

    public static MediaTranscoder forOutput(String outputPath) {
        return new MediaTranscoder(outputPath);
    }

    public MediaTranscoder addSource(InputSource source) {
        sources.add(source);
        return this;
    }

    public MediaTranscoder setAudioStrategy(AudioStrategy strategy) {
        this.audioStrategy = strategy;
        return this;
    }

    public MediaTranscoder setVideoStrategy(VideoConfig strategy) {
        this.videoStrategy = strategy;
        return this;
    }

    public MediaTranscoder setListener(TranscodeListener listener) {
        this.listener = listener;
        return this;
    }

    public Future<Void> start() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        return EXECUTOR.submit(() -> {
            try {
                transcode(handler);
                handler.post(() -> listener.onSuccess(SUCCESS_TRANSCODED));
            } catch (InterruptedIOException e) {
                handler.post(listener::onCancelled);
            } catch (IOException | RuntimeException e) {
                handler.post(() -> listener.onFailure(e));
            }
            return null;
        });
    }

    private void transcode(Handler handler) throws IOException {
        long total = 0;
        for (InputSource source : sources) {
            long length = source.length();
            total = (total < 0 || length < 0) ? -1 : total + length;
        }
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(outputPath)) {
            for (InputSource source : sources) {
                try (InputStream in = source.open()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (Thread.interrupted()) {
                            throw new InterruptedIOException();
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            double progress = Math.min(1.0, (double) done / total);
                            handler.post(() -> listener.onProgress(progress));
                        }
                    }
                }
            }
        }
    }
}
