// Stand-in for CameraX's image info (androidx.camera:camera-core, served only as an AAR): the tag of
// the capture request that the image answers.
package androidx.camera.core;

public interface ImageInfo {
    Object getTag();
}
