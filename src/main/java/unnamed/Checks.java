/*
 * Thin static forwards to Guava's Preconditions, so a failed argument check throws
 * IllegalArgumentException and a null reference throws NullPointerException.
 */
package unnamed;

/**
 * Argument and null checks that throw at once; Guava's preconditions do them.
 */
public final class Checks {
    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }

    public static void checkArgument(boolean expression, Object message) {
        com.google.common.base.Preconditions.checkArgument(expression, message);
    }

    public static void checkArgument(boolean expression, String template, int value) {
        // Guava fills the template's %s placeholder with the value only when the check fails.
        com.google.common.base.Preconditions.checkArgument(expression, template, value);
    }

    public static <T> T checkNotNull(T reference) {
        // Returns the same reference, so the check can sit inline in an assignment.
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, Object message) {
        return com.google.common.base.Preconditions.checkNotNull(reference, message);
    }
}
