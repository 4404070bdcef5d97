/*
 * Tracks the audio settings for a voice-call session and applies them to the system AudioManager.
 * The constructor sets call-style defaults, and the setters change them. Their values are read
 * only when requestFocus runs, so the setters must be called before it. The expected order is
 * saveState, then requestFocus, then restoreState: saveState records the system mode, microphone
 * mute and speakerphone state, and restoreState puts them back and gives up the focus that
 * requestFocus took. Focus handling is split by API level: AudioFocusRequest objects from O
 * onward, and the listener-based calls before that.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

public final class AudioRouteController {

    public final EventReporter reporter;

    public final Context context;

    public final AudioManager audioManager;

    public final SdkVersionProvider sdkProvider;

    public final AudioFocusHelper requestFactory;

    /**
     * The same listener is passed when focus is requested and when it is abandoned on the pre-O
     * branch, where the platform matches the abandon call to the listener it was given.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener;

    public int mode;

    public int focusGain;

    public int usage;

    public int contentType;

    /**
     * Used only on the pre-O branch; the constructor never sets it, so it stays 0 unless
     * setStreamType is called.
     */
    public int streamType;

    /**
     * Set only on the O+ branch and kept so that restoreState can abandon the exact request object
     * that was granted.
     */
    public AudioFocusRequest focusRequest;

    /**
     * Written by saveState and read by restoreState; if saveState never ran, restoreState applies
     * mode 0 and false for both flags.
     */
    public int savedMode;

    public boolean savedMicMute;

    public boolean savedSpeakerphone;

    /**
     * Each argument is null-checked before any field is assigned, so a failed check leaves no
     * partly built instance.
     */
    public AudioRouteController(Context context, EventReporter reporter, AudioManager audioManager, SdkVersionProvider sdkProvider, AudioFocusHelper requestFactory, AudioManager.OnAudioFocusChangeListener focusListener) {
        Preconditions.checkNotNullParameter(context, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(reporter, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(audioManager, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(sdkProvider, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(requestFactory, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(focusListener, Hc6046e76._se_v1("").intern());

        this.context = context;
        this.reporter = reporter;
        this.audioManager = audioManager;
        this.sdkProvider = sdkProvider;
        this.requestFactory = requestFactory;
        this.focusListener = focusListener;
        this.mode = AudioManager.MODE_IN_COMMUNICATION;
        this.focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        this.usage = AudioAttributes.USAGE_VOICE_COMMUNICATION;
        this.contentType = AudioAttributes.CONTENT_TYPE_SPEECH;
    }

    public final void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public final void setFocusGain(int gain) {
        this.focusGain = gain;
    }

    public final void setUsage(int usage) {
        this.usage = usage;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Must run before requestFocus, because requestFocus changes the mode and the snapshot would
     * then record the altered value.
     */
    public final void saveState() {
        savedMode = audioManager.getMode();
        savedMicMute = audioManager.isMicrophoneMute();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
    }

    @SuppressLint("NewApi")
    public final void requestFocus() {
        if (sdkProvider.getSdkInt() >= Build.VERSION_CODES.O) {
            // The factory builds the request from the current gain, usage and content type; if it
            // returns null, no focus is requested, but the mode is still set below.
            focusRequest = requestFactory.requestAudioFocus(focusListener, focusGain, usage, contentType);
            if (focusRequest != null) {
                audioManager.requestAudioFocus(focusRequest);
            }
        } else {
            audioManager.requestAudioFocus(focusListener, streamType, focusGain);
        }
        // The mode is switched whether or not focus was granted, since the return value of
        // requestAudioFocus is not checked.
        audioManager.setMode(mode);
    }

    @SuppressLint("NewApi")
    public final void restoreState() {
        // The mode is restored before focus is released, in the reverse order of requestFocus.
        audioManager.setMode(savedMode);
        setMicrophoneMute(savedMicMute);
        setSpeakerphone(savedSpeakerphone);
        if (sdkProvider.getSdkInt() >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
            // Cleared even when it is already null, so a second restoreState has no request left
            // to abandon.
            focusRequest = null;
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Returns the PackageManager's answer for one feature name and logs through the reporter only
     * when the feature is present.
     */
    public final boolean checkSystemFeature() {
        boolean hasFeature = context.getPackageManager()
                .hasSystemFeature(Hc6046e76._se_v1("").intern());
        if (hasFeature) {
            reporter.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        return hasFeature;
    }

    public final void setSpeakerphone(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    public final void setMicrophoneMute(boolean mute) {
        audioManager.setMicrophoneMute(mute);
    }

    /**
     * True starts a Bluetooth SCO link and false stops it; no state is kept here, so callers must
     * pair the two calls themselves.
     */
    public final void setBluetoothSco(boolean on) {
        if (on) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.stopBluetoothSco();
        }
    }

}
