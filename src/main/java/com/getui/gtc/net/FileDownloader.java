/*
 * Downloads a config item's URL into a local file, guarded by a per-item rate limit. The limit's
 * count and window start are kept in ConfigManager's store. A refused download, or a response with
 * no body, throws a RuntimeException.
 */
package com.getui.gtc.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.entity.ServerConfig;
import com.getui.gtc.storage.db.ConfigManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FileDownloader {
    public static void download(ServerConfig.ConfigItem item, String dstFile) throws Exception {
        if (!isRateLimited(item)) {
            Request request = new Request.Builder().url(item.url).method(Hc6046e76._se_v1("").intern()).build();
            Response response = HttpClientHolder.httpClient.newCall(request).execute();

            if (response.body() != null) {
                File file = new File(dstFile);
                response.body().file(file);
            } else {
                throw new RuntimeException(Hc6046e76._se_v1("").intern());
            }
        } else {
            throw new RuntimeException(Hc6046e76._se_v1("").intern());
        }
    }

    /*
     * 限流
     * */
    private static boolean isRateLimited(ServerConfig.ConfigItem configItem) {
        int count = ConfigManager.getInstance().store.getCount(configItem.itemId);

        long startTimeStamp = ConfigManager.getInstance().store.getTime(configItem.itemId);
        long currentTimeStamp = System.currentTimeMillis();

        boolean isLimit = true;

        // Trace from a fresh window with count 0: calls finding 0 to 9 are allowed and raise it to
        // 10, and the next call sets it to -1 and is refused. While the count is -1 calls stay
        // refused. Once 60 minutes pass, one refused call resets it to 0, and the call after that
        // is allowed.
        if (count >= 10) {
            count = -1;
            startTimeStamp = currentTimeStamp;
        } else {
            long duration = currentTimeStamp - startTimeStamp;//时间间隔
            if (count < 0) {
                if (duration > TimeUnit.MINUTES.toMillis(60)) {
                    count = 0;
                    startTimeStamp = currentTimeStamp;
                }
            } else {
                // With a count of zero or more, a window older than 60 minutes restarts and the
                // download is allowed.
                if (duration > TimeUnit.MINUTES.toMillis(60)) {
                    count = 0;
                    startTimeStamp = currentTimeStamp;
                    isLimit = false;
                } else {
                    count++;
                    isLimit = false;
                }
            }
        }

        // Saved on every call, allowed or refused, so the store always holds the latest window
        // start and count.
        ConfigManager.getInstance().store.save(configItem.itemId, startTimeStamp, count);

        return isLimit;
    }
}
