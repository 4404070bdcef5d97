package com.quaberel.sdk.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import apkmanager.stringen.v1.Hc6046e76;

import com.quaberel.sdk.core.CoreState;

public final class ServiceLookup
{
  public static boolean bindVendorService(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    try
    {
      ResolveInfo info = packageManager.resolveService(new Intent(Hc6046e76._se_v1("").intern()), 64);
      if (info != null)
      {
        ServiceInfo serviceInfo = info.serviceInfo;
        CoreState.servicePackageName = serviceInfo.packageName;
        CoreState.serviceClassName = serviceInfo.name;
        return true;
      }
    }
    catch (Throwable e) {}
    return false;
  }
  
  public static String getAppLabel(Context context)
  {
    try
    {
      int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
      return context.getResources().getString(labelRes);
    }
    catch (Throwable e) {}
    return "";
  }
}
