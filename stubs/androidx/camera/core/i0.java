// Stand-in for CameraX's camera id filter (androidx.camera:camera-core, served only as an AAR; name as
// the app's shrunk copy has it): the ids, out of those given, that it lets through.
package androidx.camera.core;

import java.util.Set;

public interface i0 {
    Set<String> a(Set<String> cameraIds);
}
