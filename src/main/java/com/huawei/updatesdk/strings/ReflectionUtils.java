/*
 * Reflection helpers for field mapping. getElementType reads a field's generic signature to find
 * the element class of a List or the value class of a Map, loading the class by name when the
 * argument is not a plain Class. getAllFields gathers declared fields up the superclass chain,
 * ancestors' fields first, then drops fields whose names contain a fixed marker.
 */
package com.huawei.updatesdk.strings;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 反射操作指定类
 * 
 *
 */
public abstract class ReflectionUtils
{
    private static final String TAG = "";

    /**
     * 获取容器元素的实际类型
     * 
     * @param field
     *            对象属性字段
     * @return 返回相应的类
     */
    public static Class getElementType(Field field)
    {
        int index = 0; // 提取容器底层元素的泛型索引
        // A Map uses its second type argument and a List its first; e.g. Map<String, Foo> gives
        // index 1 and so Foo. Any other field type returns null.
        if (Map.class.isAssignableFrom(field.getType()))
        {
            index = 1;
        }
        else if (List.class.isAssignableFrom(field.getType()))
        {
            index = 0;
        }
        else
        {
            return null;
        }

        return getTypeArgument(field, index);
    }

    private static Class getTypeArgument(Field field, int index)
    {
        Type type = field.getGenericType();
        // A raw field, such as a plain List with no type argument, is not a ParameterizedType and
        // yields null.
        if (type instanceof ParameterizedType)
        {
            ParameterizedType pType = (ParameterizedType) type;
            Type[] types = pType.getActualTypeArguments();
            if (null != types && types.length > index)
            {
                try
                {
                    // A type argument that is itself a Class is returned directly; anything else,
                    // e.g. a nested generic, is cut from its toString text between two marker
                    // positions and loaded with Class.forName.
                    if (types[index] instanceof Class)
                    {
                        return (Class) types[index];
                    }
                    else
                    {
                        String name = types[index].toString();
                        int start = name.indexOf(Hc6046e76._se_v1("").intern());
                        // If either marker is absent, the cut widens to the start or end of the
                        // whole text.
                        if (start < 0)
                        {
                            start = 0;
                        }
                        int end = name.indexOf(Hc6046e76._se_v1("").intern());
                        if (end < 0)
                        {
                            end = name.length();
                        }
                        return Class.forName(name.substring(start, end));
                    }
                }
                catch (ClassNotFoundException ex)
                {
                    // A class that cannot be loaded is logged, and the method then returns null.
                    UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern() + ex.getMessage());
                }
            }
        }
        return null;
    }

    public static Field[] getAllFields(Class cls)
    {
        Field[] superFields = null;

        // 如果有父类
        if (null != cls.getSuperclass())
        {
            // The recursion stops when getSuperclass returns null, so the merged array lists the
            // topmost ancestor's fields first.
            superFields = getAllFields(cls.getSuperclass());
        }

        // 获取当前字段
        Field[] currentFields = cls.getDeclaredFields();

        // 如果有父类字段，合并两个字段数组
        if (null != superFields && superFields.length > 0)
        {
            // A merged copy is built only when the superclasses contributed fields; otherwise
            // currentFields stays the declared array.
            Field[] newFields = new Field[superFields.length + currentFields.length];

            System.arraycopy(superFields, 0, newFields, 0, superFields.length);

            System.arraycopy(currentFields, 0, newFields, superFields.length, currentFields.length);

            currentFields = newFields;
        }
        List<Field> filteredFields = new ArrayList<Field>();

        for (Field field : currentFields)
        {
            String fieldName = field.getName();
            // Fields whose names contain the marker string are left out of the result.
            if (fieldName.indexOf(Hc6046e76._se_v1("").intern()) >= 0)
            {
                continue;
            }

            filteredFields.add(field);
        }

        // A new array is made only when something was dropped; otherwise the merged or declared
        // array itself is returned.
        if (filteredFields.size() != currentFields.length)
        {
            currentFields = new Field[filteredFields.size()];

            filteredFields.toArray(currentFields);
        }

        return currentFields;
    }
}
