// Stand-in for the channel type of the video transcoding library's engine (served only as an AAR):
// what a step hands its data through. Type is the channel of a step that takes nothing but timing.
package unnamed;

public interface Callback {
    enum Type implements Callback {
        VIDEO
    }
}
