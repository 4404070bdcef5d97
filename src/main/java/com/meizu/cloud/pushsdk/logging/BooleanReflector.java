/*
 * Two static probes, each finding a no-argument static method by reflection through ReflectTarget
 * and returning its InvokeResult typed as Boolean. The caller checks success and value.
 */
package com.meizu.cloud.pushsdk.logging;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.ReflectTarget;

public class BooleanReflector {

    public static InvokeResult<Boolean> queryFlagOne() {
        return ReflectTarget.of(Hc6046e76._se_v1("").intern())
                .method(Hc6046e76._se_v1("").intern(), new Class[0])
                .invokeStatic();
    }

    public static InvokeResult<Boolean> queryFlagTwo() {
        return ReflectTarget.of(Hc6046e76._se_v1("").intern())
                .method(Hc6046e76._se_v1("").intern(), new Class[0])
                .invokeStatic();
    }
}
