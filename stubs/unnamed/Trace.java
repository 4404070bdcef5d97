// Stand-in for the GL error check of the OpenGL helper library that the video transcoding library uses
// (served only as an AAR): after a GL call, a pending GL error is thrown with the given text.
package unnamed;

import android.opengl.GLES20;

public final class Trace {
    private Trace() {
    }

    public static void check(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(operation + error);
        }
    }
}
