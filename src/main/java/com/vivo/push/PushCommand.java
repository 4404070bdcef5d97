/*
 * Wraps a Bundle in typed put and get methods so commands write and read their fields by key. The
 * put overloads choose the Bundle setter by the static type of the value, and the named forms such
 * as putString and getStringArrayList forward to them. When a key is missing, getters return the
 * Bundle's defaults: null for objects, false for booleans, and the caller's default for int and
 * long.
 */
package com.vivo.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/** The Bundle that a command is written into and read from. */
public class PushCommand {

    /**
     * Writes go straight into the Bundle the caller passed in, which is also what getBundle
     * returns.
     */
    private final Bundle bundle;

    public PushCommand(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final void put(String key, String value) {
        bundle.putString(key, value);
    }

    public final void put(String key, int value) {
        bundle.putInt(key, value);
    }

    public final void put(String key, long value) {
        bundle.putLong(key, value);
    }

    public final void put(String key, byte[] value) {
        bundle.putByteArray(key, value);
    }

    /**
     * A String argument goes to put(String, String), not here, because the more specific overload
     * wins.
     */
    public final void put(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }

    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putInt(String key, int value) {
        put(key, value);
    }

    public final void putLong(String key, long value) {
        put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public final void putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
    }

    public final String getString(String key) {
        return bundle.getString(key);
    }

    /**
     * Also returns defaultValue when the key holds another type, for example a value stored
     * through putLong.
     */
    public final int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public final boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public final byte[] getBytes(String key) {
        return bundle.getByteArray(key);
    }

    public final Object getObject(String key) {
        return bundle.get(key);
    }

    public final ArrayList<String> getStringList(String key) {
        return bundle.getStringArrayList(key);
    }

    public final ArrayList<String> getStringArrayList(String key) {
        return getStringList(key);
    }
}
