package com.vivo.push.util;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushManager2;
import com.vivo.push.command.ParamsCommand;

import java.util.HashMap;

/** Reports an event (with its values) to the push service. */
public class e {

    public static void a(long eventId, HashMap<String, String> params) {
        ParamsCommand command = new ParamsCommand(eventId);
        command.setParams(params);
        PushManager2.getInstance().sendCommand(command);
    }

    /** Reports an event about one message of this app. */
    public static void a(Context context, long msgId, long eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Hc6046e76._se_v1("").intern(), String.valueOf(msgId));
        String appId = PackageUtil.getPackageValue(context, context.getPackageName());
        if (!TextUtils.isEmpty(appId)) {
            params.put(Hc6046e76._se_v1("").intern(), appId);
        }
        a(eventId, params);
    }
}
