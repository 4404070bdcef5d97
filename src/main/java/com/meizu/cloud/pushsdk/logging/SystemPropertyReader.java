/*
 * Reads a system property by reflectively invoking a static one-String-argument method through
 * ReflectTarget. It returns null when the call does not succeed, which callers handle like an
 * empty property.
 */
package com.meizu.cloud.pushsdk.logging;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.ReflectTarget;

public class SystemPropertyReader {

	public static String getProperty(String propertyKey) {
		InvokeResult<String> invokeResult = ReflectTarget.of(Hc6046e76._se_v1("").intern())
				.method(Hc6046e76._se_v1("").intern(), new Class[]{String.class}).invokeStatic(propertyKey);
		if (invokeResult.success) {
			return invokeResult.value;
		}
		return null;
	}

}
