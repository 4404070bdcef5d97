package unnamed;

import android.util.SparseArray;

import androidx.camera.core.d0;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of image bundles.
 *
 * <p>One future is created for each id given at construction. An image passed to
 * {@link #onImage(d0)} completes the future whose id equals the image's tag, and is held
 * until {@link #closeAll()} or {@link #reset()} closes it.
 */
public final class ImageBundleQueue implements ImageBundleSource {

    public final Object lock = new Object();

    public final List<Integer> ids;

    public final SparseArray<CallbackToFutureAdapter.a<d0>> completers = new SparseArray<>();
    public final SparseArray<ListenableFuture<d0>> futures = new SparseArray<>();
    public final List<d0> images = new ArrayList<>();

    public boolean closed = false;

    /**
     * Creates an instance that will track bundles with the given ids.
     */
    public ImageBundleQueue(List<Integer> ids) {
        this.ids = ids;
        createFutures();
    }

    /**
     * Intercepts an image and completes the future whose id matches the image's tag.
     */
    public void onImage(d0 image) {
        synchronized (lock) {
            if (closed) {
                return;
            }
            Integer tag = (Integer) image.H().getTag();

            if (tag == null) {
                throw new IllegalArgumentException(Hc6046e76._se_v1("")
                        .intern());
            }
            CallbackToFutureAdapter.a<d0> completer = completers.get(tag);
            if (completer == null) {
                throw new IllegalArgumentException(Hc6046e76._se_v1("")
                        .intern() + tag);
            }
            images.add(image);
            completer.c(image);
        }
    }

    /** Closes and removes any intercepted images and the image supplying mechanism. */
    public void closeAll() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            for (d0 x : images) {
                x.close();
            }
            images.clear();

            futures.clear();
            completers.clear();
            closed = true;
        }
    }

    /**
     * Returns the future for the image with the given id.
     */
    public ListenableFuture<d0> getFuture(int id) {
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException(Hc6046e76._se_v1("")
                        .intern());
            }
            ListenableFuture<d0> ret = futures.get(id);
            if (ret == null) {
                throw new IllegalArgumentException(Hc6046e76._se_v1("")
                        .intern() + id);
            }

            return ret;
        }
    }

    /** Closes and removes any intercepted images. Allows for reuse by consumers. */
    public void reset() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            for (d0 x : images) {
                x.close();
            }
            images.clear();

            futures.clear();
            completers.clear();
            createFutures();
        }
    }

    public final void createFutures() {
        synchronized (lock) {
            for (int id : ids) {
                // each future's completer is registered under its id
                ListenableFuture<d0> future =
                        CallbackToFutureAdapter.a(
                                new CallbackToFutureAdapter.b<d0>() {
                                    @Override
                                    public Object a(CallbackToFutureAdapter.a<d0> completer) {
                                        synchronized (lock) {
                                            completers.put(id, completer);
                                        }
                                        return Hc6046e76._se_v1("")
                                                .intern() + id + Hc6046e76._se_v1("")
                                                .intern();
                                    }
                                });
                futures.put(id, future);
            }
        }
    }
}
