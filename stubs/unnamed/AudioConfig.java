// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). Audio re-encoded to a channel count and sample rate
// (-1 keeps the input's). This stand-in keeps the values and encodes nothing.
package unnamed;

public class AudioConfig implements AudioStrategy {
    public final int channels;
    public final int sampleRate;

    private AudioConfig(int channels, int sampleRate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int channels = -1;
        private int sampleRate = -1;

        public Builder channels(int channels) {
            this.channels = channels;
            return this;
        }

        public Builder sampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(channels, sampleRate);
        }
    }
}
