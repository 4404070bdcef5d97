// Stand-in for a step of the video transcoding library's engine (served only as an AAR): it takes
// the outcome of the step before it, through the channel that the step before hands in, and gives
// its own outcome to the next one.
package unnamed;

public interface Loadable<Input, InputChannel extends Callback, Output, OutputChannel extends Callback> {
    /** The channel through which the step before hands data to this one. */
    InputChannel getChannel();

    void initialize(OutputChannel next);

    Outcome<Output> advance(Outcome.Input<Input> input, boolean isFirstRequest);

    void release();

    /** What a step does when it has nothing of its own to do at start or at the end. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void initialize(Loadable<?, ?, ?, ?> step, Callback next) {
        }

        public static void release(Loadable<?, ?, ?, ?> step) {
        }
    }
}
