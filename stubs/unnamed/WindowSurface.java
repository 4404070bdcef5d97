// Stand-in for the EGL window surface of the OpenGL helper library that the video transcoding library
// uses (served only as an AAR): an EGL surface over an Android Surface, drawn into with the core's context.
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

public final class WindowSurface {
    private final EglCore core;
    private final Surface surface;
    private final boolean releaseSurface;
    private final EGLSurface eglSurface;

    public WindowSurface(EglCore core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface,
                new int[] {EGL14.EGL_NONE}, 0);
    }

    public void makeCurrent() {
        EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context);
    }

    public void setPresentationTime(long nanos) {
        EGLExt.eglPresentationTimeANDROID(core.display, eglSurface, nanos);
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(core.display, eglSurface);
    }

    public void release() {
        EGL14.eglDestroySurface(core.display, eglSurface);
        if (releaseSurface) {
            surface.release();
        }
    }
}
