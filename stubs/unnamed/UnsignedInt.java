// Stand-in for the unsigned int of the OpenGL helper library that the video transcoding library uses
// (served only as an AAR): GL handles and enums pass as the same 32 bits.
package unnamed;

public final class UnsignedInt {
    private UnsignedInt() {
    }

    public static int of(int value) {
        return value;
    }
}
