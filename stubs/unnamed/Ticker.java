// Stand-in for the frame dropper of the video transcoding library (served only as an AAR): whether
// the frame at the given time is to be kept.
package unnamed;

public interface Ticker {
    boolean tick(long durationMicroseconds);
}
