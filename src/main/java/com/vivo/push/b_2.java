package com.vivo.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.vivo.push.util.Logger2;
import com.vivo.push.util.ServiceBinder;

import java.util.HashMap;
import java.util.Map;

/** A client bound to one entry of the device's push service, kept per entry. */
public final class b_2 extends ServiceBinder {

    private static final Map<String, b_2> CLIENTS = new HashMap<>();

    public static synchronized b_2 a(Context context, String action) {
        b_2 client = CLIENTS.get(action);
        if (client == null) {
            client = new b_2();
            client.bind(context.getApplicationContext(), action);
            CLIENTS.put(action, client);
        }
        return client;
    }

    /** Whether the push service is bound, so that requests can go through the binding. */
    public boolean a() {
        return messenger() != null;
    }

    /** Sends a request through the binding; false when it did not go. */
    public boolean a(Bundle request) {
        Messenger messenger = messenger();
        if (messenger == null) {
            return false;
        }
        Message message = Message.obtain();
        message.setData(request);
        try {
            messenger.send(message);
            return true;
        } catch (Exception e) {
            Logger2.error(Logger2.class.getSimpleName(), String.valueOf(request), e);
            return false;
        }
    }
}
