/*
 * Applies a track strategy, keyed by one fixed track type, to the info value inside a track
 * outcome. The constructor rejects null arguments. advance passes failures through and otherwise
 * overwrites the value in place, returning the same input object.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import com.otaliastudios.transcoder.common.TrackType;

public final class TrackStrategyTransformer extends Transformer<TrackData, TrackOptions> {
    public final TrackType trackType;
    public final TrackStrategy strategy;

    public TrackStrategyTransformer(TrackType trackType, TrackStrategy trackStrategy) {
        super();
        Preconditions.checkNotNullParameter(trackType, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(trackStrategy, Hc6046e76._se_v1("").intern());
        this.trackType = trackType;
        strategy = trackStrategy;
    }

    @Override
    public Outcome<TrackData> advance(Outcome.Input<TrackData> input, boolean force) {
        Preconditions.checkNotNullParameter(input, "");
        // Failure outcomes pass through unchanged
        if (input instanceof Outcome.Failure) {
            return input;
        }
        // This mutates the info object itself, so any holder of this input sees the new value.
        input.getValue().getInfo().value = strategy.apply(
                trackType,
                input.getValue().getInfo().value);
        return input;
    }
}
