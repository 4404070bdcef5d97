/*
 * Closes a Closeable and swallows its IOException, which is only logged as a warning by class
 * name; a null argument is ignored.
 */
package com.huawei.hms.utils;

import com.huawei.hms.support.log.HMSLog;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            HMSLog.w(IOUtils.class.getSimpleName(), e.getClass().getSimpleName());
        }
    }
}
