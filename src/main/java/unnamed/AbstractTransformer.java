package unnamed;

public abstract class AbstractTransformer<Input, InputChannel extends Callback, Output, OutputChannel extends Callback>
        extends ChannelStage<Input, InputChannel, Output, OutputChannel> {
    @Override
    public final Outcome<Output> advance(Outcome.Input<Input> outcome, boolean isFirstRequest) {
        if (isFirstRequest) {
            if (outcome instanceof Outcome.Failure) {
                onRetryRequest(outcome.getValue());
            } else {
                onFirstRequest(outcome.getValue());
            }
        }
        return buildOutcome();
    }

    /**
     * Handles the value of an outcome that is not a {@code Failure}.
     *
     * @param value Input value to process
     */
    public abstract void onFirstRequest(Input value);

    /**
     * Builds the outcome returned from {@link #advance}.
     *
     * @return The outcome to return
     */
    public abstract Outcome<Output> buildOutcome();

    /**
     * Handles the value of a {@code Failure} outcome.
     *
     * @param value The value carried by the outcome
     */
    public abstract void onRetryRequest(Input value);
}
