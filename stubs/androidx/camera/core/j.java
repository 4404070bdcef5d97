// Stand-in for CameraX's camera factory interface (androidx.camera:camera-core, served only as an AAR;
// name as the app's shrunk copy has it): camera ids by lens facing, and a camera for an id.
package androidx.camera.core;

import java.util.Set;

public interface j {
    i0 a(CameraX.LensFacing lensFacing);

    String b(CameraX.LensFacing lensFacing) throws CameraInfoUnavailableException;

    Set<String> c() throws CameraInfoUnavailableException;

    BaseCamera d(String cameraId);
}
