package unnamed;

import java.lang.ref.WeakReference;

/** A stream of a call, given a connection from the pool. */
public final class StreamAllocation {
    /** Where the call was made, reported if the stream is leaked. */
    public final Object callStackTrace;
    public RealConnection connection;

    public StreamAllocation(Object callStackTrace) {
        this.callStackTrace = callStackTrace;
    }

    public void acquire(RealConnection connection) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.allocations.add(new StreamAllocationReference(this, callStackTrace));
    }

    public static final class StreamAllocationReference extends WeakReference<StreamAllocation> {
        public final Object callStackTrace;

        public StreamAllocationReference(StreamAllocation referent, Object callStackTrace) {
            super(referent);
            this.callStackTrace = callStackTrace;
        }
    }
}
