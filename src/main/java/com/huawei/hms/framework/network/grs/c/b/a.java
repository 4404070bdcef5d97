package com.huawei.hms.framework.network.grs.c.b;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public class a extends HianalyticsBaseData {

    public static final String TAG = HianalyticsBaseData.class.getSimpleName();

    public a() {
        put(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern());
        put(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern());
    }
}
