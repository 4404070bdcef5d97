/*
 * On attach, gets the system vibrator, opens a method channel on the engine's messenger and routes
 * its calls through VibratorController to VibrationMethodHandler. On detach, it clears the handler
 * and drops the channel.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import apkmanager.stringen.v1.Hc6046e76;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/** The vibration plugin: opens its channel and hands its calls to VibrationMethodHandler. */
public class PluginAfterUrlLauncher implements FlutterPlugin {
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    Vibrator vibrator = (Vibrator) binding.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    // The channel name is what Hc6046e76._se_v1 returns, interned.
    channel = new MethodChannel(binding.getBinaryMessenger(), Hc6046e76._se_v1("").intern());
    channel.setMethodCallHandler(new VibrationMethodHandler(new VibratorController(vibrator)));
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
  }
}
