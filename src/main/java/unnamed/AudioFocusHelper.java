/*
 * Builds an AudioFocusRequest for the given focus gain, usage and content type, with delayed focus
 * gain enabled and the listener attached, but does not submit it; the caller passes the result to
 * AudioManager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import apkmanager.stringen.v1.Hc6046e76;

public final class AudioFocusHelper {
  @SuppressLint("NewApi")
  public final AudioFocusRequest requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int focusGain, int usage, int contentType) {
    Preconditions.checkNotNullParameter(listener, Hc6046e76._se_v1("").intern());

    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    // Accepting delayed gain means AudioManager.requestAudioFocus can answer
    // AUDIOFOCUS_REQUEST_DELAYED, and the listener then learns of the gain later.
    AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(focusGain).setAudioAttributes(audioAttributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(listener).build();

    Preconditions.checkNotNullExpressionValue(audioFocusRequest, Hc6046e76._se_v1("").intern());
    return audioFocusRequest;
  }
}
