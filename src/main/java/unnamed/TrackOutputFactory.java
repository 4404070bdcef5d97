package unnamed;

/** Makes the {@link TrackSink} of a track, by id and track type. */
public interface TrackOutputFactory {
    TrackSink createTrack(int id, int type);
}
