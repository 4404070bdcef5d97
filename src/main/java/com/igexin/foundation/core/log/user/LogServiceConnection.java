/*
 * Acts as a singleton bridge between the push service and a user-supplied logger. bindLogger binds
 * to the service. onServiceConnected then hands the service a Messenger for replies, and
 * handleMessage feeds the log text the service sends back into a BufferedUserLogger. As a Handler
 * on the main looper, it receives those replies on the main thread. Text logged before a user
 * logger is registered stays buffered until bindLogger sets the logger and flushes.
 */
package com.igexin.foundation.core.log.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.ProcessUtils;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

public final class LogServiceConnection extends Handler implements ServiceConnection {
    public static final String MESSAGE_KEY = "";
    private static final String TAG = "";
    public UserLogger logger = new BufferedUserLogger();
    private Messenger replyMessenger;
    private Messenger serviceMessenger;

    public static LogServiceConnection getInstance() {
        return InstanceHolder.get();
    }

    /**
     * A null logger interface only writes an info line to logcat and binds nothing; otherwise
     * setting then flushing replays buffered text, and the closing line with the SDK version goes
     * straight to the user logger.
     */
    private void bindLogger(Context context, IUserLoggerInterface loggerInterface) {
        if (loggerInterface == null) {
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        Context applicationContext = context.getApplicationContext();
        bind(applicationContext);
        this.logger.setLogger(loggerInterface);
        this.logger.flush();
        log(StringDecoder._se_v1("").intern() + PushManager.getInstance().getVersion(applicationContext));
    }

    public final void bind(Context context) {
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
        try {
            // The target is the service class ProcessUtils resolves for this context; flag 1 is
            // Context.BIND_AUTO_CREATE, so the service is created if it is not running, and any
            // failure is reported to logcat only.
            Intent intent = new Intent(context, ProcessUtils.ProcessInfoManager.getInstance().getServiceClass(context));
            intent.setType(StringDecoder._se_v1("").intern());
            context.bindService(intent, this, 1);
        } catch (Exception e) {
            String message = StringDecoder._se_v1("").intern() + e.toString();
            Log.e(StringDecoder._se_v1("").intern(), message);
        }
    }

    public final void log(String message) {
        if (this.logger != null) {
            this.logger.log(message);
        }
    }

    private LogServiceConnection() {
        // Attaching to the main looper makes replies sent to this handler's Messenger run in
        // handleMessage on the main thread.
        super(Looper.getMainLooper());
    }

    public LogServiceConnection(byte unused) {
        this();
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what 2 carries log text; a bundle string holding several entries joined by the
        // separator is split so each entry reaches the logger as its own message, and other what
        // values are ignored.
        if (message.what == 2) {
            String string = message.getData().getString(StringDecoder._se_v1("").intern());
            if (!TextUtils.isEmpty(string)) {
                String separator = StringDecoder._se_v1("").intern();
                if (string.contains(separator)) {
                    for (String log : string.split(separator)) {
                        this.logger.log(log);
                    }
                    return;
                }
                this.logger.log(string);
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
        try {
            this.serviceMessenger = new Messenger(binder);
            // The reply messenger is created once and reused across reconnections; message what 1
            // carries it to the service as replyTo, telling the service where to send log text.
            if (this.replyMessenger == null) {
                this.replyMessenger = new Messenger(this);
            }
            Message obtain = Message.obtain();
            obtain.replyTo = this.replyMessenger;
            obtain.what = 1;
            this.serviceMessenger.send(obtain);
        } catch (Exception e) {
            log(StringDecoder._se_v1("").intern().concat(String.valueOf(e)));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the outgoing messenger is dropped; the reply messenger and buffered logger survive
        // for the next connection.
        this.serviceMessenger = null;
    }

    /**
     * Holder idiom: class initialization creates INSTANCE once, on the first call to get, with no
     * explicit locking.
     */
    public static final class InstanceHolder {
        private static final LogServiceConnection INSTANCE = new LogServiceConnection((byte) 0);

        private InstanceHolder() {
        }

        public static LogServiceConnection get() {
            return INSTANCE;
        }
    }
}
