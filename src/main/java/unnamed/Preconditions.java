/*
 * Static checks that throw NullPointerException carrying the given name, expression or message
 * when a value is null. Many of them only pass on to checkParameterNotNull, checkValueNotNull or
 * checkNotNull. A null-aware equality and a string concatenation come alongside.
 */
package unnamed;

import kotlin.UninitializedPropertyAccessException;

/** Null checks and small helpers that the compiled Kotlin code calls. */
public final class Preconditions {
  private Preconditions() {
  }

  public static void checkParameterNotNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
  }

  public static void checkNotNullParameter(Object value, String name) {
    checkParameterNotNull(value, name);
  }

  public static void checkValueNotNull(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression);
    }
  }

  public static void checkNotNullExpressionValue(Object value, String expression) {
    checkValueNotNull(value, expression);
  }

  public static void checkExpressionNotNull(Object value, String expression) {
    checkValueNotNull(value, expression);
  }

  public static void checkNotNullArray(Object[] value, String expression) {
    checkValueNotNull(value, expression);
  }

  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }

  public static void checkNotNull(Object value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
  }

  public static void checkAccessible(Object value, String message) {
    checkNotNull(value, message);
  }

  /**
   * Throws on every call; it checks nothing itself.
   */
  public static void checkInitialized(String propertyName) {
    throw new UninitializedPropertyAccessException(propertyName);
  }

  public static boolean matches(Object first, Object second) {
    // Two nulls are equal, a null and a non-null never are, and otherwise the first value's equals
    // decides.
    return first == null ? second == null : first.equals(second);
  }

  public static String stringPlus(String text, Object other) {
    // A null other becomes the text "null", as Java string concatenation does.
    return text + other;
  }
}
