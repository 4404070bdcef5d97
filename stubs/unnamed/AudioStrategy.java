// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). How the audio track is written.
package unnamed;

public interface AudioStrategy {
}
