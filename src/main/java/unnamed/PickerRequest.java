package unnamed;

/** What {@link MediaPicker} is asked to pick. */
public final class PickerRequest {
    public final MediaPicker.MediaType2 mediaType;

    public PickerRequest(MediaPicker.MediaType2 mediaType) {
        this.mediaType = mediaType;
    }

    public MediaPicker.MediaType2 getMediaType() {
        return mediaType;
    }
}
