/*
 * Calls a named method reflectively on the class a ReflectTarget supplies. invoke() builds a key
 * from the class, method and parameter type names and looks it up in a static cache shared by all
 * instances. On a miss it uses an exact getMethod lookup when the argument count equals the
 * declared types, and otherwise searches public and then declared methods, accepting
 * boxed-compatible and AnyType parameters. Results and failures come back in an InvokeResult, and
 * exceptions are logged instead of thrown. invokeStatic calls invoke() with the target Class as
 * the receiver.
 */
package com.meizu.cloud.pushsdk.reflect;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class ReflectMethod {

    private final ReflectTarget target;
    private final String name;
    /**
     * The array is not final because invoke() can replace it with the runtime classes of the
     * arguments.
     */
    private Class<?>[] parameterTypes;
    private static final HashMap<String, Method> methodCache = new HashMap<>();

    public ReflectMethod(ReflectTarget target, String name, Class<?>... parameterTypes) {
        this.target = target;
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    /**
     * This is a marker class: an AnyType entry among the requested types matches any declared
     * parameter type at that position.
     */
    public class AnyType {
        // Matches any type.
    }

    /**
     * Primitive types map to their wrapper classes, for example int.class to Integer.class, so a
     * declared int parameter matches an Integer argument's class.
     */
    private Class<?> toBoxedType(Class<?> type) {
        if (type == null) {
            return null;
        }
        if (type.isPrimitive()) {
            if (Boolean.TYPE == type) {
                type = Boolean.class;
            } else if (Integer.TYPE == type) {
                type = Integer.class;
            } else if (Long.TYPE == type) {
                type = Long.class;
            } else if (Short.TYPE == type) {
                type = Short.class;
            } else if (Byte.TYPE == type) {
                type = Byte.class;
            } else if (Double.TYPE == type) {
                type = Double.class;
            } else if (Float.TYPE == type) {
                type = Float.class;
            } else if (Character.TYPE == type) {
                type = Character.class;
            } else if (Void.TYPE == type) {
                type = Void.class;
            }
        }
        return type;
    }

    /**
     * types are the method's declared parameters and targetByName are the requested ones. Each
     * declared type, once boxed, must be assignable from the requested type: a declared Object
     * accepts a requested String, but a declared long rejects Integer because Long is not
     * assignable from Integer.
     */
    private boolean parameterTypesMatch(Class<?>[] types, Class<?>[] targetByName) {
        if (types.length != targetByName.length) {
            return false;
        }
        for (int i = 0; i < targetByName.length; i++) {
            if (targetByName[i] != AnyType.class
                && !(toBoxedType(types[i]).isAssignableFrom(toBoxedType(targetByName[i])))) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesMethod(Method method, String methodName, Class<?>[] types) {
        return method.getName().equals(methodName) && parameterTypesMatch(method.getParameterTypes(), types);
    }

    /**
     * getMethods() covers public methods, including inherited ones, and getDeclaredMethods() adds
     * this class's non-public ones. The first match wins, so the order these arrays return decides
     * between overloads that both match.
     */
    private Method findMethod() throws NoSuchMethodException, ClassNotFoundException {
        Class<?> clazz = target.getTargetClass();
        for (Method method : clazz.getMethods()) {
            if (matchesMethod(method, name, parameterTypes)) {
                return method;
            }
        }
        for (Method method : clazz.getDeclaredMethods()) {
            if (matchesMethod(method, name, parameterTypes)) {
                return method;
            }
        }
        throw new NoSuchMethodException(StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + Arrays.toString(parameterTypes) + StringDecoder._se_v1("").intern() + clazz);
    }

    /**
     * Names are joined without separators, for example the class name, then the method name, then
     * "java.lang.String". The key is built before the parameter types can be replaced, so a method
     * found by argument types is cached under the originally declared types.
     */
    private String cacheKey() throws ClassNotFoundException {
        StringBuilder builder = new StringBuilder(target.getTargetClass().getName());
        builder.append(name);
        for (Class<?> cls : parameterTypes) {
            builder.append(cls.getName());
        }
        return builder.toString();
    }

    public <T> InvokeResult<T> invoke(Object receiver, Object... args) {
        InvokeResult<T> result = new InvokeResult<>();
        try {
            Method method=null;
            String key = cacheKey();
            if ((method = methodCache.get(key)) == null) {
                // When the argument count matches the declared types, getMethod needs an exact
                // match with a public method, and AnyType is not honoured. A NoSuchMethodException
                // here is caught and logged below.
                if (parameterTypes.length == args.length) {
                    method = target.getTargetClass().getMethod(name, parameterTypes);
                } else {
                    // Argument count differs: use the runtime types of the arguments and search
                    if (args.length > 0) {
                        // getClass() returns wrapper classes, so an argument of 5 yields
                        // Integer.class, and parameterTypesMatch then accepts an int parameter
                        // through boxing.
                        parameterTypes = new Class<?>[args.length];
                        for (int i = 0; i < args.length; i++) {
                            parameterTypes[i] = args[i].getClass();
                        }
                    }
                    method = findMethod();
                }
                methodCache.put(key, method);
            }
            // setAccessible is needed for non-public methods found through getDeclaredMethods().
            method.setAccessible(true);
            result.value = (T) method.invoke(receiver, args);
            result.success = true;
        } catch (Exception e) {
            DebugLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
        }
        return result;
    }

    /**
     * A static method ignores the receiver, so passing the Class object is harmless. A
     * ClassNotFoundException from the target yields a fresh, unfilled result.
     */
    public <T> InvokeResult<T> invokeStatic(Object... args) {
        try {
            return invoke(target.getTargetClass(), args);
        } catch (ClassNotFoundException e) {
        }
        return new InvokeResult<>();
    }
}
