/*
 * Downloads a configuration, applies it, and stores the IDC array that was passed to the
 * constructor. The reply is Base64-decoded, decrypted with PreferenceUtils and logged. Both texts
 * are saved through ConfigStore tasks on TaskScheduler, the text is parsed by ConfigParser, and
 * the IDC config URL is derived from the array. SessionStore's last-online time is set to 0 on
 * success and to the current time on failure.
 */
package com.igexin.push.core.task;

import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.config.ConfigParser;
import com.igexin.push.config.ConfigStore;
import com.igexin.push.config.ConfigStore$7;
import com.igexin.push.config.ConfigStore$8;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.action.handler.IdcConfigHelper;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.http.TaskParams;

import org.json.JSONArray;

public final class ConfigDownloadTask extends TaskParams {

    public static final String EMPTY = "";

    /**
     * Static, so each new task replaces the array for all instances. onResponse reads it when the
     * reply arrives, not when the task is built.
     */
    public static JSONArray idcConfig;

    public ConfigDownloadTask(String str, JSONArray jSONArray) {
        super(str);
        idcConfig = jSONArray;
    }

    private static void setIdcConfig(JSONArray jSONArray) {
        idcConfig = jSONArray;
    }

    @Override
    public final void onError(Exception exc) {
        SessionStore.getInstance().setLastOnline(System.currentTimeMillis());
        SdkLog.log(Hc6046e76._se_v1("").intern() + exc.toString());
    }

    @Override
    public final void onResponse(byte[] bArr) {
        // A null body is ignored and changes no state.
        if (bArr == null) {
            return;
        }
        try {
            String url = new String(PreferenceUtils.decrypt(Base64.decode(bArr, 0)));
            SdkLog.log(Hc6046e76._se_v1("").intern() + url);
            ConfigStore configStore = ConfigStore.getInstance();
            TaskScheduler.getInstance().submit(new ConfigStore$8(configStore, url), true, false);
            ConfigParser.parse(url, true);
            SessionStore.getInstance().setLastOnline(0L);
            ConfigStore idcStore = ConfigStore.getInstance();
            String idcConfigText = idcConfig.toString();
            TaskScheduler.getInstance().submit(new ConfigStore$7(idcStore, idcConfigText), true, false);
            SDKUrlConfig.setIdcConfigUrl(IdcConfigHelper.getIdcConfigUrl(idcConfig));
        } catch (Exception e) {
            // The failure time is recorded before the exception is rethrown. A failure after
            // setLastOnline(0L) overwrites that 0.
            SessionStore.getInstance().setLastOnline(System.currentTimeMillis());
            throw e;
        }
    }

    @Override
    public final int getTaskId() {
        return 0;
    }
}
