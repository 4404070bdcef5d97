package com.quaberel.sdk.device;

import android.os.Bundle;
import android.os.IBinder;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleHelper
{
  public static final class BinderGetter
  {
    private static Method bundleMethod;
    private static boolean methodResolved;
    
    // Reads a binder from the bundle through a method looked up once by reflection
    public static IBinder getBinder(Bundle bundle, String key)
    {
      if (!methodResolved)
      {
        try
        {
          Method method = Bundle.class.getMethod(Hc6046e76._se_v1("").intern(), new Class[] { String.class });
          bundleMethod = method;
          method.setAccessible(true);
        }
        catch (NoSuchMethodException e) {}
        methodResolved = true;
      }
      Method method = bundleMethod;
      if (method == null) {
        return null;
      }
      try
      {
        return (IBinder)method.invoke(bundle, new Object[] { key });
      }
      catch (IllegalAccessException|IllegalArgumentException|InvocationTargetException e)
      {
        bundleMethod = null;
      }
      return null;
    }
  }
}
