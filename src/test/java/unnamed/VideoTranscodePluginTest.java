/*
 * Covers the Android side of the transcoding plugin. One test sends a call through the plugin's
 * channel, another makes a call to a plugin that was never attached to an engine. The rest run
 * compress jobs that the helper below starts directly on MediaTranscoder with a TranscodeCallback.
 * A successful run must send progress on the plugin's channel, reply with the output's info as
 * JSON and delete the input. A run on a missing file must still reply, with null. The DartExecutor
 * field records every message sent, and the progress values are read from it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoTranscodePluginTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final DartExecutor dart = new DartExecutor();

  // J2: the plugin's channel. Every method name is the hidden "", whose hashCode 0 has no case in
  // the dispatch switch, so each call (compress, thumbnails, info, cache, cancel, log level) ends
  // in notImplemented.
  @Test
  public void channelCallEndsInNotImplemented() {
    VideoTranscodePlugin plugin = new VideoTranscodePlugin();
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, dart));
    DartExecutor.Reply reply = dart.call("", new MethodCall("", Map.of("", "/none")));
    assertTrue(reply.notImplemented);
  }

  @Test
  public void unattachedPluginLogsAndDoesNotReply() throws Exception {
    DartExecutor.Reply reply = new DartExecutor.Reply();
    // Without onAttachedToEngine, the call must only log a warning and must never reply.
    new VideoTranscodePlugin().onMethodCall(new MethodCall("", null), reply);
    assertFalse(reply.replied);
    // The warning has to be the last log entry.
    assertEquals(Log.WARN, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).type);
  }

  // J2: compress as the plugin starts it: the transcoder writes the output, TranscodeCallback sends
  // the progress in percent and replies the output's info, and deletes the input when asked.
  @Test
  public void compressReportsProgressRepliesOutputInfoAndDeletesInput() throws Exception {
    File input = new File(app.getFilesDir(), "in.mp4");
    // The test writes 100,000 bytes whose last byte is nonzero. At the end the output must match
    // them byte for byte, so this run copies the data through unchanged.
    byte[] bytes = new byte[100_000];
    bytes[99_999] = 7;
    Files.write(input.toPath(), bytes);
    String output = new File(app.getFilesDir(), "out.mp4").getPath();
    DartExecutor.Reply reply = transcode(input, output, true);

    List<Map.Entry<String, MethodCall>> sent = dart.getSent();
    // The first progress value is 65.536, that is, 65,536 of the 100,000 input bytes as a percent.
    assertEquals(65.536, (Double) sent.get(0).getValue().arguments, 1e-9);
    // The last progress value must be exactly 100.
    assertEquals(100.0, (Double) sent.get(sent.size() - 1).getValue().arguments, 0);
    JSONObject info = new JSONObject((String) reply.value);
    assertEquals(output, info.getString("path"));
    // The output is a byte copy of the input, so its size is the input's 100,000.
    assertEquals(100_000, info.getLong("filesize"));
    assertFalse(info.getBoolean(""));
    assertArrayEquals(bytes, Files.readAllBytes(new File(output).toPath()));
    // deleteInput was true, so the callback removes the input after success.
    assertFalse(input.exists());
  }

  @Test
  public void failedCompressRepliesNull() throws Exception {
    // No file exists at this path, so the transcode fails; the callback must still reply, with
    // null instead of info.
    DartExecutor.Reply reply = transcode(new File(app.getFilesDir(), "missing.mp4"),
        new File(app.getFilesDir(), "out.mp4").getPath(), true);
    assertTrue(reply.replied);
    assertNull(reply.value);
  }

  /**
   * Runs one compress job with an unattached plugin and the test's DartExecutor behind the
   * channel. It returns the reply once all posted work has run.
   */
  private DartExecutor.Reply transcode(File input, String output, boolean deleteInput) throws Exception {
    VideoTranscodePlugin plugin = new VideoTranscodePlugin();
    DartExecutor.Reply reply = new DartExecutor.Reply();
    TranscodeCallback callback = new TranscodeCallback(new MethodChannel(dart, plugin.getChannelName()), plugin,
        app, output, reply, deleteInput, input.getPath());
    // Audio passes through and video is capped at 340; get() blocks until the transcoder finishes
    // or fails.
    MediaTranscoder.forOutput(output).addSource(new UriInputSource(app, Uri.parse(input.getPath())))
        .setAudioStrategy(new PassThroughAudio()).setVideoStrategy(VideoConfig.maxSize(340).build())
        .setListener(callback).start().get();
    // Idling the main looper runs whatever the callback posted there, so the caller checks the
    // reply and the sent messages only after that work is done.
    shadowOf(Looper.getMainLooper()).idle();
    return reply;
  }
}
