/*
 * Robolectric tests of how the generated registrant adds plugins. The first test starts
 * MainActivity and checks three things: the engine's activity control surface lists FILE_ORDER's
 * classes in that order, the FileOpenerPlugin at index 1 holds the activity and its application,
 * and a method call sent through the Dart executor ends not implemented. It also logs the
 * manifest's declared components. The second test calls GeneratedPluginRegistrant.registerWith on
 * an engine whose registry throws for FileOpenerPlugin. It then checks that registration goes on
 * for the other plugins, in order, and that exactly one error log carries the thrown exception.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.FileOpenerPlugin;
import unnamed.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GeneratedPluginRegistrantTest {
  /**
   * Simple class names in the order the registrant adds them. There are 48 entries, so
   * FileOpenerPlugin sits at index 1, and failing it alone leaves the 47 that the second test
   * counts. Names are compared by getSimpleName, so the package of each class plays no part.
   */
  private static final List<String> FILE_ORDER = Arrays.asList(
      "PluginBeforeApkInstaller", "FileOpenerPlugin", "PluginAfterApkInstaller", "CameraPlugin",
      "FirstPluginAfterCamera", "SecondPluginAfterCamera", "ThirdPluginAfterCamera",
      "FourthPluginAfterCamera", "FilePickerPlugin", "PluginAfterFilePicker",
      "FlutterBackgroundPlugin", "FirstPluginAfterBackground", "SecondPluginAfterBackground",
      "InAppWebViewFlutterPlugin", "PluginAfterInAppWebView", "FlutterLocalNotificationsPlugin",
      "PluginAfterLocalNotifications", "FlutterOpenimLiveAlertPlugin", "FlutterOpenimSdkPlugin",
      "FlutterAndroidLifecyclePlugin", "FlutterWebRTCPlugin", "GetuiflutPlugin",
      "FirstPluginAfterGetui", "SecondPluginAfterGetui", "ImagePickerPlugin",
      "FirstPluginAfterImagePicker", "SecondPluginAfterImagePicker", "LocalAuthPlugin",
      "MapLauncherPlugin", "FirstPluginAfterMapLauncher", "SecondPluginAfterMapLauncher",
      "PathProviderPlugin", "FirstPluginAfterPathProvider", "SecondPluginAfterPathProvider",
      "ThirdPluginAfterPathProvider", "FourthPluginAfterPathProvider",
      "FifthPluginAfterPathProvider", "SixthPluginAfterPathProvider",
      "SeventhPluginAfterPathProvider", "SharedPreferencesPlugin",
      "FirstPluginAfterSharedPreferences", "SecondPluginAfterSharedPreferences",
      "ThirdPluginAfterSharedPreferences", "UrlLauncherPlugin", "PluginAfterUrlLauncher",
      "VideoTranscodePlugin", "VideoPlayerPlugin", "PluginAfterVideoPlayer");

  // J1: the launcher starts, the host has the registrant add every plugin, in the file's order.
  // README's start command runs this test: the host logs each plugin as it is added.
  @Test
  public void mainActivityStartAddsEveryPluginInFileOrder() throws Exception {
    // setup() runs the activity through its start-up lifecycle, so the host has already registered
    // the plugins by the time the engine is read.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Logged before any assertion, so the component list is still printed when a later check
    // fails.
    logDeclaredComponents(activity);
    FlutterEngine engine = activity.getFlutterEngine();
    // The list is compared whole, so a missing, extra or reordered plugin all fail the next
    // assertion.
    List<FlutterPlugin> plugins = engine.getActivityControlSurface().getAll();
    assertEquals(FILE_ORDER, plugins.stream().map(p -> p.getClass().getSimpleName()).collect(Collectors.toList()));
    // The cast is safe only because the assertion above has just shown that index 1 is
    // FileOpenerPlugin.
    FileOpenerPlugin opener = (FileOpenerPlugin) plugins.get(1);
    // assertSame checks identity: the plugin must keep the activity object itself and the
    // Application as its context, not a copy or the activity in both places.
    assertSame(activity, opener.activity);
    assertSame(activity.getApplication(), opener.context);

    // Every channel name is the hidden "": the file opener's handler was replaced by the later plugins'
    // on that one name, so a call that it would answer with true ends in notImplemented.
    DartExecutor.Reply reply = engine.getDartExecutor().call("", new MethodCall("", null));
    assertTrue(reply.notImplemented);
    // getNextStartedActivity takes from the shadow's queue of launched intents, so null here means
    // the call started no activity at all.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  // For the README's start command: what the manifest declares, as Android knows it at the start.
  private static void logDeclaredComponents(MainActivity activity) throws Exception {
    // The four GET_ flags are OR-ed so that one lookup fills all four component arrays of
    // PackageInfo.
    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_PROVIDERS);
    // kinds and declared are parallel arrays: kinds[i] labels the components in declared[i], so
    // both must keep the same order.
    String[] kinds = {"activity", "service", "receiver", "provider"};
    ComponentInfo[][] declared = {info.activities, info.services, info.receivers, info.providers};
    for (int i = 0; i < kinds.length; i++) {
      // PackageInfo leaves an array null when the package declares nothing of that kind, so null
      // is read as an empty array and that kind is skipped.
      for (ComponentInfo component : declared[i] == null ? new ComponentInfo[0] : declared[i]) {
        // One verbose line per component under the tag AppStart, for example "Declared component:
        // activity " followed by the class name.
        Log.v("AppStart", "Declared component: " + kinds[i] + " " + component.name);
      }
    }
  }

  // One try of the registrant covers a plugin's constructor and its add alike: here the add fails.
  @Test
  public void aPluginThatFailsIsLoggedAndTheRestAreAdded() {
    // Collects every plugin the fake registry accepts, in call order.
    List<FlutterPlugin> added = new ArrayList<>();
    // A single instance is kept so that the logged throwable can be matched to it by identity.
    RuntimeException failure = new IllegalStateException();
    // An anonymous FlutterEngine subclass, so that only the plugin registry is swapped while the
    // rest of the engine is built normally.
    FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication()) {
      @Override
      public PluginRegistry getPlugins() {
        // The registry is given as a lambda, so each add the registrant makes lands here with the
        // plugin it built.
        return plugin -> {
          if (plugin instanceof FileOpenerPlugin) {
            // Only the add fails here, which shows that the registrant's guard also covers a
            // failing add, not just a failing constructor.
            throw failure;
          }
          added.add(plugin);
        };
      }
    };
    // Called directly rather than through an activity start, so only the registrant's own loop is
    // exercised.
    GeneratedPluginRegistrant.registerWith(engine);
    // 48 names minus the one that throws leaves 47 plugins added.
    assertEquals(47, added.size());
    // FILE_ORDER.get(2) is PluginAfterApkInstaller; finding it at position 1 of added shows that
    // registration went straight on after the failing plugin at index 1.
    assertEquals(FILE_ORDER.get(2), added.get(1).getClass().getSimpleName());
    // Keeps only the ERROR-level entries that Robolectric captured from android.util.Log.
    List<ShadowLog.LogItem> errors = ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR)
        .collect(Collectors.toList());
    assertEquals(1, errors.size());
    // Identity with the thrown exception proves that the failure was logged with its own
    // throwable, not with a wrapper.
    assertSame(failure, errors.get(0).throwable);
  }
}
