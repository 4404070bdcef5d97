/*
 * Holds the inputs of a single request, all final and set once by the constructor, so a task never
 * changes after it is created. Subclasses read these inputs through the getters.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.RequestBuilder;

/**
 * One request to one GRS server address.
 */
public abstract class RequestTask {
    private final String url;

    private final int sourceType;

    /**
     * Only stored here; getCallback hands it to whichever code reports the answer through
     * onResult.
     */
    private final ResultCallback callback;

    private final Context context;

    private final String appName;

    private final GrsBaseInfo baseInfo;

    /**
     * Kept for subclasses, which read it through getBuilder.
     */
    private final RequestBuilder builder;

    public RequestTask(String url, int sourceType, ResultCallback callback, Context context, String appName,
        GrsBaseInfo baseInfo, RequestBuilder builder) {
        this.url = url;
        this.sourceType = sourceType;
        this.callback = callback;
        this.context = context;
        this.appName = appName;
        this.baseInfo = baseInfo;
        this.builder = builder;
    }

    public String getUrl() {
        return url;
    }

    public int getSourceType() {
        return sourceType;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public RequestBuilder getBuilder() {
        return builder;
    }
}
