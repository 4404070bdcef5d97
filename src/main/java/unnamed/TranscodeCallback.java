/*
 * Bridges transcoder events back to Flutter. Progress goes over the MethodChannel as a percentage,
 * and the pending MethodChannel.Result is answered with a JSON string of the output's media info
 * on success, or with null when transcoding fails or is cancelled. Dart therefore tells those two
 * outcomes apart from success only by the null.
 */
package unnamed;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import org.json.JSONObject;

public final class TranscodeCallback implements TranscodeListener {

  public final MethodChannel channel;

  public final VideoTranscodePlugin plugin;

  public final Context context;

  public final String outputPath;

  public final MethodChannel.Result result;

  public final boolean deleteInput;

  public final String inputPath;

  @Override
  public void onProgress(double progress) {
    // Progress arrives as a fraction, so 0.25 is sent as 25.0.
    this.channel.invokeMethod(Hc6046e76._se_v1("").intern(), progress * 100.0);
  }

  @Override
  public void onSuccess(int status) {
    try {
      this.channel.invokeMethod(Hc6046e76._se_v1("").intern(), 100.0);
      // If reading the info throws, no reply has been sent yet and the input file is kept; the
      // throwable leaves onSuccess unchanged through rethrow.
      JSONObject json = (new MediaInfoReader(this.plugin.getChannelName())).readInfo(this.context, this.outputPath);
      json.put(Hc6046e76._se_v1("").intern(), false);
      this.result.success(json.toString());
      // The input is deleted only when requested, and only after the reply has been sent.
      if (this.deleteInput) {
        (new File(this.inputPath)).delete();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void onFailure(Throwable e) {
    Preconditions.checkParameterNotNull(e, Hc6046e76._se_v1("").intern());
    // The error itself is not forwarded; Dart receives null, as with cancellation.
    this.result.success(null);
  }

  @Override
  public void onCancelled() {
    this.result.success(null);
  }

  public TranscodeCallback(MethodChannel channel, VideoTranscodePlugin plugin, Context context, String outputPath,
      MethodChannel.Result result, boolean deleteInput, String inputPath) {
    this.channel = channel;
    this.plugin = plugin;
    this.context = context;
    this.outputPath = outputPath;
    this.result = result;
    this.deleteInput = deleteInput;
    this.inputPath = inputPath;
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
