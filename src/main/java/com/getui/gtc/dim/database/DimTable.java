/*
 * Stores objects per entry key in encrypted form: serialize, encrypt, Base64-encode, then keep the
 * text in a table row. Text over a size limit goes instead to a cache-dir file named by a hex
 * digest of the key, and the row holds a marker string. loadEntry reverses these steps and pairs
 * the object with the stored timestamp in a DimRecord. Failures are logged, and then load returns
 * null and save returns false.
 */
package com.getui.gtc.dim.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.crypt.CryptTools;
import com.getui.gtc.base.crypt.SecureCryptTools;
import com.getui.gtc.base.db.AbstractTable;
import com.getui.gtc.dim.config.DimRecord;
import com.getui.gtc.dim.helper.GtcLog;
import com.getui.gtc.dim.helper.DeviceUtils;

import java.io.File;

/**
 * 加密条目存储表
 */
public class DimTable extends AbstractTable {

    /**
     * Returns null when no row matches or any read, decode, decrypt or deserialize step throws;
     * only the first matching row is used.
     */
    public final DimRecord loadEntry(String entry) {
        final String COL_DATA = Hc6046e76._se_v1("").intern();
        final String COL_TM = Hc6046e76._se_v1("").intern();

        DimRecord record = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(Hc6046e76._se_v1("").intern(), new String[]{COL_TM, COL_DATA},
                    Hc6046e76._se_v1("").intern(), new String[]{String.valueOf(entry)}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(COL_DATA));
                long tm = cursor.getLong(cursor.getColumnIndex(COL_TM));
                cursor.close();

                // big data
                if (!TextUtils.isEmpty(data) && data.equals(Hc6046e76._se_v1("").intern())) {

                    // load from file
                    File file = new File(GtcProvider.context().getCacheDir(),
                            CryptTools.digestToHexString(Hc6046e76._se_v1("").intern(), (entry + Hc6046e76._se_v1("").intern()).getBytes()));
                    // If the marker is present but the file is missing, data stays the marker and
                    // is passed to decoding anyway.
                    if (file.exists()) {
                        byte[] bytes = DeviceUtils.readFileBytes(file);
                        // Base64 text is ASCII, so the platform default charset reads the file
                        // back unchanged.
                        data = new String(bytes);
                    }
                }

                // Reverses saveEntry's steps in the opposite order: Base64 decode, then decrypt,
                // then deserialize.
                byte[] encryptedBytes = Base64.decode(data, Base64.DEFAULT);
                Object object = DeviceUtils.deserialize(SecureCryptTools.getInstance().decrypt(encryptedBytes));
                record = new DimRecord(object, tm);
            }
        } catch (Throwable t) {

            GtcLog.warn(t);
        } finally {
            if (cursor != null) cursor.close();
        }

        return record;
    }

    public final boolean saveEntry(String entry, Object object) {
        // larger values are kept in a file instead of the table
        final long DB_SIZE_LIMIT = 2087152L;

        long stat;
        try {
            byte[] bytes = DeviceUtils.serialize(object);
            String data = Base64.encodeToString(SecureCryptTools.getInstance().encrypt(bytes), Base64.DEFAULT);
            // big data
            if (data.length() > DB_SIZE_LIMIT) {
                // save big data to file
                DeviceUtils.writeBytesToFile(data.getBytes(), new File(GtcProvider.context().getCacheDir(),
                        CryptTools.digestToHexString(Hc6046e76._se_v1("").intern(), (entry + Hc6046e76._se_v1("").intern()).getBytes())));

                // store a placeholder in db
                data = Hc6046e76._se_v1("").intern();
            }

            ContentValues values = new ContentValues();
            values.put(Hc6046e76._se_v1("").intern(), entry);
            // The save time in milliseconds; loadEntry returns it as the record's timestamp.
            values.put(Hc6046e76._se_v1("").intern(), System.currentTimeMillis());
            values.put(Hc6046e76._se_v1("").intern(), data);

            // SQLite REPLACE inserts the row or, on a unique-key conflict, replaces the existing
            // one.
            stat = replace(null, values);
        } catch (Throwable t) {

            GtcLog.warn(t);
            // Any failure in serializing, encrypting, writing the file or writing the row is
            // reported only as false.
            return false;
        }

        // -1 == fail
        return stat != -1;
    }

    @Override
    public String getTableName() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public String createSql() {
        return Hc6046e76._se_v1("").intern();
    }
}
