/*
 * Dispatches Flutter method-channel calls to a VibratorController. The method name is first mapped
 * to an index through a hash switch confirmed by equals, and a second switch then runs the action.
 * Unknown names leave the index at -1 and reply notImplemented. Each handled call replies exactly
 * once.
 */
package unnamed;

import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class VibrationMethodHandler implements MethodChannel.MethodCallHandler {
    public final VibratorController vibrator;

    public VibrationMethodHandler(VibratorController vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        int index = -1;
        String str = call.method;
        // call.method must be non-null here, since a null name would throw before notImplemented
        // is reached.
        switch (call.method.hashCode()) {
            case -1367724422:
                if (str.equals(Hc6046e76._se_v1("").intern()))
                    index = 0;
                break;
            case 451310959:
                if (str.equals(Hc6046e76._se_v1("").intern()))
                    index = 2;
                break;
            case 890723587:
                if (str.equals(Hc6046e76._se_v1("").intern()))
                    index = 3;
                break;
            case 86129172:
                if (str.equals(Hc6046e76._se_v1("").intern()))
                    index = 1;
                break;
        }
        switch (index) {
            default:
                result.notImplemented();
                break;

            case 3:
                // Index 3 answers true unconditionally, without consulting the vibrator.
                result.success(Boolean.valueOf(true));
                break;

            case 2:
                // All five arguments are read up front. The Integer casts unbox, so a missing int
                // argument throws NullPointerException, and both lists must be non-null.
                int duration = ((Integer)call.argument(Hc6046e76._se_v1("").intern())).intValue();
                List<Integer> pattern = (List<Integer>)call.argument(Hc6046e76._se_v1("").intern());
                int repeat = ((Integer)call.argument(Hc6046e76._se_v1("").intern())).intValue();
                List<Integer> intensities = (List<Integer>)call.argument(Hc6046e76._se_v1("").intern());
                int amplitude = ((Integer)call.argument(Hc6046e76._se_v1("").intern())).intValue();
                // Precedence: a non-empty pattern with intensities wins, then a pattern alone, and
                // otherwise a one-shot vibration using duration and amplitude.
                if (pattern.size() > 0 && intensities.size() > 0) {
                    this.vibrator.vibrateWithIntensities(pattern, repeat, intensities);
                } else if (pattern.size() > 0) {
                    this.vibrator.vibratePattern(pattern, repeat);
                } else {
                    this.vibrator.vibrate(duration, amplitude);
                }
                result.success(null);
                break;

            case 1:
                // Amplitude control is only queried on API 26 and later; older devices report
                // false.
                if (Build.VERSION.SDK_INT >= 26) {
                    result.success(Boolean.valueOf(this.vibrator.getVibrator().hasAmplitudeControl()));
                } else {
                    result.success(Boolean.valueOf(false));
                }
                break;

            case 0:
                this.vibrator.getVibrator().cancel();
                result.success(null);
                break;
        }
    }
}
