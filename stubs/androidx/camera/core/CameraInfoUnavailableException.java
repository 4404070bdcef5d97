// Stand-in for CameraX's exception when camera info cannot be read (androidx.camera:camera-core,
// served only as an AAR).
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
