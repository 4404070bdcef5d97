package com.igexin.assist.control.xiaomi;

import android.content.Context;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.assist.control.AbstractPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/** The xiaomi push channel: registers through {@link MiPushClient}, which starts its statistics. */
public class XiaomiPushManager extends AbstractPushManager {

    public XiaomiPushManager(Context context) {
        super(context);
    }

    /** The channel is there on the brand's devices. */
    @Override
    public boolean isSupport() {
        return Hc6046e76._se_v1("").intern().equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public String getBrandCode() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void register() {
        MiPushClient.registerPush(context);
    }

    /** The xiaomi files give no way to turn push off. */
    @Override
    public void turnOffPush(Context context) {
    }

    /** The xiaomi files give no quiet hours. */
    @Override
    public void setSilentTime(Context context, int start, int end) {
    }
}
