package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.handler.QueryListener;

import java.util.concurrent.Callable;

/**
 * The request of a server query to its index-th address: a GET whose answer goes to the callback.
 */
public class UrlQueryTask {
    private final GetRequestTask request;

    public UrlQueryTask(String url, int index, ResultCallback callback, Context context, String serviceName,
        GrsBaseInfo baseInfo, QueryListener listener) {
        this.request = new GetRequestTask(url, index, callback, context, serviceName, baseInfo);
    }

    public Callable<GrsResponse> asCallable() {
        return request;
    }
}
