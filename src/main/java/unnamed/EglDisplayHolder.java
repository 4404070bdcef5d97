/*
 * Immutable holder for an EGLDisplay. Two holders are equal when Preconditions.matches accepts
 * their wrapped displays. The hash code comes from the display, or is 0 for null, and toString
 * prefixes the display with a string from Hc6046e76.
 */
package unnamed;

import android.opengl.EGLDisplay;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * Holder class for wrapping an EGLDisplay.
 */
public final class EglDisplayHolder {
    public final EGLDisplay display;

    /**
     * @param display
     *         The EGLDisplay to wrap.
     */
    public EglDisplayHolder(EGLDisplay display) {
	this.display = display;
    }

    /**
     * @return The wrapped EGLDisplay.
     */
    public final EGLDisplay getDisplay() {
	return display;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (!(obj instanceof EglDisplayHolder))
	    return false;
	EglDisplayHolder other = (EglDisplayHolder) obj;
	// Only the wrapped displays are compared, so two different holder objects can be equal.
	if (!Preconditions.matches(display, other.display))
	    return false;
	return true;
    }

    @Override
    public int hashCode() {
	return display == null ? 0 : display.hashCode();
    }

    @Override
    public String toString() {
	return Hc6046e76._se_v1("").intern() + display + "";
    }
}
