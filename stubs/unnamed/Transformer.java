// Stand-in for a step of the video transcoding library's engine (served only as an AAR) that changes
// the data it passes on, so the channel it takes data through is the one of the next step.
package unnamed;

public abstract class Transformer<Data, Channel extends Callback> extends ChannelStage<Data, Channel, Data, Channel> {
    @Override
    public Channel getChannel() {
        return getNext();
    }
}
