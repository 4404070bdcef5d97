/*
 * Tests FileOpenerPlugin as MainActivity's host registers it; before each test the activity is
 * started and the plugin is taken from index 1 of the control surface. The tests cover the
 * store-page call with its intent data and flags, opening a file through a content URI only when
 * the file has bytes, and the handling of activity results for request code 10086.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.FlutterEngineConnectionRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerPluginTest {
  /**
   * These fields are reset by start before every test, so no test sees another's launched intents
   * or plugin state.
   */
  private MainActivity activity;
  private FlutterEngineConnectionRegistry host;
  private FileOpenerPlugin plugin;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    host = activity.getFlutterEngine().getActivityControlSurface();
    // Index 1 follows the registration order that GeneratedPluginRegistrantTest checks.
    plugin = (FileOpenerPlugin) host.getAll().get(1);
  }

  // J3 A: both method names are the hidden "", so a call always takes the store-page branch.
  @Test
  public void storePageForTheGivenPackageOrTheAppsOwn() throws Exception {
    DartExecutor.Reply reply = new DartExecutor.Reply();
    // The argument map's only value, com.x, becomes the data string of the launched intent.
    plugin.onMethodCall(new MethodCall("", Map.of("", "com.x")), reply);
    assertEquals(Boolean.TRUE, reply.value);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.x", intent.getDataString());
    // Masking with the same three flags checks that each is set, while ignoring any other flags on
    // the intent.
    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
    assertEquals(flags, intent.getFlags() & flags);

    // With null arguments, no package is given, and the launched intent falls back to the app's
    // own package name.
    plugin.onMethodCall(new MethodCall("", null), new DartExecutor.Reply());
    assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
  }

  // J3 B: a file with bytes is opened through a content URI; a missing or empty one is not.
  @Test
  public void opensAnExistingFileThroughItsContentUri() throws Exception {
    // Two bytes are enough to make the file non-empty, which the open path requires.
    File file = new File(activity.getFilesDir(), "app.apk");
    Files.write(file.toPath(), new byte[] {1, 2});
    DartExecutor.Reply reply = new DartExecutor.Reply();
    plugin.requestOpenFile(file, reply);
    assertEquals(Boolean.TRUE, reply.value);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals("content://" + activity.getPackageName() + file.getCanonicalPath(), intent.getDataString());
    // The read-grant flag lets the receiving app read the content URI.
    assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

    File empty = new File(activity.getFilesDir(), "empty.apk");
    empty.createNewFile();
    // Covers both refusals: a file that does not exist and one of zero length; each gets false.
    for (File notOpened : new File[] {new File(activity.getFilesDir(), "missing.apk"), empty}) {
      reply = new DartExecutor.Reply();
      plugin.requestOpenFile(notOpened, reply);
      assertEquals(Boolean.FALSE, reply.value);
    }
    // Neither refusal launched anything.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  // J3 retry: the host hands result 10086 to the plugin, which takes it only when OK. openFile has
  // already replied and cleared the pending file, so the retry opens nothing and replies no more.
  @Test
  public void resultTenThousandEightySixIsTakenAndRetriesNothing() throws Exception {
    File file = new File(activity.getFilesDir(), "app.apk");
    Files.write(file.toPath(), new byte[] {1});
    plugin.requestOpenFile(file, new DartExecutor.Reply());
    ShadowActivity shadow = shadowOf(activity);
    // Takes the launch made by requestOpenFile off the queue, so the final null check sees only
    // what the result handling might start.
    shadow.getNextStartedActivity();

    // The right request code with RESULT_CANCELED is not taken.
    assertFalse(host.onActivityResult(10086, Activity.RESULT_CANCELED, null));
    // RESULT_OK under another request code is not taken either.
    assertFalse(host.onActivityResult(1, Activity.RESULT_OK, null));
    assertTrue(host.onActivityResult(10086, Activity.RESULT_OK, null));
    assertNull(plugin.pendingFile);
    assertNull(shadow.getNextStartedActivity());
  }
}
