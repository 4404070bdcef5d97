// Stand-in for CameraX's image proxy (androidx.camera:camera-core, served only as an AAR; names as the
// app's shrunk copy has them): a captured image, its info, and closing it.
package androidx.camera.core;

public interface d0 extends AutoCloseable {
    ImageInfo H();

    @Override
    void close();
}
