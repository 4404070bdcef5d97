package com.igexin.push.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.store.MessageCache;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.message.MessageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import com.igexin.push.connect.ConnectController;

/** The SDK core: the connection's handler, its controller and the start of the connection. */
public final class PushCore {
    public static final PushCore instance = new PushCore();
    public static final PushCore INSTANCE = instance;
    /** The connection's handler ({@link com.igexin.net.socket.manager.MessageHandler}). */
    public volatile Handler handler;
    public final ConnectController connectController = new ConnectController();

    private PushCore() {
    }

    /** The login is over: the client counts as offline until it logs in again. */
    public void reset() {
        PushConfig.online = false;
    }

    /** Starts the long connection; the push service calls it. */
    public void startConnect() {
        PushConfig.connectStarted = true;
        ConnectionManager.prepare();
        ConnectionManager.connect();
    }

    /** The SDK's database: both names stand for the one helper. */
    public final Database database = new Database();
    public final Database dbHelper = database;
    /** Messages that wait for the login before they are sent. */
    public final Dispatcher dispatcher = new Dispatcher();
    private volatile boolean active = true;

    public static PushCore getInstance() {
        return instance;
    }

    /** Opens the SDK's database and loads the stores from it. */
    public void init(Context context) {
        try {
            database.db = new SQLiteOpenHelper(context, StringDecoder._se_v1("").intern(), null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    MessageCache.getInstance().onUpgrade(db);
                }
            }.getWritableDatabase();
        } catch (Exception e) {
            SdkLog.log(PushConfig.LOG_PREFIX + e.toString());
            return;
        }
        SessionStore.getInstance().load(database.db);
        MessageCache.getInstance().loadFromDatabase(database.db);
    }

    /** Hands a message to the connection's handler. */
    public boolean sendMessage(Message message) {
        Handler target = handler;
        return target != null && target.sendMessage(message);
    }

    /** The app brought the service to the front (true) or let it go (false). */
    public void setActive(boolean active) {
        this.active = active;
    }

    public static String getDeviceId() {
        return PushConfig.deviceId;
    }

    /** The SDK's database, read and written by column=value conditions. */
    public static final class Database {
        public volatile SQLiteDatabase db;

        private static String where(String[] columns) {
            if (columns == null) {
                return null;
            }
            StringBuilder where = new StringBuilder();
            for (String column : columns) {
                where.append(where.length() == 0 ? "" : " and ").append(column).append("=?");
            }
            return where.toString();
        }

        public Cursor query(String table, String[] columns, String[] values, String orderBy) {
            return db.query(table, null, where(columns), values, null, null, orderBy);
        }

        public int delete(String table, String[] columns, String[] values) {
            return db.delete(table, where(columns), values);
        }

        public int update(String table, ContentValues row, String[] columns, String[] values) {
            return db.update(table, row, where(columns), values);
        }
    }

    /** Sends the messages that wait for the login once the server has accepted it. */
    public final class Dispatcher {
        private final Map<String, MessageInfo> waiting = new LinkedHashMap<>();

        public synchronized void send(String address, MessageInfo message, boolean now) {
            if (PushConfig.authenticated) {
                connectController.sendRequest(address, message, now);
            } else {
                waiting.put(address, message);
            }
        }

        public synchronized void flush() {
            for (Map.Entry<String, MessageInfo> entry : waiting.entrySet()) {
                connectController.sendRequest(entry.getKey(), entry.getValue(), false);
            }
            waiting.clear();
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static PushCore getInstance() {
            return instance;
        }
    }

    /** The session of the long connection. */
    public static final class Session {
        private static final Session INSTANCE = new Session();
        public volatile String address;

        private Session() {
        }

        public static Session getInstance() {
            return INSTANCE;
        }
    }
}
