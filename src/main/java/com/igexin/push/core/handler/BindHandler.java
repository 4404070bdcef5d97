/*
 * Logs every incoming JSON object. When the object's type field equals a specific decoded value,
 * it calls PushManager2.bind with two string fields taken from it. Any exception is logged, and
 * handle always returns true.
 */
package com.igexin.push.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.config.ConfigKeys;
import com.igexin.push.core.PushManager2;

import org.json.JSONObject;

public final class BindHandler extends MessageHandler {
    /**
     * The log prefix is built once, when the class loads.
     */
    private static final String logPrefix = ConfigKeys.prefix + StringDecoder._se_v1("").intern();

    @Override
    public final boolean handle(Object msg, JSONObject obj) {
        String typeKey = StringDecoder._se_v1("");
        typeKey = typeKey.intern();
        SdkLog.log(logPrefix + StringDecoder._se_v1("").intern() + obj);
        try {
            // has() guards against a missing type key, so getString is only reached when the field
            // exists. A missing bind field throws and is logged below.
            if (obj.has(typeKey) && obj.getString(typeKey).equals(StringDecoder._se_v1("").intern())) {
                PushManager2.getInstance().bind(obj.getString(StringDecoder._se_v1("").intern()),
                        obj.getString(StringDecoder._se_v1("").intern()));
            }
        } catch (Exception e) {
            SdkLog.log(logPrefix + StringDecoder._se_v1("").intern() + e.toString());
        }
        return true;
    }
}
