/*
 * Immutable value holding a time span in microseconds and a key-frame flag, with equality and
 * hashing over all three fields.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public final class MediaSegment {
    public final long endUs;

    public final boolean keyFrame;

    public final long startUs;

    public MediaSegment(long startUs, long endUs, boolean keyFrame) {
        // No ordering between startUs and endUs is enforced here.
        this.startUs = startUs;
        this.endUs = endUs;
        this.keyFrame = keyFrame;
    }

    public final boolean isKeyFrame() {
        return this.keyFrame;
    }

    public final long getEndUs() {
        return endUs;
    }

    public final long getStartUs() {
        return startUs;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MediaSegment)) {
            return false;
        }
        MediaSegment mediaSegment = (MediaSegment)object;
        if (this.startUs != mediaSegment.startUs) {
            return false;
        }
        if (this.endUs != mediaSegment.endUs) {
            return false;
        }
        return this.keyFrame == mediaSegment.keyFrame;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme so equal segments hash equally.
        // For example, start 0, end 0 and keyFrame false give (0*31+0)*31+1237 = 1237.
        return ((Long.hashCode(this.startUs) * 31 + Long.hashCode(this.endUs)) * 31) + Boolean.hashCode(this.keyFrame);
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern() + this.startUs + Hc6046e76._se_v1("").intern() + this.endUs + Hc6046e76._se_v1("").intern() + this.keyFrame + "";
    }
}
