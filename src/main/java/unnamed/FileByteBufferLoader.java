/*
 * Plugs into Glide's model-loader pipeline to turn a File into a ByteBuffer holding its contents.
 * The factory hands out a loader. The loader pairs each file with a FileDataRewinder key and a
 * fetcher. The fetcher reads the file in one blocking call and reports either the buffer or the
 * IOException through Glide's callback.
 */
package unnamed;

import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileByteBufferLoader implements ModelLoader<File, ByteBuffer> {

    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(File file, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(
                new FileDataRewinder(file),
                new FileByteBufferLoader.FileByteBufferFetcher(file)
        );
    }

    @Override
    public boolean handles(File model) {
        // Accepts every File, so missing or unreadable files only show up as a failure during
        // loading.
        return true;
    }

    public static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {

        public final File   file;

        public FileByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            try {
                // Runs on the calling thread and finishes before returning, which is why cancel
                // has nothing to stop.
                ByteBuffer result = ByteBufferStreams.fromFile(file);
                callback.onDataReady(result);
            } catch (IOException e) {
                String TAG = Hc6046e76._se_v1("").intern();
                // The debug log is written only when the tag is loggable at DEBUG, but the failure
                // is reported to the callback in either case.
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, Hc6046e76._se_v1("").intern(), e);
                }
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device, which Glide uses when choosing what
            // to cache.
            return DataSource.LOCAL;
        }

    }

    public static class FileByteBufferLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {
        @Override
        public ModelLoader<File, ByteBuffer> build(ModelLoaderRegistry registry) {
            // Ignores the registry and makes a new loader on every call; the loader holds no
            // state.
            return new FileByteBufferLoader();
        }
    }
}
