/*
 * Works out a device id for the app, records server address lists and app credentials, and keeps
 * the id in sync with a server value. initialize reads the manifest meta-data for server lists,
 * key, secret and app id, and registers the server lists with ServerManager. It then takes the
 * first id found in memory, the config store's remote id, or an encrypted file. Failing that, it
 * uses a local id or generates a new one and asks ConfigFetcher for the server's id. When the
 * server answers, registered callbacks are told of any change, the callback list is cleared, and
 * the id is written to the config store and the file.
 */
package com.getui.gtc.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.support.DatabaseCache;
import com.getui.gtc.support.FileCache;
import com.getui.gtc.util.crypto.CryptoUtil;
import com.getui.gtc.util.log.Logger2;
import com.getui.gtc.net.ConfigFetcher;
import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.storage.ConfigStore;
import com.getui.gtc.server.ServerManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DeviceIdManager {
    /**
     * Local id, either loaded from the config store's localDeviceId or built and saved by
     * initialize; it wins over storedId.
     */
    public static String generatedId;
    /**
     * Id recovered from the database, shared preferences or file cache; used only when no
     * generated id exists.
     */
    public static String storedId;
    /**
     * Raw delimiter-separated list from meta-data; if it stays null, initialize falls back to a
     * built-in list.
     */
    public static String serverAddrs;
    public static String sdkServers;
    public static String backupServers;
    /**
     * Volatile so that writes from initialize and from the fetch callback are seen by threads
     * reading the id.
     */
    public static volatile String deviceId;
    public static String appSecret;
    public static String appKey;
    /**
     * Defaults to the package name and is replaced only by the first non-empty app-id meta-data
     * value.
     */
    public static String appId = GtcProvider.context().getPackageName();
    /**
     * Holds callbacks until the fetch result arrives, when they may be told of a changed id and
     * the list is then emptied.
     */
    private static final List<GtcIdCallback> callbacks = new ArrayList<>();

    static {
        // Built-in defaults, overridden in initialize by non-empty meta-data values.
        appKey = StringDecoder._se_v1("").intern();
        appSecret = StringDecoder._se_v1("").intern();
    }

    /**
     * The callback gets the current id at once, which may be null before initialize runs. If
     * onSuccess throws a RemoteException, the callback is never added, because the call comes
     * before add.
     */
    public static void registerCallback(GtcIdCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onSuccess(deviceId);
            callbacks.add(callback);
        }
    }

    /**
     * Encrypts the value and overwrites the file at getDeviceIdFilePath. Any failure is logged and
     * swallowed, so the caller never learns whether the write succeeded.
     */
    public static void saveDeviceId(String value) {
        ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        FileOutputStream fileOutputStream = null;
        try {
            if (writeLock.tryLock()) {
                File file = new File(getDeviceIdFilePath());
                // When there is no context, the path is null and new File throws, which the
                // Throwable handler catches. If the file cannot be created, nothing is written.
                if (file.exists() || file.createNewFile()) {
                    fileOutputStream = new FileOutputStream(getDeviceIdFilePath());
                    fileOutputStream.write(CryptoUtil.encrypt(value.getBytes(StringDecoder._se_v1("").intern())));
                }
            }
        } catch (Throwable e) {
            Logger2.debug(e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    Logger2.debug(e2);
                }
            }
            writeLock.unlock();
        }
    }

    /**
     * Steps run in a fixed order: meta-data, then server maps, then id lookup, and finally a
     * server fetch only when no id was found.
     */
    public static void initialize() {
        String sdkKey = StringDecoder._se_v1("").intern();
        String backupKey = StringDecoder._se_v1("").intern();
        String serverKey = StringDecoder._se_v1("").intern();
        String delimiter = StringDecoder._se_v1("").intern();

        try {
            PackageManager pm = GtcProvider.context().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(GtcProvider.context().getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data every static default stays as it is, and appId stays the package
            // name.
            if(appInfo.metaData != null) {
                String addrs = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if(!TextUtils.isEmpty(addrs)) {
                    serverAddrs = addrs;
                }

                addrs = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if(!TextUtils.isEmpty(addrs)) {
                    sdkServers = addrs;
                }

                addrs = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if(!TextUtils.isEmpty(addrs)) {
                    backupServers = addrs;
                }

                String key = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if(!TextUtils.isEmpty(key)) {
                    appKey = key;
                }

                String secret = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if(!TextUtils.isEmpty(secret)) {
                    appSecret = secret;
                }

                // The first non-empty of several meta-data keys becomes the app id
                String configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                if (TextUtils.isEmpty(configuredId)) {
                    configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                    if (TextUtils.isEmpty(configuredId)) {
                        configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                        if (TextUtils.isEmpty(configuredId)) {
                            configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                            if (TextUtils.isEmpty(configuredId)) {
                                configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                                if (TextUtils.isEmpty(configuredId)) {
                                    configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                                    if (TextUtils.isEmpty(configuredId)) {
                                        configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                                        if (TextUtils.isEmpty(configuredId)) {
                                            configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                                            if (TextUtils.isEmpty(configuredId)) {
                                                configuredId = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
                                                // Only this last lookup can leave configuredId
                                                // empty, and then appId keeps its default.
                                                if (!TextUtils.isEmpty(configuredId)) {
                                                    appId = configuredId;
                                                }
                                            } else {
                                                appId = configuredId;
                                            }
                                        } else {
                                            appId = configuredId;
                                        }
                                    } else {
                                        appId = configuredId;
                                    }
                                } else {
                                    appId = configuredId;
                                }
                            } else {
                                appId = configuredId;
                            }
                        } else {
                            appId = configuredId;
                        }
                    } else {
                        appId = configuredId;
                    }
                } else {
                    appId = configuredId;
                }
            }
        } catch (Throwable e) {
            // A failure such as a missing package is logged, and the rest of initialize still runs
            // with whatever values are already set.
            Logger2.error(e);
        }

        // Configured server lists fall back to the built-in defaults when missing
        Map map = new HashMap();
        // String.split treats the delimiter as a regular expression. A null serverAddrs throws a
        // NullPointerException, the catch swaps in the built-in list, and finally stores whichever
        // list was produced.
        List servers = Arrays.asList(new String[0]);
        try {
            servers = Arrays.asList(serverAddrs.split(delimiter));
        } catch(Throwable e) {
            servers = Arrays.asList(StringDecoder._se_v1("").intern().split(delimiter));
        } finally {
            map.put(serverKey, servers);
        }
        List backups = Arrays.asList(new String[0]);
        try{
            backups = Arrays.asList(backupServers.split(delimiter));
        } catch(Throwable e) {
            backups = Arrays.asList(StringDecoder._se_v1("").intern().split(delimiter));
        } finally {
            map.put(backupKey, backups);
        }
        List sdks = Arrays.asList(new String[0]);
        try{
            sdks = Arrays.asList(sdkServers.split(delimiter));
        } catch(Throwable e) {
            sdks = Arrays.asList(StringDecoder._se_v1("").intern().split(delimiter));
        } finally {
            map.put(sdkKey, sdks);
        }

        // Built-in lists are registered before updateConfigServerMap runs, so the update has them
        // in place.
        ServerManager.addBuildInServerMap(map);
        ServerManager.updateConfigServerMap();

        // Lookup order is in-memory, then the config store's remote id, then the encrypted file. A
        // non-empty result skips generation and the server fetch.
        if (deviceId ==null || deviceId.isEmpty()) {
            deviceId = ConfigHolder.ConfigManager.getInstance().configStore.remoteDeviceId;
            if(deviceId ==null || deviceId.isEmpty()) {
                deviceId = readDeviceIdFile();
            }
        }

        if(deviceId ==null || deviceId.isEmpty()) {
            // The local id from the config store is tried only when no confirmed id was found.
            if(generatedId == null || generatedId.isEmpty()) {
                generatedId = ConfigHolder.ConfigManager.getInstance().configStore.localDeviceId;
            }

            String resolvedId;
            if(generatedId == null || generatedId.isEmpty()) {
                if(storedId == null || storedId.isEmpty()) {
                    Context context = GtcProvider.context();
                    // Sources are tried in order: database, then shared preferences, then the file
                    // cache. The first non-empty value wins.
                    String cache = DatabaseCache.loadFromDatabase(context);
                    if (TextUtils.isEmpty(cache)) {
                        cache = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0).getString(StringDecoder._se_v1("").intern(), null);
                    }
                    storedId = TextUtils.isEmpty(cache) ? FileCache.readCache(context) : cache;
                }

                if(storedId != null && !storedId.isEmpty()) {
                    resolvedId = storedId;
                } else {
                    // The new id is a prefix, then a hash of uuid, time and package joined by a
                    // separator, then the hex code of the hash's last character.
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder._se_v1("").intern());
                    long currentTimeMillis = System.currentTimeMillis();
                    String packageName = GtcProvider.context().getPackageName();
                    String uuid = UUID.randomUUID().toString();
                    String separator = StringDecoder._se_v1("").intern();
                    String hash = CryptoUtil.hash(uuid + separator + currentTimeMillis + separator + packageName);
                    builder.append(hash);
                    // For example, a last character 'f' has code 102, which gives the suffix "66".
                    // A code below 16 has an extra string appended before its single hex digit.
                    char digit = hash.charAt(hash.length() - 1);
                    if (digit < 16) {
                        builder.append(StringDecoder._se_v1("").intern());
                    }
                    builder.append(Integer.toHexString(digit));
                    generatedId = builder.toString();
                    ConfigStore store = ConfigHolder.ConfigManager.getInstance().configStore;
                    String localId = generatedId;
                    // The in-memory localDeviceId is updated only when the store reports a
                    // successful save, so the two stay consistent.
                    if (store.save(9, localId)) {
                        store.localDeviceId = localId;
                    }
                    resolvedId = generatedId;
                }
            } else {
                resolvedId = generatedId;
            }

            // The provisional id is published before the server replies, and callbacks registered
            // now receive it. fetchDeviceId may replace it later.
            deviceId = resolvedId;
            fetchDeviceId(resolvedId);
        }

        Log.d(StringDecoder._se_v1("").intern(), new StringBuilder(StringDecoder._se_v1("").intern()).append(deviceId).toString());
    }

    /**
     * Returns the live list, not a copy. The fetch callback iterates over it and then clears it.
     */
    public static List getCallbacks() {
        return callbacks;
    }

    /**
     * Sends the provisional id to ConfigFetcher. The result becomes the device id, whether or not
     * it differs.
     */
    private static void fetchDeviceId(String requestedId) {
        ConfigFetcher.fetchConfigAsync(requestedId, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onResult(String deviceId) {
                DeviceIdManager.deviceId = deviceId;
                // Callbacks are notified only on a change, since they already received the
                // provisional id when they registered. An exception from one callback is logged
                // and skips the ones after it.
                if (!TextUtils.equals(requestedId, deviceId)) {
                    try {
                        Log.d(StringDecoder._se_v1("").intern(), new StringBuilder(StringDecoder._se_v1("").intern()).append(DeviceIdManager.deviceId).toString());
                        Iterator iterator = DeviceIdManager.getCallbacks().iterator();

                        while(iterator.hasNext()) {
                            GtcIdCallback callback = (GtcIdCallback)iterator.next();
                            callback.onSuccess(DeviceIdManager.deviceId);
                        }
                    } catch (Throwable e) {
                        Logger2.warn(e);
                    }
                }

                // The list is cleared whether or not anyone was notified, so later registrations
                // only get the id delivered at registration.
                DeviceIdManager.getCallbacks().clear();
                ConfigStore store = ConfigHolder.ConfigManager.getInstance().configStore;
                String remoteId = DeviceIdManager.deviceId;
                // The id is stored both as the config store's remote id and in the file, so the
                // next initialize finds it at its first lookups.
                if (store.save(4, remoteId)) {
                    store.remoteDeviceId = remoteId;
                }
                DeviceIdManager.saveDeviceId(DeviceIdManager.deviceId);

            }
        });
    }

    /**
     * Returns null when the file is missing or when reading or decryption fails.
     */
    private static String readDeviceIdFile() {
        String content = null;
        if (new File(getDeviceIdFilePath()).exists()) {
            byte[] buffer = new byte[1024];
            FileInputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                inputStream = new FileInputStream(getDeviceIdFilePath());
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 and collects every chunk before
                // decrypting, because decryption needs the whole content.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] decode = byteArrayOutputStream.toByteArray();
                content = new String(CryptoUtil.decrypt(decode), StringDecoder._se_v1("").intern());
            } catch (Exception e) {
                Logger2.debug(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger2.debug(e);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        Logger2.debug(e);
                    }
                }
            }
        }
        return content;
    }

    /**
     * Builds the path from the sdcard path plus a folder suffix, with a file named after the
     * package plus a suffix. Returns null when there is no context.
     */
    private static String getDeviceIdFilePath() {
        Context context = GtcProvider.context();
        if (context != null) {
            File cacheFolder = new File(GtcProvider.getSdcardPath() + StringDecoder._se_v1("").intern());
            if (!cacheFolder.exists()) {
                // The result of mkdirs is ignored. If the folder cannot be made, the later file
                // open throws and the caller logs it.
                cacheFolder.mkdirs();
            }
            return cacheFolder.getAbsolutePath() + File.separator + context.getPackageName() + StringDecoder._se_v1("").intern();
        }
        return null;
    }
}
