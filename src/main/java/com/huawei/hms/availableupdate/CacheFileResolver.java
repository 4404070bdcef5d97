package com.huawei.hms.availableupdate;

import android.content.Context;
import android.net.Uri;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.utils.Checker;

import java.io.File;
import java.io.IOException;

/**
 * Resolves mapping between real files in the cache directory and uri objects.
 *
 */

public class CacheFileResolver {
    public String cacheDirPath;

    public Context context;

    /**
     * Generates a cache file URI from a specified file.
     *
     * @param file
     *            file to get URI of
     * @param authority
     *            authorization of the host
     * @return cache file URI
     */
    public Uri buildUri(File file, String authority) {
        String path = canonicalPath(file);
        if (path == null) {
            return null;
        }

        String encodedPath = toCacheUri(path);
        if (encodedPath == null) {
            return null;
        }
        return new Uri.Builder().scheme(Hc6046e76._se_v1("").intern()).authority(authority).encodedPath(encodedPath)
            .build();
    }

    /**
     * Generates a canonical path of cache file
     *
     * @param uri
     *            target file URI
     * @return canonical path of cache file
     */
    public File fileFromUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        if (encodedPath == null) {
            return null;
        }

        String file = fromCacheUri(encodedPath);
        if (file == null) {
            return null;
        }
        // Enforced canonicalFile.
        return canonicalFile(new File(file));
    }

    /**
     * Resolves the actual file by relative name, e.g. the cache file.
     *
     * @param relativeName
     *            relative name
     * @return the actual file
     */
    public File getCacheFile(String relativeName) {
        final String cacheDirPath = getCacheDirPath();
        if (cacheDirPath == null) {
            return null;
        }
        return canonicalFile(new File(cacheDirPath, relativeName));
    }

    public final String getCacheDirPath() {
        Context context = Checker.assertNonNull(this.context, Hc6046e76._se_v1("").intern());
        synchronized (this) {
            if (cacheDirPath == null) {
                if (context.getExternalCacheDir() != null) {
                    cacheDirPath = canonicalPath(context.getExternalCacheDir());
                } else {
                    // If no external cache directory is available, the cache file is
                    // saved in internal storage.
                    cacheDirPath = canonicalPath(context.getFilesDir());
                }
            }
            return cacheDirPath;
        }
    }

    /**
     * Sets the context; calls after the first one are ignored.
     * 
     * @param context
     *            object of Context
     */
    public void setContext(Context context) {
        if (this.context == null) {
            Checker.checkNonNull(context, Hc6046e76._se_v1("").intern());
            this.context = context;
        }
    }

    public final String toCacheUri(String cacheFile) {
        final String cacheDirPath = getCacheDirPath();
        if (cacheDirPath == null) {
            return null;
        }
        if (!cacheFile.startsWith(cacheDirPath)) {
            return null;
        }
        int prefixLen = cacheDirPath.endsWith(Hc6046e76._se_v1("").intern()) ? cacheDirPath.length() : cacheDirPath.length() + 1;
        return Uri.encode(Hc6046e76._se_v1("").intern()) + ""
            + cacheFile.substring(prefixLen);
    }

    public final String fromCacheUri(String encodedPath) {
        String cacheDirPath = getCacheDirPath();
        if (cacheDirPath == null) {
            return null;
        }
        int nextSepIndex = encodedPath.indexOf('/', 1);
        if (nextSepIndex < 0) {
            return null;
        }
        String prefix = Uri.decode(encodedPath.substring(1, nextSepIndex));
        if (!Hc6046e76._se_v1("").intern().equals(prefix)) {
            return null;
        }
        String file = canonicalPath(new File(cacheDirPath, Uri.decode(encodedPath.substring(nextSepIndex + 1))));
        if (file == null) {
            return null;
        }
        if (!file.startsWith(cacheDirPath)) {
            return null;
        }
        return file;
    }

    // Return canonical file. do not throw exceptions here
    public static File canonicalFile(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return null;
        }
    }

    // Return canonical path. do not throw exceptions here
    public static String canonicalPath(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

}
