// Stand-in for the class reflection of the video transcoding library's Kotlin code (served only as an
// AAR): the class of a step, whose name is logged.
package unnamed;

public final class ClassReflection {
    private ClassReflection() {
    }

    public static Class<?> of(Class<?> type) {
        return type;
    }
}
