package com.huawei.hms.update.provider;

import android.content.Context;

import com.huawei.hms.availableupdate.CacheFileResolver;

import java.io.File;

/**
 * Where downloaded update files are kept: the app's cache directory.
 */
public class UpdateProvider {
    public static File getLocalFile(Context context, String relativeName) {
        CacheFileResolver resolver = new CacheFileResolver();
        resolver.setContext(context);
        return resolver.getCacheFile(relativeName);
    }
}
