/*
 * Returns a digest of an installed package's APK file, using two cache layers: an in-memory map
 * keyed by package name, and persistent string entries holding an update stamp and the digest. The
 * in-memory entry is used only while lastUpdateTime and versionCode still match. Otherwise the
 * stamp is compared with the stored one, and the file is rehashed when the stamp differs or no
 * digest is stored.
 */
package com.huawei.updatesdk.pkgcache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.service.storage.PersistentStore;
import com.huawei.updatesdk.strings.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes and caches a digest of an installed package's APK file, keyed by package name.
 */
public class PackageHashCache {
    private static PackageHashCache instance;

    /**
     * In-process entries, lost when the process ends, unlike the values kept in PersistentStore.
     */
    private final Map<String, CacheEntry> entries = new HashMap<>();

    private PackageHashCache() {
    }

    public static synchronized PackageHashCache getInstance() {
        if (instance == null) {
            instance = new PackageHashCache();
        }
        return instance;
    }

    public String getPackageDigest(PackageInfo pkg) {
        String computedDigest;
        boolean changedByTime;
        StringBuilder sb;
        if (pkg == null || pkg.packageName == null || TextUtils.isEmpty(pkg.applicationInfo.sourceDir)) {
            return null;
        }
        CacheEntry entry = entries.get(pkg.packageName);

        // A memory hit needs both lastUpdateTime and versionCode to equal the cached values; a
        // change in either goes to the persistent path.
        if (entry == null || entry.getLastUpdateTime() != pkg.lastUpdateTime
                || entry.getVersionCode() != pkg.versionCode) {
            sb = new StringBuilder();
            sb.append(pkg.lastUpdateTime);
            sb.append(pkg.versionCode);
            sb.append(pkg.packageName);
            // The stamp is a plain concatenation: time 1000, version 5 and name a.b give
            // "10005a.b".
            String currentTimeStr = sb.toString();

            String lastTimeKey = Hc6046e76._se_v1("").intern() + pkg.packageName;
            String hashKey = Hc6046e76._se_v1("").intern() + pkg.packageName;

            // The stored digest is recomputed whenever the package's update stamp changed.
            changedByTime = !TextUtils.equals(currentTimeStr, PersistentStore.getInstance().getString(lastTimeKey));
            if (changedByTime) {
                PersistentStore.getInstance().putString(lastTimeKey, currentTimeStr);
            }

            String storedDigest = PersistentStore.getInstance().getString(hashKey);
            // An empty stored digest forces hashing even when the stamp is unchanged.
            if (TextUtils.isEmpty(storedDigest) || changedByTime) {
                computedDigest = FileUtils.hashFile(pkg.applicationInfo.sourceDir, Hc6046e76._se_v1("").intern());
                PersistentStore.getInstance().putString(hashKey, computedDigest);
            } else {
                computedDigest = storedDigest;
            }

            CacheEntry newEntry = new CacheEntry();
            newEntry.setDigest(computedDigest);
            newEntry.setLastUpdateTime(pkg.lastUpdateTime);
            newEntry.setVersionCode(pkg.versionCode);
            // The new entry replaces any stale entry for the same package name.
            entries.put(pkg.packageName, newEntry);
            return computedDigest;
        } else {
            return entry.getDigest();
        }
    }
}
