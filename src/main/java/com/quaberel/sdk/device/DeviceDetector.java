package com.quaberel.sdk.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.quaberel.sdk.core.CoreConsts;
import com.quaberel.sdk.core.CoreState;

import java.lang.reflect.Method;

public final class DeviceDetector
{
  public static final String brandKeyword = Hc6046e76._se_v1("").intern().toLowerCase();
  private static int deviceType = CoreConsts.Device.NONE.code;
  
  public static int getDeviceType()
  {
    int i = deviceType;
    if (i == CoreConsts.Device.NONE.code) {
      if (isSmartisan())
      {
        deviceType = CoreConsts.Device.SMARTISAN.code;
      }
      else if (hasVendorService())
      {
        deviceType = CoreConsts.Device.HISENSE.code;
      }
      else
      {
        String brand = Build.BRAND.toLowerCase();
        i = 0;
        if ((!TextUtils.isEmpty(brand)) && (brand.contains(Hc6046e76._se_v1("").intern())))
        {
          ResolveInfo info = CoreState.context.getPackageManager().resolveService(new Intent(Hc6046e76._se_v1("").intern()), 64);
          if ((info != null) && (info.serviceInfo != null)) {
            i = 1;
          }
        }
        if (i != 0) {
          deviceType = CoreConsts.Device.SONY.code;
        }
      }
    }
    return deviceType;
  }
  
  private static boolean isSmartisan()
  {
    String separator = Hc6046e76._se_v1("").intern();
    int i;
    try
    {
      String brand = Build.BRAND;
      if (!TextUtils.equals(brandKeyword, brand.toLowerCase())) {
        return false;
      }
      Method getter = Class.forName(Hc6046e76._se_v1("").intern()).getMethod(Hc6046e76._se_v1("").intern(), new Class[] { String.class, String.class });
      getter.setAccessible(true);
      String current = ((String)getter.invoke(null, new Object[] { Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() })).split(Hc6046e76._se_v1("").intern())[0];
      String pattern = Hc6046e76._se_v1("").intern();
      current = current.trim();
      String target = Hc6046e76._se_v1("").intern();
      if ((current.matches(pattern)) && (target.matches(pattern)))
      {
        // Compare both versions part by part: 1 if newer, 0 if equal, -1 if older
        String[] currentParts = current.split(separator);
        String[] targetParts = target.split(separator);
        int currentCount = currentParts.length;
        int targetCount = targetParts.length;
        int maxCount;
        if (currentCount > targetCount) {
          maxCount = currentCount;
        } else {
          maxCount = targetCount;
        }
        int index = 0;
        for (;;)
        {
          i = -1;
          if (index >= maxCount)
          {
            i = 0;
            break;
          }
          if ((index < currentCount) && (index < targetCount))
          {
            int currentPart = Integer.parseInt(currentParts[index]);
            int targetPart = Integer.parseInt(targetParts[index]);
            if (currentPart > targetPart)
            {
              i = 1;
              break;
            }
            if (currentPart < targetPart) {
              break;
            }
            index += 1;
          }
          else
          {
            i = 0;
            if (currentCount > targetCount)
            {
              for (; index < currentCount; index++) {
                if (Integer.parseInt(currentParts[index]) > 0) {
                  i = 1;
                }
              }
            }
            else
            {
              for (; index < targetCount; index++) {
                if (Integer.parseInt(targetParts[index]) > 0) {
                  i = -1;
                }
              }
            }
            break;
          }
        }
      }
      else
      {
        i = -2;
      }
    }
    catch (Throwable e)
    {
      e.getMessage();
      return false;
    }
    return i >= 0;
  }
  
  private static boolean hasVendorService()
  {
    try
    {
      PackageManager packageManager = CoreState.context.getPackageManager();
      Intent intent = new Intent();
      intent.setPackage(Hc6046e76._se_v1("").intern());
      if (packageManager.resolveService(intent, 64) != null) {
        return true;
      }
    }
    catch (Throwable e)
    {
      e.getMessage();
    }
    return false;
  }
}
