/*
 * Wraps one Vibrator and chooses its calls by SDK level. From API 26 it builds VibrationEffect
 * objects; below that it uses the older calls that take a duration or a pattern. Amplitudes are
 * used only when the device reports amplitude control.
 */
package unnamed;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.List;

/** Runs the vibrations that VibrationMethodHandler asks for on the device's Vibrator. */
public class VibratorController {
  private final Vibrator vibrator;

  public VibratorController(Vibrator vibrator) {
    this.vibrator = vibrator;
  }

  public Vibrator getVibrator() {
    return vibrator;
  }

  public void vibrate(int duration, int amplitude) {
    if (Build.VERSION.SDK_INT >= 26) {
      // Without amplitude control the requested amplitude is dropped, and DEFAULT_AMPLITUDE is
      // used.
      int strength = vibrator.hasAmplitudeControl() ? amplitude : VibrationEffect.DEFAULT_AMPLITUDE;
      vibrator.vibrate(VibrationEffect.createOneShot(duration, strength));
    } else {
      vibrator.vibrate(duration);
    }
  }

  public void vibratePattern(List<Integer> pattern, int repeat) {
    // Timings alternate off and on durations in milliseconds, starting with off; repeat is the
    // index to loop back to, and -1 plays the pattern once.
    long[] timings = toTimings(pattern);
    if (Build.VERSION.SDK_INT >= 26) {
      vibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
    } else {
      vibrator.vibrate(timings, repeat);
    }
  }

  public void vibrateWithIntensities(List<Integer> pattern, int repeat, List<Integer> intensities) {
    // createWaveform needs as many amplitudes as timings. The fallback plays the timings only and
    // ignores the intensities.
    if (Build.VERSION.SDK_INT >= 26 && vibrator.hasAmplitudeControl()) {
      int[] amplitudes = new int[intensities.size()];
      for (int i = 0; i < amplitudes.length; i++) {
        amplitudes[i] = intensities.get(i);
      }
      vibrator.vibrate(VibrationEffect.createWaveform(toTimings(pattern), amplitudes, repeat));
    } else {
      vibratePattern(pattern, repeat);
    }
  }

  /**
   * Widens each Integer to a long; a null element would throw when it is unboxed.
   */
  private static long[] toTimings(List<Integer> pattern) {
    long[] timings = new long[pattern.size()];
    for (int i = 0; i < timings.length; i++) {
      timings[i] = pattern.get(i);
    }
    return timings;
  }
}
