/*
 * Wraps an OpenGL ES 2.0 shader object as its handle and type. The source constructor compiles
 * through Companion.compileShader, which either returns a compiled handle or deletes the shader
 * and throws. delete releases the GL object. GLES20 calls must run on a thread with a current GL
 * context.
 */
package unnamed;

import android.opengl.GLES20;

import apkmanager.stringen.v1.Hc6046e76;

public final class GlShader {
  public final int handle;
  public final int type;
  public static final Companion Companion = new Companion((ConstructorMarker) null);

  public final int getHandle() {
    return handle;
  }

  public GlShader(int type, int handle) {
    this.type = type;
    this.handle = handle;
  }

  public GlShader(int type, String source) {
    this(type, checkedCompile(type, source));
  }

  // The source check has to run before the delegating constructor call
  private static int checkedCompile(int type, String source) {
    Preconditions.checkNotNullParameter(source, Hc6046e76._se_v1("").intern());
    return Companion.compileShader(type, source);
  }

  public final void delete() {
    // Leaves handle unchanged, so using this object after delete refers to a released GL name.
    GLES20.glDeleteShader(UnsignedInt.of(this.handle));
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(ConstructorMarker marker) {
      this();
    }

    public final int compileShader(int type, String source) {
      int shaderHandle = UnsignedInt.of(GLES20.glCreateShader(UnsignedInt.of(type)));
      Trace.check(Preconditions.stringPlus(Hc6046e76._se_v1("").intern(), type));
      GLES20.glShaderSource(shaderHandle, source);
      GLES20.glCompileShader(shaderHandle);
      int[] status = new int[1];
      GLES20.glGetShaderiv(shaderHandle, GlConstants.getCompileStatus(), status, 0);
      // A zero status means compilation failed. The info log is read into the message before
      // glDeleteShader because it can't be queried once the shader is gone, and the full source is
      // appended for context.
      if (status[0] == 0) {
        String errorMsg = Hc6046e76._se_v1("").intern() + type + Hc6046e76._se_v1("").intern() + GLES20.glGetShaderInfoLog(shaderHandle) + Hc6046e76._se_v1("").intern() + source;
        GLES20.glDeleteShader(shaderHandle);
        throw new RuntimeException(errorMsg);
      }

      return shaderHandle;
    }

    /**
     * Static form that forwards to the given companion instance.
     */
    public static final int compileShader(Companion companion, int type, String source) {
      return companion.compileShader(type, source);
    }
  }
}
