/*
 * Creates an instance of a class named at run time and calls one of its no-argument methods by
 * reflection, returning a String or int result. Each method follows the same steps. It loads the
 * class, makes all declared constructors accessible, creates an instance with the first one, finds
 * a declared method by a fixed name and invokes it. Any Throwable, such as a missing class or
 * method or a failed cast, is logged at debug level, and the default value is returned.
 */
package com.getui.gtc.support;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.util.log.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectUtil {

    // 通过反射实例化类并调用其返回字符串的方法
    public static String invokeStringMethod(String className) {

        Class clazz;
        String str = null;
        try {
            clazz = Class.forName(className);
            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            // The first declared constructor must take no arguments, or newInstance throws and the
            // default value is returned.
            Constructor constructor = constructors[0];

            // getDeclaredMethod finds only parameterless methods declared on this class itself,
            // not inherited ones.
            Method method = clazz.getDeclaredMethod(Hc6046e76._se_v1("").intern());
            method.setAccessible(true);
            Object result = method.invoke(constructor.newInstance());
            // A result that is not a String throws ClassCastException, which is caught below and
            // gives null.
            str = (String) result;
            return str;
        } catch (Throwable th) {
            Logger.logDebug(Hc6046e76._se_v1("").intern()+th.toString());
        }
        return str;
    }


    //int型调用。
    public static int invokeIntMethod(String className) {
        Class clazz;
        // 0 is returned on any failure, so callers cannot tell a failure from a real 0 result.
        int i = 0;
        try {
            clazz = Class.forName(className);
            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            Constructor constructor = constructors[0];

            Method method = clazz.getDeclaredMethod(Hc6046e76._se_v1("").intern());
            method.setAccessible(true);
            Object result = method.invoke(constructor.newInstance());
            // Unboxing a null result throws NullPointerException, which is caught below and gives
            // 0.
            i = (Integer) result;
            return i;
        } catch (Throwable th) {
            Logger.logDebug(Hc6046e76._se_v1("").intern()+th.toString());
        }
        return i;
    }



    // 通过反射实例化类并调用其另一个返回字符串的方法
    public static String invokeStringMethodCopy(String className) {
        String str = null;
        try {
            Class clazz = Class.forName(className);

            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            Constructor constructor = constructors[0];

            // The steps match invokeStringMethod; only the method name looked up here differs.
            Method method = clazz.getDeclaredMethod(Hc6046e76._se_v1("").intern());
            method.setAccessible(true);
            Object result = method.invoke(constructor.newInstance());
            str = (String) result;
            return str;
        } catch (Throwable th) {
            Logger.logDebug(Hc6046e76._se_v1("").intern()+th.toString());
        }
       return str;
    }

}
