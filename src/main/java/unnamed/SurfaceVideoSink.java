/*
 * Presents video frames on an externally supplied Surface through an EGL window surface.
 * initialize must run first to create the window surface and make it current; each advance then
 * stamps and swaps one frame, and release frees the window surface before its EGL context.
 */
package unnamed;

import android.opengl.EGL14;
import android.view.Surface;

/** Adapts an externally created {@link Surface} into a video sink. */
public final class SurfaceVideoSink implements Loadable<Long, Callback, SinkOutput, SurfaceOutput> {
  @Override
  public Callback.Type getChannel() {
    return type;
  }

  public final Callback.Type type = Callback.Type.VIDEO;
  public final EglCore eglContext = new EglCore(EGL14.EGL_NO_CONTEXT, 1);

  public WindowSurface codec;

  @Override
  public void initialize(SurfaceOutput output) {
    Loadable.DefaultImpls.initialize(this, output);
    Surface surface = output.getSurface();
    Preconditions.checkNotNull(surface);
    codec = new WindowSurface(eglContext, surface, false);
    codec.makeCurrent();
  }

  @Override
  public Outcome<SinkOutput> advance(
      Outcome.Input<Long> timestamp, boolean isEndOfSource) {
    // A failed input skips drawing and yields a failed output.
    if (timestamp instanceof Outcome.Failure) {
      return new Outcome.Failure<>(SinkOutput.Companion.create());
    }
    // The timestamp is scaled by 1000, so 33 becomes 33000.
    codec.setPresentationTime(timestamp.getValue() * 1000);
    codec.swapBuffers();
    return new Outcome.Input<>(SinkOutput.Companion.create());
  }

  @Override
  public void release() {
    codec.release();
    eglContext.release();
  }
}
