package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VibrationMethodHandlerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

  // J4: the vibration plugin hands its channel's calls to VibrationMethodHandler. The method names
  // are the hidden "" (hashCode 0, no case): vibrate, cancel and the queries end in notImplemented.
  @Test
  public void channelCallReachesTheHandlerAndEndsInNotImplemented() {
    DartExecutor dart = new DartExecutor();
    new PluginAfterUrlLauncher().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, dart));
    DartExecutor.Reply reply = dart.call("", new MethodCall("", Map.of("", 100)));
    assertTrue(reply.notImplemented);
    assertFalse(shadowOf(vibrator).isVibrating());
  }

  // J4: what the vibrate branch runs, on the device's Vibrator (no amplitude control here).
  @Test
  public void controllerVibratesForDurationPatternAndIntensities() {
    VibratorController controller = new VibratorController(vibrator);
    controller.vibrate(100, 255);
    assertTrue(shadowOf(vibrator).isVibrating());
    assertEquals(100, shadowOf(vibrator).getMilliseconds());

    List<Integer> pattern = Arrays.asList(0, 50, 100);
    controller.vibrateWithIntensities(pattern, 1, Arrays.asList(0, 255, 0));
    assertArrayEquals(new long[] {0, 50, 100}, shadowOf(vibrator).getPattern());
    assertEquals(1, shadowOf(vibrator).getRepeat());
  }
}
