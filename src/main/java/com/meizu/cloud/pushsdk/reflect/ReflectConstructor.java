/*
 * Creates an instance of the class a ReflectTarget supplies through its declared constructor with
 * the given parameter types, whether or not that constructor is public. Failures are logged and
 * returned as an InvokeResult that was not marked successful, instead of being thrown.
 */
package com.meizu.cloud.pushsdk.reflect;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Constructor;

public class ReflectConstructor {

    private final ReflectTarget target;
    private final Class<?>[] parameterTypes;

    public ReflectConstructor(ReflectTarget target, Class<?>... parameterTypes) {
        this.target = target;
        this.parameterTypes = parameterTypes;
    }

    public <T> InvokeResult<T> newInstance(Object... args) {
        InvokeResult<T> result = new InvokeResult<>();
        try {
            // The constructor is looked up again on every call and must match the parameter types
            // exactly.
            Constructor<?> constructor = target.getTargetClass().getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            // The cast to T is unchecked, so a wrong T surfaces where the caller uses the value,
            // not here.
            result.value = (T) constructor.newInstance(args);
            result.success = true;
        } catch (Exception e) {
            DebugLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
        return result;
    }
}
