/*
 * Helper routines for Drawable objects: one re-applies a drawable's state, one reads its optical
 * insets as a Rect, and one maps integer codes to PorterDuff modes. applyStateWorkaround calls
 * refreshState only on API 29 and 30, and only for one exact drawable class. getOpticalBounds
 * calls the public getOpticalInsets on API 29 and later. Before API 29 it goes through
 * InsetsReflector, whose static initializer looks up all the reflective handles once, when the
 * class is first used.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DrawableUtils {

    /**
     * refreshState uses this as a non-empty state to switch to when the drawable's current state
     * is empty.
     */
    public static final int[] CHECKED_STATE_SET =
            new int[] {android.R.attr.state_checked};

    public static final int[] EMPTY_STATE_SET = new int[0];

    public static final Rect EMPTY_RECT = new Rect();

    public static boolean isSupported(Drawable drawable) {
        return true;
    }

    public static void applyStateWorkaround(Drawable drawable) {
        String name = drawable.getClass().getName();
        int i = Build.VERSION.SDK_INT;
        // The class name must equal the string exactly, so subclasses of that class are not
        // matched.
        if ((i >= 29) && (i < 31)) {
            if (Hc6046e76._se_v1("").intern().equals(name)) {
                refreshState(drawable);
            }
        }
    }

    /**
     * Swaps in a state that differs from the current one and then sets the saved array back, so
     * the drawable goes through a state change. An empty state first becomes CHECKED_STATE_SET; a
     * non-empty state first becomes EMPTY_STATE_SET.
     */
    public static void refreshState(Drawable drawable) {
        int[] state = drawable.getState();
        if ((state == null) || (state.length == 0)) {
            drawable.setState(CHECKED_STATE_SET);
        } else {
            drawable.setState(EMPTY_STATE_SET);
        }
        drawable.setState(state);
    }

    public static Rect getOpticalBounds(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            Insets insets = OpticalInsetsHelper.getOpticalInsets(drawable);
            return new Rect(insets.left, insets.top, insets.right, insets.bottom);
        }
        // Below API 29 the drawable is unwrapped before InsetsReflector reads its insets.
        return InsetsReflector.getInsets(DrawableUnwrapper.unwrap(drawable));
    }

    /**
     * For example, 14 returns MULTIPLY, while an unlisted value such as 4 returns defaultMode
     * unchanged.
     */
    public static PorterDuff.Mode getPorterDuffMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
        }
        return defaultMode;
    }

    public static class InsetsReflector {
        public static Method getOpticalInsetsMethod;
        public static Field topField;
        public static Field leftField;
        public static Field rightField;
        public static Field bottomField;
        public static boolean available;

        static {
            Field left = null;
            Field top = null;
            Field right = null;
            Field bottom = null;
            Method method = null;
            try {
                // If any of the class, method or field lookups throws, available stays false and
                // the later lookups are skipped.
                Class insetsClass = Class.forName(Hc6046e76._se_v1("").intern());
                method = Drawable.class.getMethod(Hc6046e76._se_v1("").intern());
                left = insetsClass.getField(Hc6046e76._se_v1("").intern());
                top = insetsClass.getField(Hc6046e76._se_v1("").intern());
                right = insetsClass.getField(Hc6046e76._se_v1("").intern());
                bottom = insetsClass.getField(Hc6046e76._se_v1("").intern());
                // Set only once all six lookups have succeeded.
                available = true;
            } catch (NoSuchMethodException e) {
            } catch (ClassNotFoundException e) {
            } catch (NoSuchFieldException e) {
            }
            // Either every reflective handle is set, or none of them is
            if (available) {
                getOpticalInsetsMethod = method;
                leftField = left;
                topField = top;
                rightField = right;
                bottomField = bottom;
            } else {
                getOpticalInsetsMethod = null;
                leftField = null;
                topField = null;
                rightField = null;
                bottomField = null;
                available = false;
            }
        }

        public static Rect getInsets(Drawable drawable) {
            // The SDK check means reflection is never used on API 29 or later, even when the
            // handles were found.
            if ((Build.VERSION.SDK_INT < 29) && (available)) {
                try {
                    Object insets = getOpticalInsetsMethod.invoke(drawable);
                    if (insets != null) {
                        return new Rect(leftField
                                .getInt(insets), topField
                                .getInt(insets), rightField
                                .getInt(insets), bottomField
                                .getInt(insets));
                    }
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
            // Returned when the API level is 29 or later, the handles are unavailable, the method
            // returns null, or the reflective call throws. Every such caller gets this same shared
            // instance.
            return EMPTY_RECT;
        }
    }

    public static class OpticalInsetsHelper {
        public static Insets getOpticalInsets(Drawable drawable) {
            return drawable.getOpticalInsets();
        }
    }
}
