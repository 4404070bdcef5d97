/*
 * Binds to the device's push service, found by t.b, for a given action and holds a Messenger to it
 * while connected. bind must come first. The Messenger stays null until the system calls
 * onServiceConnected, and it returns to null on disconnect or unbind, so subclasses reading
 * messenger() must handle null.
 */
package com.vivo.push.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/** A binding to an entry of the device's push service. */
public class ServiceBinder implements ServiceConnection {

    private Context context;
    /**
     * volatile, so a value set by the connection callbacks is seen by any thread that calls
     * messenger().
     */
    private volatile Messenger messenger;

    /** Binds to the push service's entry for an action; false when there is none. */
    public boolean bind(Context context, String action) {
        String servicePackage = t.b(context);
        if (servicePackage == null) {
            return false;
        }
        // Kept so that unbind can call unbindService on the same context that bound.
        this.context = context;
        try {
            return context.bindService(new Intent(action).setPackage(servicePackage), this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.error(Logger2.class.getSimpleName(), action, e);
            return false;
        }
    }

    public void unbind() {
        // Clearing the context afterwards makes a second unbind a no-op.
        if (context != null) {
            context.unbindService(this);
            context = null;
        }
        messenger = null;
    }

    protected final Messenger messenger() {
        return messenger;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        messenger = service == null ? null : new Messenger(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        messenger = null;
    }
}
