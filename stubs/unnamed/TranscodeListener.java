// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). The transcoder reports to this listener on the looper of the
// thread that started it.
package unnamed;

public interface TranscodeListener {
    void onProgress(double progress);

    void onSuccess(int successCode);

    void onFailure(Throwable exception);

    void onCancelled();
}
