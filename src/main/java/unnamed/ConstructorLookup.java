/*
 * Locates a public constructor whose parameter types fit a requested list and invokes it by
 * reflection, with two fixed type lists kept for callers to pass in. findConstructor walks the
 * class's public constructors in the order getConstructors gives them. It returns the first one
 * Preconditions.matches accepts, after an accessibility check. It throws when a constructor holds
 * the same types arranged differently, and otherwise returns null. newInstance then calls the
 * found constructor and wraps each reflection failure in a RuntimeException.
 */
package unnamed;

import android.app.Application;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ConstructorLookup {
  public static final List<Class<?>> applicationParamTypes =
      CollectionsKt.listOf(new Class[]{Application.class, androidx.lifecycle.j.class});
  public static final List<Class<?>> viewModelParamTypes = CollectionsKt.listOf(androidx.lifecycle.j.class);

  public static final List getApplicationParamTypes() {
    return applicationParamTypes;
  }

  public static final List getViewModelParamTypes() {
    return viewModelParamTypes;
  }

  public static final <T> Constructor<T> findConstructor(Class<T> clazz, List<? extends Class<?>> paramTypes) {
    Preconditions.checkNotNull(clazz, Hc6046e76._se_v1("")
            .intern());
    Preconditions.checkNotNull(paramTypes, Hc6046e76._se_v1("")
            .intern());

    Constructor<?>[] constructors = clazz.getConstructors();
    Preconditions.checkNotNullArray(constructors, Hc6046e76._se_v1("")
            .intern());

    for (Constructor constructor : constructors) {
      Class[] parameterTypes = constructor.getParameterTypes();
      Preconditions.checkNotNullArray(parameterTypes, Hc6046e76._se_v1("")
              .intern());
      List paramTypeList = ArraysKt.asList(parameterTypes);
      if (Preconditions.matches(paramTypes, paramTypeList)) {
        Preconditions.checkAccessible(constructor, Hc6046e76._se_v1("")
                .intern());
        return (Constructor<T>) constructor;
      }
      // same parameter types in a different order are rejected
      if (paramTypes.size() == paramTypeList.size() && paramTypeList.containsAll(paramTypes)) {
        // For example, with the two-element application list and a constructor declared as (j,
        // Application), the sizes are equal and containsAll holds, so this throws whenever matches
        // did not accept it; the scan ends here, so later constructors are never checked.
        throw new UnsupportedOperationException(Hc6046e76._se_v1("")
                .intern() + clazz.getSimpleName() + Hc6046e76._se_v1("")
                .intern() + paramTypes);
      }
    }
    // Reached when no public constructor fits, so callers must check for null before handing the
    // result to newInstance.
    return null;
  }

  public static final <T extends BaseViewModel> T newInstance(
          Class<T> clazz, Constructor<T> constructor, Object... params) {
    Preconditions.checkNotNull(clazz, Hc6046e76._se_v1("")
            .intern());
    Preconditions.checkNotNull(constructor, Hc6046e76._se_v1("")
            .intern());
    Preconditions.checkNotNull(params, Hc6046e76._se_v1("")
            .intern());

    try {
      // The varargs array is copied before the call, and the InvocationTargetException handler
      // below unwraps it so the constructor's own exception becomes the cause.
      return constructor.newInstance(Arrays.copyOf(params, params.length));
    } catch (IllegalAccessException e) {
      throw new RuntimeException(Hc6046e76._se_v1("")
              .intern() + clazz, e);
    } catch (InstantiationException e) {
      throw new RuntimeException(Hc6046e76._se_v1("").intern() + clazz + Hc6046e76._se_v1("")
              .intern(), e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(Hc6046e76._se_v1("")
              .intern() + clazz, e.getCause());
    }
  }
}
