// Stand-in for the step result of the video transcoding library's engine (served only as an AAR):
// Input carries a value on to the next step; Failure carries the last value, at the end of the stream.
package unnamed;

public abstract class Outcome<T> {
    public static class Input<T> extends Outcome<T> {
        private final T value;

        public Input(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static class Failure<T> extends Input<T> {
        public Failure(T value) {
            super(value);
        }
    }
}
