// Stand-in for an encoded sample of the video transcoding library (served only as an AAR): its bytes,
// time, codec flags and what gives its buffer back once it is written.
package unnamed;

import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;

public final class Sample {
    private final ByteBuffer buffer;
    private final long timeUs;
    private final int flags;
    private final Function0<UnitValue> release;

    public Sample(ByteBuffer buffer, long timeUs, int flags, Function0<UnitValue> release) {
        this.buffer = buffer;
        this.timeUs = timeUs;
        this.flags = flags;
        this.release = release;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getTimeUs() {
        return timeUs;
    }

    public int getFlags() {
        return flags;
    }

    public Function0<UnitValue> getRelease() {
        return release;
    }
}
