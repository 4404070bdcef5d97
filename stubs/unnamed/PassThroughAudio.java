// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). Audio kept as it is.
package unnamed;

public class PassThroughAudio implements AudioStrategy {
}
