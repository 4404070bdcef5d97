/*
 * A callback that takes an id delivered on success and broadcasts it twice inside the app's own
 * package, then asks GtcManager to load a module. The first broadcast uses the package name as its
 * action and the second uses the stored action; both put the id under the same extra key. After
 * that it builds an SdkInfo from a module-name prefix plus index, the stored appId, the action as
 * the version, and the id.
 */
package com.getui.gtc.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.api.GtcManager;
import com.getui.gtc.api.SdkInfo;
import com.getui.gtc.util.log.Logger;

public final class ReflectUtil$1 extends GtcIdCallback.Stub {
    /**
     * All four fields are final and are set only here; the callback keeps a reference to the
     * context for as long as it lives.
     */
    public ReflectUtil$1(Context context, String action, int index, String appId) {
        this.context = context;
        this.action = action;
        this.index = index;
        this.appId = appId;
    }

    @Override
    public final void onSuccess(String cid) {
        String extraKey = Hc6046e76._se_v1("").intern();
        // 发送cid到应用
        Context context = this.context;
        try {
            // A null or empty id sends no broadcast and only writes a log line.
            if (!TextUtils.isEmpty(cid)) {
                Intent intent = new Intent();
                // setPackage limits delivery to receivers in this same package.
                intent.setPackage(context.getPackageName());
                intent.setAction(context.getPackageName());
                intent.putExtra(extraKey, cid);
                context.sendBroadcast(intent);
            } else {
                Logger.logInfo(Hc6046e76._se_v1("").intern());
            }
        } catch (Exception e) {
            // A failure in the first broadcast is logged and does not prevent the second one.
            Logger.logException(e);
        }


        Context context2 = this.context;
        String action = this.action;
        try {
            if (!TextUtils.isEmpty(cid)) {
                Intent intent = new Intent();
                intent.setPackage(context2.getPackageName());
                intent.setAction(action);
                intent.putExtra(extraKey, cid);
                context2.sendBroadcast(intent);
            } else {
                Logger.logInfo(Hc6046e76._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        // 加载sdk
        GtcManager.getInstance().loadSdk(new SdkInfo.Builder()
                .moduleName(Hc6046e76._se_v1("").intern() + index)
                .appid(appId)
                .version(action)
                .cid(cid)
                .build());
    }

    /**
     * Failure reports are dropped: nothing is broadcast and no module is loaded.
     */
    @Override
    public final void onFailure(String failMsg) {
        
    }

    public final Context context;
    public final String action;
    public final int index;
    public final String appId;
}
