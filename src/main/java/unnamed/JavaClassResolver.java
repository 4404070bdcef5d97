/*
 * Unwraps a class descriptor into its Java Class by casting it to the implementation class and
 * reading the class it stores. javaClass returns that class as-is, while javaObjectType replaces a
 * primitive class with its wrapper, so callers get a type usable with generics and boxing.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public final class JavaClassResolver {
    public static final <T> Class<T> javaClass(ClassDescriptor<T> kClass) {
        Preconditions.checkParameterNotNull(kClass, Hc6046e76._se_v1("").intern());
        // Only ClassDescriptorImpl descriptors are accepted; any other implementation fails with
        // ClassCastException.
        Class type = ((ClassDescriptorImpl) kClass).getJavaClass();
        Preconditions.checkExpressionNotNull(type, Hc6046e76._se_v1("").intern());
        return type;
    }

    // Returns the boxed class for a primitive type, otherwise the class itself.
    public static final <T> Class<T> javaObjectType(ClassDescriptor<T> kClass) {
        Preconditions.checkParameterNotNull(kClass, Hc6046e76._se_v1("").intern());
        Class type = ((ClassDescriptorImpl) kClass).getJavaClass();
        if (!type.isPrimitive()) {
            Preconditions.checkExpressionNotNull(type, Hc6046e76._se_v1("").intern());
            return type;
        }
        String name = type.getName();
        // The hash switch picks a candidate case cheaply and the equals check confirms it, since
        // distinct names can share a hash. A primitive name that matches no case leaves the
        // primitive class in place.
        switch (name.hashCode()) {
            case -1325958191: if (name.equals(Hc6046e76._se_v1("").intern())) type = Double.class;break;
            case 104431: if (name.equals(Hc6046e76._se_v1("").intern())) type = Integer.class;break;
            case 3039496: if (name.equals(Hc6046e76._se_v1("").intern())) type = Byte.class;break;
            case 3052374: if (name.equals(Hc6046e76._se_v1("").intern())) type = Character.class;break;
            case 3327612: if (name.equals(Hc6046e76._se_v1("").intern())) type = Long.class;break;
            case 3625364: if (name.equals(Hc6046e76._se_v1("").intern())) type = Void.class;break;
            case 64711720: if (name.equals(Hc6046e76._se_v1("").intern())) type = Boolean.class;break;
            case 97526364: if (name.equals(Hc6046e76._se_v1("").intern())) type = Float.class;break;
            case 109413500: if (name.equals(Hc6046e76._se_v1("").intern())) type = Short.class;break;
            default: break;
        }
        Preconditions.checkExpressionNotNull(type, Hc6046e76._se_v1("").intern());
        return type;
    }
}
