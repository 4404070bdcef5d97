package unnamed;

import androidx.camera.camera2.impl.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** The cameras that {@link CameraProvider} made, and the permits for how many may be open at once. */
public final class CameraPool {
    public final Semaphore openPermits;
    public final Executor executor;
    public final List<Camera> cameras = new ArrayList<>();

    public CameraPool(int maxOpenCameras, Executor executor) {
        this.openPermits = new Semaphore(maxOpenCameras);
        this.executor = executor;
    }

    public Semaphore obtain() {
        return openPermits;
    }

    public synchronized void register(Camera camera) {
        cameras.add(camera);
    }
}
