// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). How the video track is written: a size bound, bit rate,
// frame rate and key frame interval. This stand-in keeps the values and encodes nothing.
package unnamed;

public class VideoConfig {
    public final int minorMax;
    public final int majorMax;
    public final long bitRate;
    public final int frameRate;
    public final float keyFrameInterval;

    private VideoConfig(Builder builder) {
        minorMax = builder.minorMax;
        majorMax = builder.majorMax;
        bitRate = builder.bitRate;
        frameRate = builder.frameRate;
        keyFrameInterval = builder.keyFrameInterval;
    }

    /** The longer side at most size. */
    public static Builder maxSize(int size) {
        return maxSize(Integer.MAX_VALUE, size);
    }

    /** The shorter side at most minor, the longer at most major. */
    public static Builder maxSize(int minor, int major) {
        Builder builder = new Builder();
        builder.minorMax = minor;
        builder.majorMax = major;
        return builder;
    }

    public static class Builder {
        private int minorMax = Integer.MAX_VALUE;
        private int majorMax = Integer.MAX_VALUE;
        private long bitRate = -1;
        private int frameRate = 30;
        private float keyFrameInterval = 3F;

        public Builder bitRate(long bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder keyFrameInterval(float seconds) {
            this.keyFrameInterval = seconds;
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
