// Stand-in for the encoder data of the video transcoding library (served only as an AAR); frames
// drawn on the encoder's surface carry none, so the sink passes an empty one on.
package unnamed;

public final class SinkOutput {
    public static final Companion Companion = new Companion();

    private SinkOutput() {
    }

    public static final class Companion {
        private static final SinkOutput EMPTY = new SinkOutput();

        public SinkOutput create() {
            return EMPTY;
        }
    }
}
