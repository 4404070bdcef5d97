/*
 * Supplies camera ids, per-lens camera info and camera objects from the system CameraManager.
 * Every instance shares one background HandlerThread, started when the class loads, and its
 * Handler. Each instance's CameraPool is built with Executors2.handlerExecutor over that handler.
 * Camera objects made by d receive the handler and a value from cameraPool.obtain(). b gets the
 * full id list from c and narrows it through the object returned by a.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.camera.camera2.impl.Camera;
import androidx.camera.core.BaseCamera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraX;
import androidx.camera.core.i0;
import androidx.camera.core.j;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CameraProvider implements j {

  public static final HandlerThread backgroundThread;
  public static final Handler handler;
  public final CameraManager cameraManager;
  public final CameraPool cameraPool;

  static {
    backgroundThread = new HandlerThread(Hc6046e76._se_v1("").intern());
    backgroundThread.start();
    handler = new Handler(backgroundThread.getLooper());
  }

  public CameraProvider(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Hc6046e76._se_v1("").intern());
    cameraPool = new CameraPool(1, Executors2.handlerExecutor(handler));
  }

  @Override
  public i0 a(CameraX.LensFacing lensFacing) {
    return new Camera2Info(cameraManager, lensFacing);
  }

  @Override
  public String b(CameraX.LensFacing lensFacing) throws CameraInfoUnavailableException {
    // First camera id that matches the requested lens facing, if any
    Set<String> cameraId = a(lensFacing).a(c());
    // Returns null rather than throwing when no id matches.
    return !cameraId.isEmpty() ? cameraId.iterator().next() : null;
  }

  @Override
  public Set<String> c() throws CameraInfoUnavailableException {
    try {
      // LinkedHashSet keeps the order of getCameraIdList while dropping any duplicates.
      return new LinkedHashSet<>(Arrays.asList(cameraManager.getCameraIdList()));
    } catch (CameraAccessException e) {
      // CameraAccessException is rethrown as CameraInfoUnavailableException with the cause kept,
      // so callers handle one checked type.
      throw new CameraInfoUnavailableException(Hc6046e76._se_v1("").intern(), e);
    }
  }

  @Override
  public BaseCamera d(String cameraId) {
    // Each call builds a new Camera and registers it with the pool only after construction, so
    // repeated calls for one id give distinct objects.
    Camera camera = new Camera(cameraManager, cameraId, cameraPool.obtain(), handler);
    cameraPool.register(camera);
    return camera;
  }
}
