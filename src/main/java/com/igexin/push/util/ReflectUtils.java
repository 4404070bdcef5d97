/*
 * Reflection helpers that find a declared method by name and parameter types, walking up the
 * superclass chain. They also test whether a class lies within a set number of steps of an
 * ancestor. Matching uses assignability: a declared parameter accepts the same type or a subtype,
 * and a null target slot matches anything. findMethod returns the first match from the nearest
 * class that has one, makes it accessible, and throws NoSuchMethodException if no class in the
 * chain declares it.
 */
package com.igexin.push.util;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.Method;
import java.util.Objects;

public final class ReflectUtils {

    public static final int SEARCH_DEPTH = 5;

    /**
     * 在类继承层次中上溯查找指定名称和参数类型的方法
     *
     * @param owner      方法所在的类
     * @param methodName 方法名称
     * @param paramTypes 参数类型列表
     * @return 查找到的方法
     * @throws NoSuchMethodException 方法未找到时抛出
     */
    private static Method findMethod(Class<?> owner, String methodName, Class<?>... paramTypes)
            throws NoSuchMethodException {
        Method matched = null;
        Class<?> current = owner;
        while (matched == null) {
            Method[] declared = current.getDeclaredMethods();
            // A null name throws NullPointerException on the first pass, before any match is
            // tried.
            Objects.requireNonNull(methodName, StringDecoder._se_v1("").intern());
            Method[] all = declared;
            Method candidate = null;
            for (Method m : all) {
                // getDeclaredMethods has no defined order, so when two overloads both match, which
                // one is picked is not fixed.
                if (m.getName().equals(methodName) && paramTypesMatch(m.getParameterTypes(), paramTypes)) {
                    candidate = m;
                    break;
                }
            }

            matched = candidate;
            if (matched == null) {
                // The climb ends after Object; interfaces are never searched, so an interface
                // owner is checked only once.
                if (current.getSuperclass() == null) {
                    break;
                }
                current = current.getSuperclass();
            }
        }

        if (matched == null) {
            throw new NoSuchMethodException();
        }
        // Allows private and protected methods to be invoked by the caller.
        matched.setAccessible(true);
        return matched;
    }

    /**
     * 从方法数组中查找与名称和参数类型匹配的方法
     *
     * @param methods   方法候选数组
     * @param name      目标方法名称
     * @param paramTypes 目标参数类型列表
     * @return 匹配的方法，未找到则返回 null
     */
    private static Method findDeclaredMethod(Method[] methods, String name,
                                              Class<?>[] paramTypes) {
        // Same match as findMethod's loop body, but over one array and without climbing
        // superclasses.
        final String mName = Objects.requireNonNull(name, StringDecoder._se_v1("").intern());
        Method result = null;
        for (Method method : methods) {
            if (method.getName().equals(mName)
                    && paramTypesMatch(method.getParameterTypes(), paramTypes)) {
                result = method;
                break;
            }
        }
        return result;
    }

    /**
     * 判断 targetClass 是否在 strictSuperClass 的指定层级范围内
     *
     * @param targetClass 待判断的类
     * @param strictSuperClass 目标父类
     * @param depth 允许的继承层级深度
     * @return 是否为指定父类的子类（或自身）
     */
    private static boolean isSuperclassWithin(Class targetClass, Class strictSuperClass, int depth) {
        // depth counts classes examined, target included: for C extends B extends A, depth 2
        // checks C and B and returns false for A, while depth 3 reaches A.
        Class t = targetClass;
        int i = depth;
        while (true) {
            // Null arguments or a depth of zero or less give false.
            if (t == null || strictSuperClass == null || i <= 0) {
                return false;
            } else if (t == strictSuperClass) {
                return true;
            } else if (t.getSuperclass() == null) {
                return false;
            } else {
                t = t.getSuperclass();
                i--;
            }
        }
    }

    /**
     * 判断方法参数类型是否与目标类型匹配
     *
     * @param declaredTypes 方法声明的参数类型
     * @param targetTypes   目标参数类型
     * @return 参数类型是否完全兼容
     */
    private static boolean paramTypesMatch(Class<?>[] declaredTypes, Class<?>[] targetTypes) {
        if (declaredTypes == null) {
            // A null declared array is treated as empty.
            return targetTypes == null || targetTypes.length == 0;
        }
        if (targetTypes == null) {
            return declaredTypes.length == 0;
        }
        if (declaredTypes.length != targetTypes.length) {
            return false;
        }
        for (int i = 0; i < declaredTypes.length; i++) {
            // A null target slot matches any parameter; a boxed type such as Integer does not
            // match a primitive int parameter, since isAssignableFrom does not unbox.
            if (targetTypes[i] != null && !declaredTypes[i].isAssignableFrom(targetTypes[i])) {
                return false;
            }
        }
        return true;
    }
}
