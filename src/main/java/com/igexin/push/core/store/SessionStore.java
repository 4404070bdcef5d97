/*
 * Persists the push client's identity and settings as key-numbered rows of one SQLite table and
 * mirrors them in static PushConfig fields. As a DbCallback, load first resolves the table key
 * PushConfig.dbKey, then reads every row, decrypting blob-valued keys with that key, and
 * afterwards fills missing identity values from files or by generating them and writes those back.
 * The setters change PushConfig at once and queue a PushTask on TaskScheduler that writes the row
 * later, so memory leads the table until the task runs. save writes the main identity rows in one
 * pass on the calling thread. The dirty flag, set by restoreState, makes the next load rewrite the
 * identity rows from memory.
 */
package com.igexin.push.core.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.lib.common.crypto.CryptoUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.action.PushTask;
import com.igexin.push.core.ProcessUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.timer.NetworkCheckTask;
import com.igexin.push.timer.PollingTimerTask;
import com.igexin.push.protocol.PushDispatcher;
import com.igexin.push.util.CryptoHelper;
import com.igexin.push.util.DeviceInfoProvider;
import com.igexin.push.util.FileUtil2;

import java.util.Random;
import java.util.UUID;

public class SessionStore implements DbCallback {
    public static final String LOG_PREFIX = "";
    /**
     * Row keys are numbers stored in the key column of the table. load reads keys 1, 14, 19, 20,
     * 22, 23, 25, 30, 31, 49 and 50 as blobs decrypted with PushConfig.dbKey and every other key
     * as plain text, so a key written with saveBytes must also be added to that list in load to be
     * read back correctly.
     */
    private static final int KEY_TYPE_AT = 50;
    private static final int KEY_TYPE_AR = 30;
    private static final int KEY_TYPE_AQ = 31;
    private static final int KEY_TYPE_AP = 22;
    private static final int KEY_TYPE_AO = 23;
    private static final int KEY_TYPE_Z = 51;
    private static final int KEY_TYPE_ALIAS = 52;
    private static final int KEY_TYPE_TIME = 1;
    private static final int KEY_TYPE_PUSH_ID = 2;
    private static final int KEY_TYPE_SESSION = 3;
    private static final int KEY_TYPE_FLAG_4 = 4;
    private static final int KEY_TYPE_FLAG_6 = 6;
    private static final int KEY_TYPE_FLAG_8 = 8;
    private static final int KEY_TYPE_FLAG_11 = 11;
    private static final int KEY_TYPE_FLAG_12 = 12;
    private static final int KEY_TYPE_FLAG_13 = 13;
    private static final int KEY_TYPE_FLAG_14 = 14;
    private static final int KEY_TYPE_FLAG_15 = 15;
    private static final int KEY_TYPE_FLAG_16 = 16;
    private static final int KEY_TYPE_FLAG_17 = 17;
    private static final int KEY_TYPE_FLAG_18 = 18;
    private static final int KEY_TYPE_FLAG_19 = 19;
    private static final int KEY_TYPE_FLAG_20 = 20;
    private static final int KEY_TYPE_FLAG_21 = 21;
    private static final int KEY_TYPE_FLAG_25 = 25;
    private static final int KEY_TYPE_FLAG_32 = 32;
    private static final int KEY_TYPE_FLAG_40 = 40;
    private static final int KEY_TYPE_FLAG_46 = 46;
    private static final int KEY_TYPE_FLAG_47 = 47;
    private static final int KEY_TYPE_FLAG_48 = 48;
    private static final int KEY_TYPE_AS = 49;
    /**
     * Volatile so the double-checked lookup in getInstance never sees a partly constructed store
     * from another thread.
     */
    private static volatile SessionStore instance = null;
    /**
     * Set only by restoreState; when true, the end of load rewrites the rows for keys 25, 1, 20,
     * 2, 3, 46, 51 and 48 from the current PushConfig values, then clears it so the rewrite
     * happens once.
     */
    public boolean dirty;

    /**
     * Private so that getInstance is the only way to obtain a store.
     */
    private SessionStore() {
        dirty = false;
    }

    /**
     * Double-checked locking: the outer null check skips the class lock once the instance exists,
     * and the inner check stops two threads that both saw null from building two stores.
     */
    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    /**
     * Rewrites the session file, then writes the data file when the cached data is null or at most
     * 5 characters long, e.g. a 5-character value triggers writeDataFile while a 6-character one
     * does not. It does the same work as refreshSession.
     */
    private static void refreshSessionToken() {
        FileUtil2.writeSessionFile();
        String idConfig = FileUtil2.readCachedData();
        if (idConfig == null || idConfig.length() <= 5) {
            FileUtil2.writeDataFile();
        }
    }

