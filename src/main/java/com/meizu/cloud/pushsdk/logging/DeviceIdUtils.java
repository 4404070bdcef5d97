/*
 * Derives a device identifier and caches it in a static field. A system property read through
 * SystemPropertyReader picks the source. If the property is empty, a reflected static method is
 * asked first, with TelephonyManager as fallback. Otherwise an id is built from Build.SERIAL and a
 * second id.
 */
package com.meizu.cloud.pushsdk.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.ReflectTarget;

public class DeviceIdUtils {
	private static String cachedDeviceId = "";

	public static String getDeviceId(Context context) {
		// A null or empty result leaves the cache empty, so the whole lookup repeats on the next
		// call.
		if (!TextUtils.isEmpty(cachedDeviceId)) {
			return cachedDeviceId;
		}
		boolean isPropertyEmpty = isPropertyEmpty();
		if (isPropertyEmpty) {
			cachedDeviceId = getTelephonyDeviceId(context);
		} else {
			cachedDeviceId = buildSerialId(context);
		}
		return cachedDeviceId;
	}

	/**
	 * Returns true both when the property is empty and when the reflective read fails, since
	 * SystemPropertyReader gives null on failure.
	 */
	public static boolean isPropertyEmpty() {
		String sn = SystemPropertyReader.getProperty(Hc6046e76._se_v1("").intern());
		if (!TextUtils.isEmpty(sn)) {
			DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + sn);
			return false;
		} else {
			DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
			return true;
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getTelephonyDeviceId(Context context) {
		String deviceId = null;
		try {
			InvokeResult<String> invokeResult = ReflectTarget.of(Hc6046e76._se_v1("").intern())
					.method(Hc6046e76._se_v1("").intern(), new Class[]{}).invokeStatic();
			// TelephonyManager is consulted only when the reflective call fails or returns an
			// empty value. Any exception leaves the result null after printing its stack trace.
			if (!invokeResult.success || TextUtils.isEmpty(invokeResult.value)) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Hc6046e76._se_v1("").intern());
				if (telephonyManager != null) {
					deviceId = telephonyManager.getDeviceId();
				}
			} else {
				deviceId = invokeResult.value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	@SuppressLint("HardwareIds")
	public static String getAltDeviceId(Context context) {
		return null;
	}

	private static String buildSerialId(Context context) {
		StringBuilder deviceIdBuilder = new StringBuilder();
		String serial = Build.SERIAL;
		DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + serial);
		// Returns non-null only when both the serial and the second id are non-empty. The result
		// is the serial followed by the second id, with one substring removed and upper-cased.
		if (!TextUtils.isEmpty(serial)) {
			deviceIdBuilder.append(serial);
			String subInfo = getAltDeviceId(context);
			DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + subInfo);
			if (!TextUtils.isEmpty(subInfo)) {
				subInfo = subInfo.replace(Hc6046e76._se_v1("").intern(), "");
				deviceIdBuilder.append(subInfo.toUpperCase());
				return deviceIdBuilder.toString();
			}
		}
		return null;
	}
}
