// Stand-in for the channel of track data in the video transcoding library (served only as an AAR).
package unnamed;

public interface TrackOptions extends Callback {
}
