// Stand-in for ExoPlayer's Format (com.google.android.exoplayer2:exoplayer-common, served only as an
// AAR; names as the app's shrunk copy has them): the fields the app's copies read, and the builder
// they make a caption format with.
package com.google.android.exoplayer2;

import java.util.List;

public final class m {
    /** Format id. */
    public final String a;
    /** Language. */
    public final String c;
    /** Selection flags. */
    public final int d;
    /** Sample MIME type. */
    public final String l;
    /** Initialization data. */
    public final List<byte[]> n;
    /** Accessibility channel. */
    public final int D;

    private m(b builder) {
        a = builder.id;
        c = builder.language;
        d = builder.selectionFlags;
        l = builder.sampleMimeType;
        n = builder.initializationData;
        D = builder.accessibilityChannel;
    }

    public static final class b {
        private String id;
        private String language;
        private int selectionFlags;
        private String sampleMimeType;
        private List<byte[]> initializationData;
        private int accessibilityChannel = -1;

        public b U(String id) {
            this.id = id;
            return this;
        }

        public b g0(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public b i0(int selectionFlags) {
            this.selectionFlags = selectionFlags;
            return this;
        }

        public b X(String language) {
            this.language = language;
            return this;
        }

        public b H(int accessibilityChannel) {
            this.accessibilityChannel = accessibilityChannel;
            return this;
        }

        public b V(List<byte[]> initializationData) {
            this.initializationData = initializationData;
            return this;
        }

        public m G() {
            return new m(this);
        }
    }
}
