/*
 * Tests AudioRouteController against Robolectric's shadow AudioManager, with the SDK level passed
 * in as a lambda so that each focus path can be chosen. At 26 the controller must ask for
 * transient focus with a built AudioFocusRequest for voice communication and switch the mode to
 * in-communication. restoreState must then abandon that same request and set the mode back to
 * normal. At 25 it must use the stream-and-listener form and abandon focus with the same listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class AudioRouteControllerTest {
    /**
     * A no-op listener held in a field, so both tests can check by identity that the controller
     * passes this exact object to the manager.
     */
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> { };

    /**
     * Builds a controller with a logger that drops every message, the given manager, a fixed SDK
     * level, a new AudioFocusHelper and the shared listener.
     */
    private AudioRouteController controller(AudioManager audioManager, int sdk) {
        return new AudioRouteController(RuntimeEnvironment.getApplication(), (tag, message) -> { },
                audioManager, () -> sdk, new AudioFocusHelper(), listener);
    }

    @Test
    public void asksForFocusWithABuiltRequestFromOreoOnAndGivesItUpOnRestore() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadow = shadowOf(audioManager);
        // 26 is the Android O API level, the lowest value that takes the request-object path.
        AudioRouteController controller = controller(audioManager, 26);
        // saveState runs before focus is taken, so restoreState later has a saved state to return
        // to.
        controller.saveState();

        controller.requestFocus();
        // The shadow records the last request; its audioFocusRequest field is the platform object
        // the controller built.
        AudioFocusRequest request = shadow.getLastAudioFocusRequest().audioFocusRequest;
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.getFocusGain());
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, request.getAudioAttributes().getUsage());
        assertEquals(AudioAttributes.CONTENT_TYPE_SPEECH, request.getAudioAttributes().getContentType());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());

        controller.restoreState();
        // assertSame shows the controller keeps the request it made and hands the same object back
        // when abandoning.
        assertSame(request, shadow.getLastAbandonedAudioFocusRequest());
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
    }

    @Test
    public void beforeOreoAsksForFocusOnTheStreamWithTheListener() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        // 25 is one below the Android O level, which selects the older stream-based request.
        AudioRouteController controller = controller(audioManager, 25);
        // The stream type is set before requesting, because the request that follows is checked to
        // carry it.
        controller.setStreamType(AudioManager.STREAM_VOICE_CALL);

        controller.requestFocus();
        ShadowAudioManager.AudioFocusRequest request = shadowOf(audioManager).getLastAudioFocusRequest();
        assertSame(listener, request.listener);
        assertEquals(AudioManager.STREAM_VOICE_CALL, request.streamType);
        // The older path asks for the same transient gain as the request-object path.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.durationHint);

        controller.restoreState();
        // Abandoning on this path works by listener, so the controller has to keep the listener it
        // registered with.
        assertSame(listener, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
    }
}
