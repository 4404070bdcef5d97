package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/** Loads the data of a model and hands it to a callback. */
public interface DataFetcher<T> {
    Class<T> getDataClass();

    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    DataSource getDataSource();

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
