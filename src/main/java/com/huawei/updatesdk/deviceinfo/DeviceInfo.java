/*
 * Supplies fixed descriptor values for BaseDeviceInfo: a constant name, platform type 2, an
 * encrypted constant secret, a build product that depends on TokenVerifier, and a single-item key
 * list.
 */
package com.huawei.updatesdk.deviceinfo;

import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.util.hash.CryptoUtil;
import com.huawei.updatesdk.util.hash.TokenVerifier;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo extends BaseDeviceInfo {

    @Override
    public String getName() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public int getPlatformType() {
        return 2;
    }

    @Override
    public String getSecret() {
        return CryptoUtil.encrypt(Hc6046e76._se_v1("").intern(), "");
    }

    @Override
    public String getProduct() {
        // Build.PRODUCT is returned only when verification succeeds; otherwise the result is an
        // empty string.
        if(!TokenVerifier.verify()){
            return "";
        }else{
            return Build.PRODUCT;
        }
    }

    @Override
    public List<String> getKeys() {
        // A new list is built on each call, so callers may change it.
        List<String> keys = new ArrayList<>();
        keys.add(Hc6046e76._se_v1("").intern());
        return keys;
    }
}
