/*
 * Builds one process-wide manager that owns a background HandlerThread and runs SDK work on it.
 * The constructor starts that thread, initializes device IDs, the dimension config and the task
 * scheduler, then posts a job that registers this module's own SdkInfo with the StubCache. The
 * public methods post their work to the same handler, so it runs on the worker thread in posting
 * order, after that first registration job. Errors are logged and dropped. cancelTasks scans the
 * stored server configs, removes the matching items and stubs, and saves the edited config.
 */
package com.getui.gtc.core;

import android.os.Handler;
import android.os.HandlerThread;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.api.SdkInfo;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.dyc.config.ConfigFacade;
import com.getui.gtc.entity.ServerConfig;
import com.getui.gtc.loader.StubCache;
import com.getui.gtc.server.ServerManager;
import com.getui.gtc.task.TaskScheduler;
import com.getui.gtc.config2.DimConfigLoader;
import com.getui.gtc.util.log.Logger;

import java.util.Arrays;
import java.util.Map;

public final class SdkManager {

    /**
     * Jobs posted here run one after another on the worker looper, so the StubCache calls made by
     * this class never overlap each other.
     */
    private final Handler handler;
    public final StubCache service;

    private SdkManager() {
        HandlerThread worker = new HandlerThread(Hc6046e76._se_v1("").intern());
        worker.start();
        handler = new Handler(worker.getLooper());
        // Assigned before the post below, because the posted job reads this field.
        service = StubCache.SingletonHolder.getInstance();
        DeviceIdManager.initialize();
        DimConfigLoader.SingletonHolder.getInstance();
        TaskScheduler.start();
        // Posted rather than run inline, so the constructor returns without waiting for the server
        // lookup and the SdkInfo build.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkInfo.Builder builder = new SdkInfo.Builder()
                            .moduleName(Hc6046e76._se_v1("").intern())
                            .version(Hc6046e76._se_v1("").intern())
                            .appid(DeviceIdManager.appId)
                            .cid(DeviceIdManager.deviceId)
                            .psUrl(String.format(Hc6046e76._se_v1("").intern(), ServerManager.getServer(Hc6046e76._se_v1("").intern())));

                    // add the stub only when its class is present
                    try {
                        // Only probes for the class: a ClassNotFoundException skips addStub and
                        // still submits the info, while any other error falls to the outer catch.
                        Class.forName(Hc6046e76._se_v1("").intern());

                        builder.addStub(Hc6046e76._se_v1("").intern(), false);
                    } catch (ClassNotFoundException ignored) {
                    }

                    service.update(builder.build());
                } catch (Throwable t) {

                    // Catching Throwable keeps a failure from escaping the looper thread's job.
                    Logger.error(t);
                }
            }
        });
    }

    // =========================================== public ===========================================
    public final String requestId(final GtcIdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceIdManager.registerCallback(callback);
                } catch (Exception e) {
                    Logger.warn(e);
                }
            }
        });
        // Returns whatever deviceId holds at call time; the callback is registered later on the
        // worker thread, so a value that arrives afterwards reaches only the callback.
        return DeviceIdManager.deviceId;
    }

    public final void submitSdkInfo(final SdkInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    service.update(info);
                } catch (Throwable t) {

                    Logger.error(t);
                }
            }
        });
    }

    public final void cancelTasks(final int[] ids) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null array ends the job without logging or touching any config.
                    if (ids == null) return;

                    Logger.debug(Hc6046e76._se_v1("").intern() + Arrays.toString(ids));

                    for (int id : ids) {
                        // The configs are re-read for each id, so every id is matched against the
                        // latest saved state.
                        Map<String, Map<String, String>> configs = ConfigFacade.getAllConfigs(GtcProvider.context());
                        // A null result stops the whole loop, so the remaining ids are not
                        // processed.
                        if (configs == null) return;

                        for (Map.Entry<String, Map<String, String>> uid2server : configs.entrySet()) {
                            Map<String, String> server = uid2server.getValue();
                            if (server == null) continue;

                            ServerConfig config = ServerConfig.parse(server);
                            if (config == null) continue;

                            final ServerConfig.ConfigItem item = config.getById(id);
                            if (item == null) continue;

                            Logger.debug(Hc6046e76._se_v1("").intern() + id + Hc6046e76._se_v1("").intern());

                            // The stub is removed before the config is rewritten, so its item's
                            // url is still available here.
                            service.removeStub(item.url);

                            config.items.remove(id);
                            server.put(Hc6046e76._se_v1("").intern(), config.toJson());

                            ConfigFacade.saveConfig(GtcProvider.context(), uid2server.getKey(), server);

                            // Only the first server config holding this id is edited; other
                            // servers listing the same id are left as they are.
                            break;
                        }
                    }
                } catch (Throwable t) {

                    Logger.error(t);
                }
            }
        });
    }

    public static final class SdkManagerHolder {

        /**
         * The holder class creates the instance during class initialization on first getInstance
         * call, which the JVM runs once even under concurrent access.
         */
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }
}
