package unnamed;

/** A reader of the payload of an elementary stream. */
public interface PayloadReader {
    /**
     * Gives the tracks of a stream their ids: the first id, then each next one a step further. The
     * format id is the track id with the given prefix.
     */
    final class IdGenerator {
        private final String prefix;
        private final int firstTrackId;
        private final int step;
        private int trackId = Integer.MIN_VALUE;

        public IdGenerator(String prefix, int firstTrackId, int step) {
            this.prefix = prefix;
            this.firstTrackId = firstTrackId;
            this.step = step;
        }

        public void nextId() {
            trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + step;
        }

        public int trackId() {
            checkStarted();
            return trackId;
        }

        public String formatId() {
            checkStarted();
            return prefix + trackId;
        }

        private void checkStarted() {
            if (trackId == Integer.MIN_VALUE) {
                throw new IllegalStateException();
            }
        }
    }
}
