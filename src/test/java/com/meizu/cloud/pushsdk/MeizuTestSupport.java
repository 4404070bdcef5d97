package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.assist.control.meizu.MeizuPushManager;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The meizu channel of the bridge, recording what it hands on to the push core. */
public class MeizuTestSupport extends MeizuPushManager {
    public final List<String> tokens = new ArrayList<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<String> calls = new ArrayList<>();

    public MeizuTestSupport(Context context) {
        super(context);
    }

    @Override
    protected void onToken(String token) {
        tokens.add(token);
    }

    @Override
    protected void onMessage(JSONObject message) {
        messages.add(message);
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        calls.add("receiveIntent");
    }

    @Override
    public void onBooleanMessage(Context context, boolean value) {
        calls.add("boolean " + value);
    }

    @Override
    public void configureNotificationBuilder(PushNotificationBuilder builder) {
        calls.add("configure");
    }

    /** Sets a field that the message models only fill from the push service's data. */
    public static <T> T set(T target, String name, Object value) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return target;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Drops an app-wide singleton that holds the application of an earlier test. */
    public static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
