// Stand-in for the GL constants of the OpenGL helper library that the video transcoding library uses
// (served only as an AAR).
package unnamed;

import android.opengl.GLES20;

public final class GlConstants {
    private GlConstants() {
    }

    public static int getCompileStatus() {
        return GLES20.GL_COMPILE_STATUS;
    }
}
