package com.getui.gtc.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.net.ReportSender;
import com.getui.gtc.request.RequestUtil;
import com.getui.gtc.storage.ConfigStore;
import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.config2.DimConfigLoader;
import com.getui.gtc.util.log.Logger2;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class SessionReportTask implements Task {

    private boolean enabled = true;
    private long intervalMillis = 10 * 1000;
    private String cachedInfo;

    @Override
    public final void run() {
        String intervalKey = Hc6046e76._se_v1("").intern();
        String enabledKey = Hc6046e76._se_v1("").intern();
        Map<String, String> map = RequestUtil.requestWithFailover(null);
        if (map != null && map.size() > 0) {
            try {
                if (map.containsKey(enabledKey)) {
                    enabled = Boolean.parseBoolean(map.get(enabledKey));
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
            try {
                if (map.containsKey(intervalKey)) {
                    intervalMillis = 1000 * Long.parseLong(map.get(intervalKey));
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
        if (!enabled) {
            String msg = Hc6046e76._se_v1("").intern();
            Logger2.logDebug(msg);
            return;
        }
        // 缓存记录超过 7 天或超过 300 条时清空
        String cachedInfo = ConfigHolder.getInstance().store.sessionInfo;
        boolean empty = TextUtils.isEmpty(cachedInfo);
        String recordSep = Hc6046e76._se_v1("").intern();
        String patt = Hc6046e76._se_v1("").intern();
        if (!empty) {
            try {
                String[] records = cachedInfo.split(recordSep);
                String sep2 = Hc6046e76._se_v1("").intern();
                String prefix = records[0].split(sep2)[0];
                long t1 = new SimpleDateFormat(patt, Locale.CHINA).parse(prefix).getTime();
                long dis = System.currentTimeMillis() - t1;
                if (dis > 7 * 24 * 60 * 60 * 1000 || records.length > 300) {
                    ConfigHolder.getInstance().store.updateSessionInfo("");
                    String msg = Hc6046e76._se_v1("").intern();
                    Logger2.logInfo(msg);
                }
            } catch (Exception e) {
                String msg = Hc6046e76._se_v1("").intern();
                Logger2.logDebug(msg + e.toString());
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat(patt, Locale.CHINA);
        String timestamp = sdf.format(new Date());
        timestamp = TaskScheduler.sanitize(timestamp);
        String sep = Hc6046e76._se_v1("").intern();
        String did = TaskScheduler.sanitize(DeviceIdManager.deviceId);
        String appid = TaskScheduler.sanitize(DeviceIdManager.appId);
        String sep2 = Hc6046e76._se_v1("").intern();
        DimConfigLoader.SingletonHolder.getInstance();
        // 时区偏移（小时，最多两位小数）
        Calendar calendar = Calendar.getInstance();
        double zoneHours = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 3.6E06;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        String status =
                timestamp + sep + did + sep + appid + sep2 +
                        TaskScheduler.sanitize(numberFormat.format(zoneHours));
        // 追加到已缓存的记录之后
        ConfigStore store = ConfigHolder.getInstance().store;
        if (!TextUtils.isEmpty(status)) {
            if (!TextUtils.isEmpty(store.sessionInfo)) {
                status = store.sessionInfo + recordSep + status;
            }
            if (store.saveString(7, status)) {
                store.sessionInfo = status;
            }
        }
        this.cachedInfo =
                ConfigHolder.getInstance().store.sessionInfo;
        try {
            long now = System.currentTimeMillis();
            if (now - ConfigHolder.getInstance().store.sessionTime < intervalMillis) return;
            ReportSender.sendReport(this.cachedInfo, 301);
            ConfigStore timeStore = ConfigHolder.getInstance().store;
            if (timeStore.saveLong(6, now)) {
                timeStore.sessionTime = now;
            }
            ConfigHolder.getInstance().store.updateSessionInfo("");
        } catch (Exception e) {
            String msg = Hc6046e76._se_v1("").intern();
            Logger2.logMessage(msg + e.toString());
        }
    }

}
