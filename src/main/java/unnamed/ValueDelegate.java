/*
 * Holds one value for a delegated property: reads return it, and each write first asks
 * shouldChangeValue whether to accept the new value, then stores it and passes the old and new
 * values to onValueChanged, which subclasses implement.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A delegate holding a value, which is notified whenever the value changes.
 *
 * @param <V>  The types of the values the delegated property holds.
 */
public abstract class ValueDelegate<V> implements ReadWriteProperty<Object, V> {
    public V value;

    public ValueDelegate(final V value) {
        this.value = value;
    }

    @Override
    public V getValue(final Object thisRef, final KProperty<?> property) {
        Preconditions.checkNotNull(property, Hc6046e76._se_v1("").intern());

        return value;
    }

    @Override
    public void setValue(final Object thisRef, final KProperty<?> property, final V value) {
        Preconditions.checkNotNull(property, Hc6046e76._se_v1("").intern());

        // The old value is captured before the assignment so onValueChanged receives both; a
        // refusal leaves the value unchanged and skips the callback.
        final V old = this.value;
        final boolean change = shouldChangeValue(property, old, value);
        if (!change)
            return;

        this.value = value;

        onValueChanged(property, old, value);
    }

    public abstract void onValueChanged(final KProperty<?> property, final V oldValue, final V newValue);

    /**
     * Accepts every change by default; subclasses override it to refuse writes.
     */
    public boolean shouldChangeValue(final KProperty<?> property, final V oldValue, final V newValue) {
        Preconditions.checkNotNull(property, Hc6046e76._se_v1("").intern());

        return true;
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern() + value + "";
    }
}
