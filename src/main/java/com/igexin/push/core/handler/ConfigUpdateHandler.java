/*
 * When the type field matches, it stores a push id read from another field in SessionStore. It
 * reports device info if PushConfig.pushId is non-null afterwards. Exceptions are swallowed, and
 * handle always returns true.
 */
package com.igexin.push.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.store.SessionStore;

import org.json.JSONObject;

public final class ConfigUpdateHandler extends MessageHandler {
    private static final String emptyValue = "";


    @Override
    public final boolean handle(Object msg, JSONObject obj) {
        String typeKey = StringDecoder._se_v1("");
        typeKey = typeKey.intern();
        try {
            if (obj.has(typeKey) && obj.getString(typeKey).equals(StringDecoder._se_v1("").intern())) {
                // The same local now holds the second key, the one for the push id value.
                typeKey = StringDecoder._se_v1("");
                typeKey = typeKey.intern();
                SessionStore.getInstance().setPushId(obj.getString(typeKey));
                // Device info is reported only if PushConfig.pushId is non-null after setPushId
                // returns.
                if (PushConfig.pushId != null) {
                    PushMessageHandler.getInstance().reportDeviceInfo();
                }
                String currentPushId = PushConfig.pushId;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
