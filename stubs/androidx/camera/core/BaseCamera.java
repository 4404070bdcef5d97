// Stand-in for CameraX's camera interface (androidx.camera:camera-core, served only as an AAR); no
// member is called.
package androidx.camera.core;

public interface BaseCamera {
}
