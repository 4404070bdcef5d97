// Stand-in for CameraX's entry class (androidx.camera:camera-core, served only as an AAR): only the
// lens facing is used.
package androidx.camera.core;

public final class CameraX {
    private CameraX() {
    }

    public enum LensFacing {
        FRONT,
        BACK
    }
}
