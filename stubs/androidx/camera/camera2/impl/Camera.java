// Stand-in for CameraX's Camera2 camera (androidx.camera:camera-camera2, served only as an AAR): it
// holds the camera id, the manager it opens it with, the open permits and the handler it runs on. It
// opens no device.
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.camera.core.BaseCamera;

import java.util.concurrent.Semaphore;

public final class Camera implements BaseCamera {
    public final CameraManager cameraManager;
    public final String cameraId;
    public final Semaphore openPermits;
    public final Handler handler;

    public Camera(CameraManager cameraManager, String cameraId, Semaphore openPermits, Handler handler) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.openPermits = openPermits;
        this.handler = handler;
    }
}