    /**
     * Reads key 1 as a decrypted blob into PushConfig.timestamp; the marker string gives 0, and
     * text that Long.parseLong rejects leaves the old timestamp because the exception is swallowed
     * before the log line. A missing row or failed decrypt changes nothing.
     */
    private static void loadTimeKey(SQLiteDatabase database) {
        byte[] encryptedBytes = SessionStore.getBytes2(database, KEY_TYPE_TIME);
        if (encryptedBytes != null) {
            try {
                String timeString = new String(encryptedBytes);
                PushConfig.timestamp = timeString.equals("") ? 0 : Long.parseLong(timeString);
            } catch (Exception e) {
            }
            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.timestamp);
        }
    }

    /**
     * Reads key 20 as a decrypted blob and sets both the cached and the current client id, so they
     * start equal; the marker string makes both null, and a missing row leaves both untouched.
     */
    private static void loadTokenKey(SQLiteDatabase database) {
        byte[] encryptedBytes = SessionStore.getBytes2(database, KEY_TYPE_FLAG_20);
        if (encryptedBytes != null) {
            String tokenString = new String(encryptedBytes);
            tokenString = tokenString.equals(Hc6046e76._se_v1("").intern()) ? null : tokenString;

            PushConfig.cachedClientId = tokenString;
            PushConfig.clientId = tokenString;
            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + tokenString);
        }
    }

    /**
     * Reads key 3 as plain text: an absent or empty value keeps the current session, the marker
     * string clears it to null, anything else replaces it.
     */
    private static void loadIdKey(SQLiteDatabase database) {
        String sessionToken = SessionStore.getString(database, KEY_TYPE_SESSION);
        if (!TextUtils.isEmpty(sessionToken)) {
            PushConfig.session = sessionToken.equals(Hc6046e76._se_v1("").intern()) ? null : sessionToken;
        }
        String session = PushConfig.session;
    }

    /**
     * Same rule for key 2 into PushConfig.pushId: empty keeps, the marker nulls, other text
     * replaces.
     */
    private static void loadSecondaryKey(SQLiteDatabase database) {
        String sessionToken = SessionStore.getString(database, KEY_TYPE_PUSH_ID);
        if (!TextUtils.isEmpty(sessionToken)) {
            PushConfig.pushId = sessionToken.equals(Hc6046e76._se_v1("").intern()) ? null : sessionToken;
        }

    }

    /**
     * Same rule for key 46 into PushConfig.deviceFlag.
     */
    private static void loadDeviceFlag(SQLiteDatabase database) {
        String sessionToken = SessionStore.getString(database, KEY_TYPE_FLAG_46);
        if (!TextUtils.isEmpty(sessionToken)) {
            PushConfig.deviceFlag = sessionToken.equals(Hc6046e76._se_v1("").intern()) ? null : sessionToken;
        }

    }

    /**
     * Same rule for key 51 into PushConfig.statusValue.
     */
    private static void loadStatusKey(SQLiteDatabase database) {
        String sessionToken = SessionStore.getString(database, KEY_TYPE_Z);
        if (!TextUtils.isEmpty(sessionToken)) {
            PushConfig.statusValue = sessionToken.equals(Hc6046e76._se_v1("").intern()) ? null : sessionToken;
        }

    }

    /**
     * Same rule for key 48 into PushConfig.serverAddress.
     */
    private static void loadY48(SQLiteDatabase database) {
        String sessionToken = SessionStore.getString(database, KEY_TYPE_FLAG_48);
        if (!TextUtils.isEmpty(sessionToken)) {
            PushConfig.serverAddress = sessionToken.equals(Hc6046e76._se_v1("").intern()) ? null : sessionToken;
        }

    }

    /**
     * Builds a new PushConfig.session from a base id and the current time. The base id is
     * PushConfig.deviceId unless that is empty or at most 8 characters long, in which case a
     * prefix is joined to a replacement id chosen by Android version.
     */
    public static void generateSessionKey() {
        String baseId = PushConfig.deviceId;
        String errorInfo = Hc6046e76._se_v1("").intern();
        if (TextUtils.isEmpty(baseId) || baseId.length() <= 8) {
            String prefix = Hc6046e76._se_v1("").intern();
            // Below Android 8.0 (API 26) the replacement comes from
            // DeviceInfoProvider.getDeviceId; from 8.0 on it is a hash of 15 random digits, the
            // app id and a random UUID, so each call yields a different id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 8.0以下设备
                baseId = prefix + DeviceInfoProvider.getDeviceId();
            } else {
                // 8.0及以上设备
                try {
                    String handelId = randomDigits() + PushConfig.appId + UUID.randomUUID();
                    baseId = prefix + PreferenceUtils.hash(handelId);
                } catch (Throwable e) {
                    SdkLog.log(LOG_PREFIX + errorInfo + e.toString());
                    baseId = prefix + randomDigits();
                }
            }
        }

        // Layout is fixed text, base id, fixed text, then System.currentTimeMillis, so two
        // sessions built in different milliseconds differ even for the same device id.
        StringBuffer builder = new StringBuffer();
        builder.append(Hc6046e76._se_v1("").intern()).
                append(baseId).
                append(Hc6046e76._se_v1("").intern()).
                append(System.currentTimeMillis());
        PushConfig.session = builder.toString();
        // A session of 64 characters or more is cut to its first 62, e.g. 70 characters become 62;
        // a 63-character session is kept whole.
        if (PushConfig.session.length() >= 64) {
            try {
                PushConfig.session = PushConfig.session.substring(0, 62);
            } catch (Throwable e) {
                SdkLog.log(LOG_PREFIX + errorInfo + e.toString());
            }
        }
    }

    /**
     * Returns 15 random digits.
     *
     * @return
     */
    private static String randomDigits() {
        StringBuilder stringBuilder = new StringBuilder();
        // A new Random is seeded from a long drawn from another Random; Math.abs of Long.MIN_VALUE
        // stays negative, which is still an accepted seed.
        long l = new Random().nextLong();
        Random random = new Random(Math.abs(l));
        // Each digit is drawn independently from 0 to 9, so leading zeros are kept, e.g. "0071…",
        // and the result is always exactly 15 characters.
        for (int i = 0; i < 15; i++) {
            stringBuilder.append(Integer.toString(random.nextInt(10)));
        }
        return stringBuilder.toString();
    }

    /**
     * Public entry for plain-text rows; it delegates to putString, so the value is stored
     * unencrypted and read back with getString.
     */
    public static void saveString(SQLiteDatabase database, int key, String value) {
        putString(database, key, value);
    }

    /**
     * Returns the text of the first row whose key matches; the selection is a prefix with the
     * decimal key appended, so key 3 appends "3". Returns null when no row matches or the query
     * throws, and the cursor is closed on every path.
     */
    public static String getString(SQLiteDatabase database, int key) {

        Cursor cursor = null;
        String columnName = Hc6046e76._se_v1("").intern();
        try {
            cursor = database.query(
                    Hc6046e76._se_v1("").intern(),
                    new String[]{columnName},
                    Hc6046e76._se_v1("").intern() + key,
                    null,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(columnName));
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * SQLiteDatabase.replace inserts the row and, on a constraint conflict, replaces the existing
     * one. A null value is stored as SQL NULL, which getString returns as null and load skips.
     */
    private static void putString(SQLiteDatabase store, int key, String value) {
        ContentValues values = new ContentValues();
        values.put(Hc6046e76._se_v1("").intern(), key);
        values.put(Hc6046e76._se_v1("").intern(), value);
        store.replace(Hc6046e76._se_v1("").intern(), null, values);
    }


    /**
     * Stores the bytes exactly as given; callers encode them first with encodeUtf8 or
     * CryptoUtils.encrypt, because getBytes2 and load pass blobs through CryptoUtils.decrypt with
     * PushConfig.dbKey when reading.
     */
    public static void saveBytes(SQLiteDatabase database, int key, byte[] bytes) {
        ContentValues values = new ContentValues();
        values.put(Hc6046e76._se_v1("").intern(), key);
        values.put(Hc6046e76._se_v1("").intern(), bytes);

        database.replace(Hc6046e76._se_v1("").intern(), null, values);
    }

    /**
     * Reads one blob row by key and returns it after CryptoUtils.decrypt with PushConfig.dbKey, so
     * dbKey must already be resolved, which loadFromDatabase does. Returns null for no row or any
     * exception, and the cursor is always closed.
     */
    public static byte[] getBytes2(SQLiteDatabase database, int key) {
        Cursor cursor = null;
        String column = Hc6046e76._se_v1("").intern();
        try {
            cursor = database.query(
                    Hc6046e76._se_v1("").intern(),
                    new String[]{column},
                    Hc6046e76._se_v1("").intern() + key,
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(column));
                return CryptoUtils.decrypt(blob, PushConfig.dbKey);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 加载本地存储KEY
     *
     * @param store
     */
    public static void loadFromDatabase(SQLiteDatabase store) {
        Cursor cursor = null;
        String column = Hc6046e76._se_v1("").intern();
        try {
            // Looks up one row through a parameterised selection and decrypts its blob with a hash
            // of the package name, the same scheme save uses when it writes dbKey under key 25;
            // the decrypted text becomes PushConfig.dbKey.
            cursor = store.query(
                    Hc6046e76._se_v1("").intern(),
                    new String[]{column},
                    Hc6046e76._se_v1("").intern(),
                    new String[]{Hc6046e76._se_v1("").intern()},
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(column));
                blob = CryptoUtils.decrypt(blob, PreferenceUtils.hash(
                        ProcessUtils.appContext.getPackageName()));
                PushConfig.dbKey = new String(blob);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // When no row was found, decrypting failed, or an exception was swallowed above, and no
        // earlier call set it, dbKey falls back to a hash of the device id, or of a fixed string
        // when the device id is null. A dbKey set by an earlier call survives a failed lookup.
        if (PushConfig.dbKey == null) {
            PushConfig.dbKey = PreferenceUtils.hash(PushConfig.deviceId == null ? Hc6046e76._se_v1("").intern() : PushConfig.deviceId);
        }
        SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern());
    }

    /**
     * Reads the stored keys back into the config and marks the store for rewriting.
     *
     * @param database
     */
    private void restoreState(SQLiteDatabase database) {
        // Marks the store so that the next load writes back the values read here.
        dirty = true;
        // dbKey must be resolved before the getBytes2 calls below, which decrypt with it.
        loadFromDatabase(database);
        // Key 1 follows the same rules as loadTimeKey: marker gives 0, text that cannot be parsed
        // leaves the old timestamp.
        byte[] timeKeyInfo = SessionStore.getBytes2(database, KEY_TYPE_TIME);
        String timeInfo = Hc6046e76._se_v1("").intern();
        if (timeKeyInfo != null) {
            try {
                String timeString = new String(timeKeyInfo);
                PushConfig.timestamp = timeString.equals(timeInfo) ? 0 : Long.parseLong(timeString);
            } catch (Exception e) {
            }
            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.timestamp);
        }

        // Key 20 follows loadTokenKey: both client id fields are set together, and the marker
        // makes them null.
        byte[] tokenData = SessionStore.getBytes2(database, KEY_TYPE_FLAG_20);
        if (tokenData != null) {
            String tokenString = new String(tokenData);
            tokenString = tokenString.equals(timeInfo) ? null : tokenString;

            PushConfig.cachedClientId = tokenString;
            PushConfig.clientId = tokenString;
            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + tokenString);
        }

        // The text keys 3, 2, 46, 48 and 51 follow one rule each: empty keeps the current field,
        // the marker clears it to null, anything else replaces it.
        String idInfo = SessionStore.getString(database, KEY_TYPE_SESSION);
        if (!TextUtils.isEmpty(idInfo)) {
            PushConfig.session = idInfo.equals(timeInfo) ? null : idInfo;
        }
        String sessionToken = PushConfig.session;

        String pushIdInfo = SessionStore.getString(database, KEY_TYPE_PUSH_ID);
        if (!TextUtils.isEmpty(pushIdInfo)) {
            PushConfig.pushId = pushIdInfo.equals(timeInfo) ? null : pushIdInfo;
        }

        String deviceFlagInfo = SessionStore.getString(database, KEY_TYPE_FLAG_46);
        if (!TextUtils.isEmpty(deviceFlagInfo)) {
            PushConfig.deviceFlag = deviceFlagInfo.equals(timeInfo) ? null : deviceFlagInfo;
        }

        String timeCodeInfo = SessionStore.getString(database, KEY_TYPE_FLAG_48);
        if (!TextUtils.isEmpty(timeCodeInfo)) {
            PushConfig.serverAddress = timeCodeInfo.equals(timeInfo) ? null : timeCodeInfo;
        }

        String otherKeyInfo = SessionStore.getString(database, KEY_TYPE_Z);
        if (!TextUtils.isEmpty(otherKeyInfo)) {
            PushConfig.statusValue = otherKeyInfo.equals(timeInfo) ? null : otherKeyInfo;
        }
    }

    /**
     * Rewrites the session file, then writes the data file when the cached data is null or at most
     * 5 characters long; syncAll calls this after queuing its three identity writes within the
     * same task.
     */
    public static void refreshSession() {
        FileUtil2.writeSessionFile();
        String idConfig = FileUtil2.readCachedData();
        if (idConfig == null || idConfig.length() <= 5) {
            FileUtil2.writeDataFile();
        }
    }

    /**
     * Turns a string into the blob that most writers store with saveBytes: the string's bytes in
     * the platform default charset, UTF-8 on Android, passed through CryptoHelper.decrypt. save
     * and the key-25 writes use CryptoUtils.encrypt instead. A null string throws on getBytes.
     */
    public static byte[] encodeUtf8(String s) {
        return CryptoHelper.decrypt(s.getBytes());
    }

    /**
     * Performs the same transformation as encodeUtf8.
     */
    private static byte[] encodeString(String s) {
        return CryptoHelper.decrypt(s.getBytes());
    }

    /**
     * Applies a new identity: timestamp and client id are always replaced, the push id only when
     * none is set, then syncAll queues one task writing all three. Returns what
     * TaskScheduler.submit returns.
     */
    private boolean applyIdentity(String clientId, String pushId, long timestamp) {
        PushConfig.timestamp = timestamp;
        if (TextUtils.isEmpty(PushConfig.pushId)) {
            PushConfig.pushId = pushId;
        }
        PushConfig.clientId = clientId;
        return syncAll();
    }

    /**
     * Startup load. Order matters: loadFromDatabase resolves dbKey so blob rows can be decrypted,
     * the row loop fills PushConfig, the later blocks fill gaps from files or by generating values
     * and persist them, and the dirty block runs last so it writes the final values.
     */
    @Override
    public final void load(SQLiteDatabase database) {
        Cursor cursor = null;
        String loadInfo = Hc6046e76._se_v1("").intern();

        loadFromDatabase(database);

        try {
            // Reads the key and value columns of every row, ordered by one column; rows are
            // applied in that order, so if two rows carry the same key the later one wins.
            cursor = database.query(
                    Hc6046e76._se_v1("").intern(),
                    new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()},
                    null,
                    null,
                    null,
                    null,
                    Hc6046e76._se_v1("").intern()
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is the numeric key and column 1 the value; whether the value is
                    // read as a blob or as text depends only on the key.
                    int info = cursor.getInt(0);
                    byte[] encryptedBytes;
                    String plainText;

                    try {
                        // Blob keys. Key 25 is read and decrypted here but has no case in the
                        // switch, so it only passes the null check and reaches default.
                        if (info == KEY_TYPE_TIME
                                || info == KEY_TYPE_FLAG_14
                                || info == KEY_TYPE_FLAG_19
                                || info == KEY_TYPE_FLAG_20
                                || info == KEY_TYPE_FLAG_25
                                || info == KEY_TYPE_AP
                                || info == KEY_TYPE_AO
                                || info == KEY_TYPE_AQ
                                || info == KEY_TYPE_AR
                                || info == KEY_TYPE_AS
                                || info == KEY_TYPE_AT) {
                            encryptedBytes = cursor.getBlob(1);
                            if (encryptedBytes != null) {
                                encryptedBytes = CryptoUtils.decrypt(encryptedBytes, PushConfig.dbKey);
                            }
                            plainText = null;
                        } else {
                            plainText = cursor.getString(1);
                            encryptedBytes = null;
                        }
                    } catch (Throwable throwable) {
                        // A row whose value cannot be read or decrypted is logged and skipped
                        // without ending the loop.
                        SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + throwable.toString());
                        continue;
                    }

                    // Skips NULL values and decrypts that returned null, so every case below can
                    // call equals on its value without a null check.
                    if (encryptedBytes == null && plainText == null) {
                        continue;
                    }
                    // In each case the marker string stands for "not set": text fields become null
                    // and numbers 0, while key 4 defaults to true and key 15 leaves logEnabled as
                    // it was. Only key 1 catches its own parse error; malformed numbers under keys
                    // 6, 8, 11, 12, 16, 18, 21, 32 or 47 throw to the outer catch, which ends the
                    // loop with the remaining rows unapplied.
                    switch (info) {
                        case KEY_TYPE_TIME:
                            String timeText = new String(encryptedBytes);
                            // An unparsable timestamp resets to 0 here, whereas restoreState keeps
                            // the previous value in that case.
                            try {
                                PushConfig.timestamp = timeText.equals(loadInfo) ? 0 : Long.parseLong(timeText);
                            } catch (Exception e) {
                                PushConfig.timestamp = 0;
                            }
                            long loadedTimestamp = PushConfig.timestamp;
                            break;
                        case KEY_TYPE_SESSION:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.session = plainText;
                            break;
                        case KEY_TYPE_PUSH_ID:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.pushId = plainText;
                            break;
                        case KEY_TYPE_FLAG_11:
                            PushConfig.checkTime = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_FLAG_12:
                            PushConfig.markerTime = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_FLAG_13:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.tagValue = plainText;
                            break;
                        case KEY_TYPE_FLAG_14:
                            // Key 14 is taken as decrypted text with no marker check; the check is
                            // done after the loop, where a marker or empty value causes a new key
                            // to be generated.
                            PushConfig.randomKey = new String(encryptedBytes);
                            break;
                        case KEY_TYPE_FLAG_15:
                            if (!plainText.equals(loadInfo)) {
                                PushConfig.logEnabled = Boolean.parseBoolean(plainText);
                                boolean pushEnabled = PushConfig.pushEnabled;
                            }
                            break;
                        case KEY_TYPE_FLAG_16:
                            PushConfig.configVersion = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_FLAG_17:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.lastVersion = plainText;
                            break;
                        case KEY_TYPE_FLAG_18:
                            PushConfig.retryCount = plainText.equals(loadInfo) ? 0 : Integer.parseInt(plainText);
                            break;
                        case KEY_TYPE_FLAG_19:
                            String hostText = new String(encryptedBytes);
                            hostText = hostText.equals(loadInfo) ? null : hostText;

                            PushConfig.endpoint = hostText;
                            break;
                        // Both client id fields are set from the same row, so they start out equal
                        // after load.
                        case KEY_TYPE_FLAG_20:
                            String tokenText = new String(encryptedBytes);
                            tokenText = tokenText.equals(loadInfo) ? null : tokenText;
                            PushConfig.cachedClientId = tokenText;
                            PushConfig.clientId = tokenText;
                            break;
                        case KEY_TYPE_FLAG_21:
                            PushConfig.uptime = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_AP:
                            String aText = new String(encryptedBytes);
                            aText = aText.equals(loadInfo) ? null : aText;

                            PushConfig.unmarkedToken = aText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.unmarkedToken);
                            break;
                        case KEY_TYPE_AO:
                            String aoText = new String(encryptedBytes);
                            aoText = aoText.equals(loadInfo) ? null : aoText;

                            PushConfig.markedToken = aoText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.markedToken);
                            break;
                        case KEY_TYPE_AQ:
                            String aqText = new String(encryptedBytes);
                            aqText = aqText.equals(loadInfo) ? null : aqText;

                            PushConfig.secretToken = aqText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.secretToken);
                            break;
                        case KEY_TYPE_AR:
                            String arText = new String(encryptedBytes);
                            arText = arText.equals(loadInfo) ? null : arText;

                            PushConfig.publicToken = arText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.publicToken);
                            break;
                        case KEY_TYPE_FLAG_32:
                            PushConfig.sequence = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_FLAG_40:
                            // Only the text "true", in any letter case, enables; the marker and
                            // any other text give false. When enabled, the polling timer is
                            // started during load, before the remaining rows are applied.
                            boolean enabled = plainText.equals(loadInfo) ? false : Boolean.parseBoolean(plainText);
                            PushDispatcher.Settings.getInstance().enabled = enabled;
                            SdkLog.log(Hc6046e76._se_v1("").intern() + enabled);
                            if (enabled) {
                                PollingTimerTask.getInstance().start();
                            }
                            break;
                        case KEY_TYPE_FLAG_46:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.deviceFlag = plainText;
                            break;
                        case KEY_TYPE_FLAG_47:
                            PushConfig.retryLimit = plainText.equals(loadInfo) ? 0 : Integer.parseInt(plainText);
                            break;
                        case KEY_TYPE_FLAG_48:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.serverAddress = plainText;
                            break;
                        case KEY_TYPE_FLAG_8:
                            PushConfig.updateTime = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_FLAG_4:
                            // Key 4 defaults to true on the marker string, so push stays enabled
                            // unless "false" was stored.
                            boolean q = plainText.equals(loadInfo) ? true : Boolean.parseBoolean(plainText);
                            PushConfig.pushEnabled = q;
                            break;
                        case KEY_TYPE_Z:
                            plainText = plainText.equals(loadInfo) ? null : plainText;

                            PushConfig.statusValue = plainText;
                            break;
                        case KEY_TYPE_FLAG_6:
                            PushConfig.behaviour = plainText.equals(loadInfo) ? 0 : Long.parseLong(plainText);
                            break;
                        case KEY_TYPE_AT:
                            String atText = new String(encryptedBytes);
                            atText = atText.equals(loadInfo) ? null : atText;

                            PushConfig.flaggedConfig = atText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.flaggedConfig);
                            break;
                        case KEY_TYPE_AS:
                            String asText = new String(encryptedBytes);
                            asText = asText.equals(loadInfo) ? null : asText;

                            PushConfig.unflaggedConfig = asText;
                            SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.unflaggedConfig);
                            break;
                        case KEY_TYPE_ALIAS:
                            // The comparison is written the other way round here; plainText is
                            // non-null after the earlier check, so the outcome matches the other
                            // cases.
                            String alias = loadInfo.equals(plainText) ? null : plainText;

                            PushConfig.alias = alias;
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Gap filling after the loop; each step writes back what it finds. With no stored time,
        // FileUtil2.readTimestamp is tried and a non-zero result is stored under key 1.
        if (PushConfig.timestamp == 0) {
            long timestamp = FileUtil2.readTimestamp();
            if (timestamp != 0) {
                PushConfig.timestamp = timestamp;
                byte[] timeData = encodeUtf8(String.valueOf(timestamp));
                saveBytes(database, KEY_TYPE_TIME, timeData);
            }
        }

        // With no client id from the table, the id cached in a file is used for both fields and
        // written back under key 20.
        if (PushConfig.clientId == null) {
            String token = FileUtil2.readCachedId();
            if (token != null) {
                PushConfig.cachedClientId = token;
                PushConfig.clientId = token;
                byte[] tokenData = encodeUtf8(token);
                saveBytes(database, KEY_TYPE_FLAG_20, tokenData);
            }
        }

        // If there is still no client id but a timestamp is known, the cached id becomes the hash
        // of the timestamp's decimal text, applyTimestamp runs, and whatever clientId holds
        // afterwards is stored under key 20.
        if (PushConfig.clientId == null) {
            long timestamp = PushConfig.timestamp;
            if (timestamp != 0) {
                PushConfig.cachedClientId = PreferenceUtils.hash(String.valueOf(timestamp));
                PushConfig.applyTimestamp(PushConfig.timestamp);

                byte[] tokenData = encodeUtf8(PushConfig.clientId);
                saveBytes(database, KEY_TYPE_FLAG_20, tokenData);
            }
        }

        // A client id equal to the marker string, or a non-null one not matching the expected
        // pattern, is rebuilt through updateTimestamp, which also queues writes of the timestamp,
        // the client id and the session file; with no timestamp the identity is set to the marker
        // with timestamp 0. A null client id passes this block unchanged.
        String clientId = PushConfig.clientId;
        if (Hc6046e76._se_v1("").intern().equals(clientId)
                || (clientId != null && !clientId.matches(Hc6046e76._se_v1("").intern()))) {
            if (PushConfig.timestamp != 0) {
                SessionStore.getInstance().updateTimestamp(PushConfig.timestamp);
                PushConfig.cachedClientId = PushConfig.clientId;
                FileUtil2.storeEncodedKey();
            } else {
                PushConfig.cachedClientId = null;
                PushConfig.clientId = loadInfo;
                PushConfig.timestamp = 0;
            }
        }

        // The random key is made only when empty or the marker, then stored under key 14, so later
        // loads reuse the same value.
        if (TextUtils.isEmpty(PushConfig.randomKey) || loadInfo.equals(PushConfig.randomKey)) {
            PushConfig.randomKey = PreferenceUtils.randomId();

            byte[] keyData = encodeUtf8(PushConfig.randomKey);
            saveBytes(database, KEY_TYPE_FLAG_14, keyData);
        }

        // The push id comes from the cached data file only when the table gave none and the file
        // value is longer than 5 characters: "abcdef" is taken, "abcde" is not.
        String idConfig = FileUtil2.readCachedData();
        if (PushConfig.pushId == null && (idConfig != null && idConfig.length() > 5)) {
            PushConfig.pushId = idConfig;
            SessionStore.saveString(database, KEY_TYPE_PUSH_ID, idConfig);
        }
        // A missing session is generated and written immediately, so PushConfig.session is set
        // when load returns.
        if (PushConfig.session == null) {
            generateSessionKey();
            SessionStore.saveString(database, KEY_TYPE_SESSION, PushConfig.session);
            String sessionToken = PushConfig.session;
        }

        // Runs only after restoreState. dirty is cleared first so this happens once; each
        // non-empty identity value is rewritten, dbKey encrypted with the package-name hash and
        // the timestamp and client id through encodeUtf8.
        if (dirty) {
            dirty = false;
            if (!TextUtils.isEmpty(PushConfig.dbKey)) {
                byte[] keyInfo = CryptoUtils.encrypt(PushConfig.dbKey.getBytes(),
                        PreferenceUtils.hash(PushConfig.context.getPackageName()));
                saveBytes(database, KEY_TYPE_FLAG_25, keyInfo);
            }

            long timestamp = PushConfig.timestamp;
            if (timestamp != 0) {
                byte[] versionInfo = encodeUtf8(String.valueOf(timestamp));
                saveBytes(database, KEY_TYPE_TIME, versionInfo);
            }
            if (!TextUtils.isEmpty(PushConfig.clientId)) {
                byte[] versionInfo = encodeUtf8(PushConfig.clientId);
                saveBytes(database, KEY_TYPE_FLAG_20, versionInfo);
            }
            // Push ids of 5 characters or fewer are not rewritten, the same threshold as the file
            // fallback above.
            if (!TextUtils.isEmpty(PushConfig.pushId) && PushConfig.pushId.length() > 5) {
                SessionStore.saveString(database, KEY_TYPE_PUSH_ID, PushConfig.pushId);
            }
            if (!TextUtils.isEmpty(PushConfig.session)) {
                SessionStore.saveString(database, KEY_TYPE_SESSION, PushConfig.session);
            }
            if (!TextUtils.isEmpty(PushConfig.deviceFlag)) {
                SessionStore.saveString(database, KEY_TYPE_FLAG_46, PushConfig.deviceFlag);
            }
            if (!TextUtils.isEmpty(PushConfig.statusValue)) {
                SessionStore.saveString(database, KEY_TYPE_Z, PushConfig.statusValue);
            }
            if (!TextUtils.isEmpty(PushConfig.serverAddress)) {
                SessionStore.saveString(database, KEY_TYPE_FLAG_48, PushConfig.serverAddress);
            }
        }
    }

    /**
     * The store holds no resources of its own, so closing releases nothing.
     */
    @Override
    public final void close() {
    }

    /**
     * Writes the main identity and state rows in one pass on the calling thread. clientId and
     * dbKey must be non-null because getBytes is called on them; session and pushId may be null
     * and are then stored as NULL. Here the timestamp and client id are encrypted with
     * CryptoUtils.encrypt and dbKey, not with encodeUtf8.
     */
    @Override
    public final void save(SQLiteDatabase database) {
        byte[] timestampData = CryptoUtils.encrypt(String.valueOf(PushConfig.timestamp).getBytes(), PushConfig.dbKey);
        long timestamp = PushConfig.timestamp;
        saveBytes(database, KEY_TYPE_TIME, timestampData);
        putString(database, KEY_TYPE_FLAG_4, String.valueOf(PushConfig.pushEnabled));
        putString(database, KEY_TYPE_FLAG_8, String.valueOf(PushConfig.updateTime));
        putString(database, KEY_TYPE_FLAG_32, String.valueOf(PushConfig.sequence));
        putString(database, KEY_TYPE_SESSION, PushConfig.session);
        putString(database, KEY_TYPE_FLAG_11, String.valueOf(PushConfig.checkTime));
        putString(database, KEY_TYPE_FLAG_12, String.valueOf(PushConfig.markerTime));
        byte[] tokenData = CryptoUtils.encrypt(PushConfig.clientId.getBytes(), PushConfig.dbKey);
        saveBytes(database, KEY_TYPE_FLAG_20, tokenData);
        putString(database, KEY_TYPE_PUSH_ID, PushConfig.pushId);
        byte[] pidData = CryptoUtils.encrypt(PushConfig.dbKey.getBytes(),
                PreferenceUtils.hash(PushConfig.context.getPackageName()));
        saveBytes(database, KEY_TYPE_FLAG_25, pidData);
    }

    /**
     * Pattern shared by the setters: PushConfig changes right away and a PushTask submitted with
     * flags false, true writes the row later, and the return value is submit's result. This one
     * writes even when the count is unchanged, and the task stores PushConfig.retryCount as it
     * stands when the task runs, not the argument.
     */
    public final boolean setRetryCount(final int retryCount) {
        PushConfig.retryCount = retryCount;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_FLAG_18, String.valueOf(PushConfig.retryCount));
            }
        }, false, true);
    }

    /**
     * applyTimestamp updates memory before the task is queued; the task then writes the timestamp
     * and client id, reading PushConfig at run time, and rewrites the session file. load calls
     * this when the client id fails validation.
     */
    public final boolean updateTimestamp(final long timestamp) {
        PushConfig.applyTimestamp(timestamp);
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveBytes(database, KEY_TYPE_TIME,
                        CryptoHelper.decrypt(String.valueOf(PushConfig.timestamp).getBytes()));
                SessionStore.getInstance();
                SessionStore.saveBytes(database, KEY_TYPE_FLAG_20, encodeUtf8(PushConfig.clientId));
                FileUtil2.writeSessionFile();
            }
        }, false, true);
    }

    /**
     * After writing key 2, the task also writes the data file when the cached data is null or at
     * most 5 characters, as refreshSession does, but without touching the session file.
     */
    public final boolean setPushId(final String cid) {
        PushConfig.pushId = cid;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_PUSH_ID, PushConfig.pushId);
                String _session = FileUtil2.readCachedData();
                if (_session == null || _session.length() <= 5) {
                    FileUtil2.writeDataFile();
                }
            }
        }, false, true);
    }

    /**
     * Stores a token in the secret slot (key 31) or the public slot (key 30). Empty input or a
     * value equal to the current one returns false and queues nothing. The marker string sets the
     * field to null in memory while the encoded marker itself is written, so a later load also
     * maps it back to null.
     */
    public final boolean setToken(final String sessionToken, final boolean secret) {
        if (TextUtils.isEmpty(sessionToken)) {
            return false;
        }
        String targetToken = Hc6046e76._se_v1("").intern();
        if (secret) {
            if (sessionToken.equals(PushConfig.secretToken)) {
                return false;
            }
            PushConfig.secretToken = sessionToken.equals(targetToken) ? null : sessionToken;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveBytes(database, KEY_TYPE_AQ, encodeUtf8(sessionToken));
                }
            }, false, true);
        } else {
            if (sessionToken.equals(PushConfig.publicToken)) {
                return false;
            }
            PushConfig.publicToken = sessionToken.equals(targetToken) ? null : sessionToken;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveBytes(database, KEY_TYPE_AR, encodeUtf8(sessionToken));
                }
            }, false, true);
        }
    }

    /**
     * Only a change is persisted; turning logging off calls SdkLog.disableLog immediately, before
     * the row is written, while turning it on just sets the flag.
     */
    public final boolean setLogEnabled(final boolean flag) {
        if (PushConfig.logEnabled != flag) {
            PushConfig.logEnabled = flag;
            if (!flag) {
                SdkLog.disableLog();
            }
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_15, String.valueOf(PushConfig.logEnabled));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * An unchanged limit returns false with nothing queued; otherwise the task writes
     * PushConfig.retryLimit as it stands at run time.
     */
    public final boolean setRetryLimit(final int retryLimit) {
        if (PushConfig.retryLimit != retryLimit) {
            PushConfig.retryLimit = retryLimit;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_47, String.valueOf(PushConfig.retryLimit));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * Always writes, and the task stores the argument captured at call time rather than rereading
     * PushConfig.uptime.
     */
    public final boolean setUptime(final long uptime) {
        PushConfig.uptime = uptime;
        SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + uptime);
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_FLAG_21, String.valueOf(uptime));
            }
        }, false, true);
    }

    /**
     * Always writes; a null group id is stored as NULL, which load later skips, leaving the
     * in-memory default.
     */
    public final boolean setDeviceFlag(final String groupId) {
        PushConfig.deviceFlag = groupId;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_FLAG_46, PushConfig.deviceFlag);
            }
        }, false, true);
    }

    /**
     * Like setToken, but only null is rejected, so an empty string is accepted and written; true
     * selects key 23 and markedToken, false key 22 and unmarkedToken.
     */
    public final boolean setMarkedToken(final String sessionToken, final boolean marker) {
        if (sessionToken == null) {
            return false;
        }
        String targetToken = Hc6046e76._se_v1("").intern();
        if (marker) {
            if (sessionToken.equals(PushConfig.markedToken)) {
                return false;
            }
            PushConfig.markedToken = sessionToken.equals(targetToken) ? null : sessionToken;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveBytes(database, KEY_TYPE_AO, encodeUtf8(sessionToken));
                }
            }, false, true);
        } else {
            if (sessionToken.equals(PushConfig.unmarkedToken)) {
                return false;
            }
            PushConfig.unmarkedToken = sessionToken.equals(targetToken) ? null : sessionToken;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveBytes(database, KEY_TYPE_AP, encodeUtf8(sessionToken));
                }
            }, false, true);
        }
    }

    /**
     * Only persists key 40 with no in-memory change; PushDispatcher.Settings and the polling timer
     * pick up the value on the next load.
     */
    public final boolean setDispatchEnabled(final boolean enabled) {
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_FLAG_40, String.valueOf(enabled));
            }
        }, false, true);
    }

    /**
     * Clears the identity: timestamp 0 and client id set to the marker, which load's validation
     * treats as unset; syncAll then queues the write of both together with the push id.
     */
    public final boolean resetAndSave() {
        PushConfig.timestamp = 0;
        PushConfig.clientId = Hc6046e76._se_v1("").intern();
        return syncAll();
    }

    /**
     * An unchanged time returns false; otherwise the task writes PushConfig.checkTime under key
     * 11.
     */
    public final boolean setCheckTime(final long checkTime) {
        if (PushConfig.checkTime != checkTime) {
            PushConfig.checkTime = checkTime;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_11, String.valueOf(PushConfig.checkTime));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * Always writes; a null address is stored as NULL and skipped by load.
     */
    public final boolean setServerAddress(final String serverAddress) {
        PushConfig.serverAddress = serverAddress;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_FLAG_48, PushConfig.serverAddress);
            }
        }, false, true);
    }

    /**
     * Stores config text in the flagged slot (key 50) or the unflagged one (key 49). With flag
     * true and a different value, flaggedConfig is replaced; flag true with an equal value returns
     * false; flag false returns false when unflaggedConfig already equals it. The marker becomes
     * null in memory while the raw text is written. Null input returns false.
     */
    public final boolean setConfigInfo(final String configInfo, final boolean flag) {
        if (configInfo == null) {
            return false;
        }
        String value = configInfo.equals(Hc6046e76._se_v1("").intern()) ? null : configInfo;
        if (flag && !TextUtils.equals(PushConfig.flaggedConfig, configInfo)) {
            PushConfig.flaggedConfig = value;
        } else {
            if (flag || TextUtils.equals(PushConfig.unflaggedConfig, configInfo)) {
                return false;
            }
            PushConfig.unflaggedConfig = value;
        }
        SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + flag + Hc6046e76._se_v1("").intern() + configInfo);
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveBytes(database, flag ? KEY_TYPE_AT : KEY_TYPE_AS, encodeUtf8(configInfo));
            }
        }, false, true);
    }

    /**
     * One task writes the push id as text and the timestamp and client id as encoded blobs, then
     * refreshes the session and data files, all reading PushConfig at run time. encodeUtf8 calls
     * getBytes on the client id, so it must be non-null when the task runs.
     */
    public final boolean syncAll() {
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_PUSH_ID, PushConfig.pushId);
                SessionStore.saveBytes(database, KEY_TYPE_TIME,
                        encodeUtf8(String.valueOf(PushConfig.timestamp)));
                SessionStore.saveBytes(database, KEY_TYPE_FLAG_20,
                        encodeUtf8(PushConfig.clientId));
                refreshSession();
            }
        }, false, true);
    }

    /**
     * An unchanged value returns false; otherwise the task writes PushConfig.behaviour under key
     * 6.
     */
    public final boolean setBehaviour(final long behaviour) {
        if (PushConfig.behaviour != behaviour) {
            PushConfig.behaviour = behaviour;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_6, String.valueOf(PushConfig.behaviour));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * v must be non-null because equals is called on it; an unchanged version returns false.
     */
    public final boolean setLastVersion(final String v) {
        if (!v.equals(PushConfig.lastVersion)) {
            PushConfig.lastVersion = v;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_17, String.valueOf(PushConfig.lastVersion));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * An unchanged time returns false; otherwise the task writes PushConfig.updateTime under key
     * 8.
     */
    private boolean setUpdateTime(final long updateTime) {
        if (updateTime != PushConfig.updateTime) {
            PushConfig.updateTime = updateTime;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_8, String.valueOf(PushConfig.updateTime));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * Returns true whenever the value changed, whatever submit reports, and false when unchanged.
     */
    private boolean setMarker(final long test) {
        if (PushConfig.markerTime != test) {
            PushConfig.markerTime = test;
            TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_12, String.valueOf(PushConfig.markerTime));
                }
            }, false, true);
            return true;
        }
        return false;
    }

    /**
     * Always writes, and the task stores the argument captured at call time under key 52.
     */
    private boolean setAlias(final String alias) {
        PushConfig.alias = alias;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_ALIAS, alias);
            }
        }, false, true);
    }

    private void postSaveAll() {
        // Queues a SessionStore$1 built around this store, with the same submit flags as the
        // setters.
        TaskScheduler.getInstance().submit(new SessionStore$1(this), false, true);
    }

    /**
     * An unchanged version returns false; otherwise the task writes PushConfig.configVersion under
     * key 16.
     */
    private boolean setVersion(final long targetVersion) {
        if (PushConfig.configVersion != targetVersion) {
            PushConfig.configVersion = targetVersion;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_16, String.valueOf(PushConfig.configVersion));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * An unchanged sequence returns false; otherwise the task writes PushConfig.sequence under key
     * 32.
     */
    private boolean setSequence(final long pid) {
        if (PushConfig.sequence != pid) {
            PushConfig.sequence = pid;
            return TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_32, String.valueOf(PushConfig.sequence));
                }
            }, false, true);
        }
        return false;
    }

    /**
     * Empty input returns false; otherwise the endpoint is stored as an encoded blob under key 19,
     * one of load's blob keys.
     */
    private boolean setEndpoint(final String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return false;
        }
        PushConfig.endpoint = clientId;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveBytes(database, KEY_TYPE_FLAG_19, encodeUtf8(PushConfig.endpoint));
            }
        }, false, true);
    }

    /**
     * Always writes; a null value is stored as NULL and skipped by load.
     */
    private boolean setStatusValue(String statusvalue) {
        PushConfig.statusValue = statusvalue;
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.getInstance();
                SessionStore.saveString(database, KEY_TYPE_Z, PushConfig.statusValue);
            }
        }, false, true);
    }

    /**
     * Regenerates the session key and resets the stored identity.
     */
    private static void resetSession() {
        String oldToken = PushConfig.clientId;
        SdkLog.log(LOG_PREFIX + Hc6046e76._se_v1("").intern() + PushConfig.clientId);
        // The session is cleared before generateSessionKey, which always builds a fresh one from
        // the device id and the current time.
        PushConfig.session = null;
        SessionStore.generateSessionKey();
        SessionStore store = getInstance();
        // The new session is captured before the identity reset and handed to a SessionStore$16
        // task through postCommand.
        final String newToken = PushConfig.session;
        store.postCommand(newToken);

        // resetAndSave then clears the timestamp and client id and queues their write; the strike
        // count is zeroed and the network check's reference time restarts from
        // SystemClock.elapsedRealtime.
        SessionStore.getInstance().resetAndSave();
        PushConfig.strikeCount = 0;
        NetworkCheckTask.getInstance().lastElapsedRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * newVal must be non-null; returns true whenever the value changed, whatever submit reports.
     */
    private boolean setTagValue(final String newVal) {
        if (!newVal.equals(PushConfig.tagValue)) {
            PushConfig.tagValue = newVal;
            TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void process() {
                    SessionStore.getInstance();
                    SessionStore.saveString(database, KEY_TYPE_FLAG_13, PushConfig.tagValue);
                }
            }, false, true);
            return true;
        }
        return false;
    }

    private boolean postCommand(final String origin) {
        // Queues a SessionStore$16 built from this store and the given text; returns submit's
        // result.
        return TaskScheduler.getInstance().submit(new SessionStore$16(this, origin), false, true);
    }


    // Keys of the values that the push core keeps beside the identity.
    static final int KEY_SESSION = KEY_TYPE_SESSION;
    /**
     * None of these keys has a case in load's switch, so values written under them are not
     * restored into PushConfig by load.
     */
    static final int KEY_DELAY = 5;
    static final int KEY_LAST_BI_UPLOAD = 7;
    static final int KEY_LAST_UPLOAD = 9;
    private static final int KEY_LAST_ONLINE = 10;
    private static final int KEY_REPORT_COUNT = 24;
    private static final int KEY_REPORT_TIME = 26;
    private static final int KEY_REPORTED_VERSION = 27;
    private static final int KEY_DEBUG = 28;
    private static final int KEY_SEND_DATE = 29;
    private static final int KEY_SEND_COUNT = 33;

    /**
     * Generic queued text write; key and value are captured at call time. Only setEnabled passes
     * the result on; the methods below ignore it.
     */
    private static boolean put(final int key, final String value) {
        return TaskScheduler.getInstance().submit(new PushTask() {
            @Override
            public final void process() {
                SessionStore.saveString(database, key, value);
            }
        }, false, true);
    }

    /**
     * An unchanged flag returns false; otherwise key 4 is written with "true" or "false", which
     * load parses back with the marker defaulting to true.
     */
    public final boolean setEnabled(boolean enabled) {
        if (PushConfig.pushEnabled == enabled) {
            return false;
        }
        PushConfig.pushEnabled = enabled;
        return put(KEY_TYPE_FLAG_4, String.valueOf(enabled));
    }

    /** The login failed: a new session, and the identity reset. */
    public final void clearSession() {
        resetSession();
    }

    /**
     * Stores only the row; no PushConfig field changes.
     */
    public final void setLastOnline(long time) {
        put(KEY_LAST_ONLINE, String.valueOf(time));
    }

    /**
     * Each of these methods updates its PushConfig field, then queues the row write through put
     * and discards the result, so the caller cannot tell whether the write was queued.
     */
    public final void saveDeviceInfoReportCount(int count) {
        PushConfig.deviceInfoReportCount = count;
        put(KEY_REPORT_COUNT, String.valueOf(count));
    }

    public final void saveDeviceInfoReportTime(long time) {
        PushConfig.deviceInfoReportTime = time;
        put(KEY_REPORT_TIME, String.valueOf(time));
    }

    public final void saveReportedVersion(String version) {
        PushConfig.reportedVersion = version;
        put(KEY_REPORTED_VERSION, version);
    }

    public final void saveDebugEnabled(boolean enabled) {
        PushConfig.debugEnabled = enabled;
        put(KEY_DEBUG, String.valueOf(enabled));
    }

    public final void saveSendDate(String date) {
        PushConfig.sendDate = date;
        put(KEY_SEND_DATE, date);
    }

    public final void saveSendCount(int count) {
        PushConfig.sendCount = count;
        put(KEY_SEND_COUNT, String.valueOf(count));
    }
}
