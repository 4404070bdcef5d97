/*
 * Wraps a class name and hands out ReflectMethod objects bound to this target. The class is loaded
 * only on the first getTargetClass call and kept for later calls.
 */
package com.meizu.cloud.pushsdk.reflect;

/** A class named by its name, loaded when a call needs it. */
public class ReflectTarget {
    private final String className;
    private Class<?> targetClass;

    private ReflectTarget(String className) {
        this.className = className;
    }

    public static ReflectTarget of(String className) {
        return new ReflectTarget(className);
    }

    public ReflectMethod method(String name, Class<?>... parameterTypes) {
        return new ReflectMethod(this, name, parameterTypes);
    }

    public Class<?> getTargetClass() throws ClassNotFoundException {
        // A failed load throws ClassNotFoundException and leaves the field null, so the next call
        // tries again.
        if (targetClass == null) {
            targetClass = Class.forName(className);
        }
        return targetClass;
    }
}
