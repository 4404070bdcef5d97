/*
 * Tests the APK download with a Recorder listener that logs each progress call as status, progress
 * and size, plus the thread it came on. Through MainThreadDownloader, a null request reports
 * status 2201 exactly once, on the main looper's thread, after the work queued on EXECUTOR runs. A
 * valid request reports 2204 when storage is not mounted. HttpRangeDownloader returns -1 for a
 * plain http URL, and once cancelled it throws DownloadException from copyStream after the bytes
 * are copied.
 */
package com.huawei.hms.availableupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the APK download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records each progress call with the thread it came on; counts them down. */
    private static final class Recorder implements DownloadListener {
        final List<int[]> calls = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onDownloadProgress(int status, int progress, int size, File file) {
            calls.add(new int[] {status, progress, size});
            threads.add(Thread.currentThread());
            latch.countDown();
        }

        @Override
        public void onDownloadStatus(int code, DownloadRequest request) {
        }
    }

    /**
     * Builds a request with url, fileName, size 10 and hash all set, so it counts as a valid
     * request for the second test.
     */
    private static DownloadRequest request() {
        DownloadRequest request = new DownloadRequest();
        request.url = "https://127.0.0.1:1/app.apk";
        request.fileName = "app";
        request.size = 10;
        request.hash = "00";
        return request;
    }

    @Test
    public void invalidRequestIsToldOnTheMainThread() throws Exception {
        final Recorder recorder = new Recorder();
        final CountDownLatch delivered = new CountDownLatch(1);
        new MainThreadDownloader(new e(context)).download(recorder, null);
        // Queues a marker after the download's own task on EXECUTOR. Waiting on it gives the
        // earlier task time to run, provided the executor keeps order.
        MainThreadDownloader.EXECUTOR.execute(delivered::countDown);
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        // The result is posted to the main looper, which Robolectric holds paused. idle() runs the
        // pending messages so the call is recorded before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.calls.size());
        assertArrayEquals(new int[] {2201, 0, 0}, recorder.calls.get(0));
        // The thread check proves the call was handed to the main thread and not made on the
        // executor.
        assertEquals(Looper.getMainLooper().getThread(), recorder.threads.get(0));
    }

    @Test
    public void validRequestNeedsMountedStorage() {
        Recorder recorder = new Recorder();
        new e(context).download(recorder, request());
        assertArrayEquals(new int[] {2204, 0, 0}, recorder.calls.get(0));
    }

    @Test
    public void rangeDownloaderRefusesPlainHttpAndStopsWhenCancelled() throws Exception {
        HttpRangeDownloader downloader = new HttpRangeDownloader();
        // An http URL is answered with -1 without returning data to the stream.
        assertEquals(-1, downloader.download("http://127.0.0.1:1/app.apk", new ByteArrayOutputStream(), 0, 0,
            context));

        // Cancelling before the copy still lets all 10 bytes land in out before DownloadException
        // is thrown, so the cancel flag takes effect only after data is written.
        downloader.cancel();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            downloader.copyStream(new ByteArrayInputStream(new byte[10]), out);
            fail();
        } catch (DownloadException expected) {
            assertEquals(10, out.size());
        }
    }
}
