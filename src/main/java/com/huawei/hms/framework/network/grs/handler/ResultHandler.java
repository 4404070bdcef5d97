package com.huawei.hms.framework.network.grs.handler;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.query.GrsResponse;

/**
 * Takes the first successful answer of a server query.
 */
public interface ResultHandler {
    void handleResult(GrsBaseInfo baseInfo, GrsResponse response, Context context, ReportData reportData);
}
