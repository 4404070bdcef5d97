/*
 * Reads one encrypted blob from a local SQLite database, if that database file already exists, and
 * returns it as decrypted text. loadFromDatabase builds a shared DbHelper on first use and opens
 * the database for reading. It queries one column with one selection argument and decrypts only
 * the first row's blob, using a key that CryptoUtil.deriveKey derives from the package name.
 * DbHelper defines no tables and no upgrade steps, so it can only open a schema that is already
 * there.
 */
package com.getui.gtc.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.util.crypto.CryptoUtil;
import com.getui.gtc.util.crypto.KeyCrypto;
import com.getui.gtc.util.log.Logger;

/**
 * 数据库缓存模块
 */
public final class DatabaseCache {

    /**
     * Created on the first load and reused after that; the null check and the assignment are not
     * synchronized.
     */
    private static DbHelper dbHelper = null;

    /**
     * 数据库读取
     * @param context Context
     * @return 解密后的结果，没有数据时返回 null
     */
    public static String loadFromDatabase(Context context) {
        // Checking the file first keeps getReadableDatabase from creating a new database just to
        // read it.
        if (!context.getDatabasePath(Hc6046e76._se_v1("").intern()).exists())
            return null;

        if (dbHelper == null)
            dbHelper = new DbHelper(context);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(Hc6046e76._se_v1("").intern(), new String[]{Hc6046e76._se_v1("").intern()},
                    Hc6046e76._se_v1("").intern(), new String[]{Hc6046e76._se_v1("").intern()}, null, null, null);
            // Only the first matching row is used; any further rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    byte[] pwd = CryptoUtil.deriveKey(context.getPackageName());
                    data = KeyCrypto.decrypt(data, pwd);
                    // Decoded with the platform default charset.
                    String toReturn = new String(data);

                    return toReturn;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing table or a decryption error, is logged and the method
            // falls through to null.
            Logger.logError(e);
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return null;
    }

    public static final class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // Version 5 with an empty onUpgrade means a lower on-disk version is simply marked as
            // 5, with no change to the schema.
            super(context, Hc6046e76._se_v1("").intern(), null, 5);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {}
        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {}
    }

}
