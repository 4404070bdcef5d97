/*
 * An analytics event that starts with two fixed key-value pairs put by its constructor; more
 * values are added through the inherited put methods.
 */
package com.huawei.hms.framework.network.grs.analytics;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public class HianalyticsReportData extends HianalyticsBaseData {

    public static final String TAG = HianalyticsBaseData.class.getSimpleName();

    public HianalyticsReportData() {
        put(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern());
        put(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern());
    }
}
