package com.huawei.hms.push.task;

import com.huawei.hms.aaid.task.PushClient;
import com.huawei.hms.common.internal.ResponseErrorCode;

import unnamed.TaskCallback;

/**
 * A push API call without a result value: its URI, parameters and transaction id, and what is done with the
 * answer of the push service.
 */
public abstract class BaseVoidTask {
    private final String uri;

    private final String params;

    private final String transactionId;

    public BaseVoidTask(String uri, String params, String transactionId) {
        this.uri = uri;
        this.params = params;
        this.transactionId = transactionId;
    }

    public String getUri() {
        return uri;
    }

    public abstract void doExecute(PushClient client, ResponseErrorCode responseErrorCode, String body,
        TaskCallback<Void> callback);

    public abstract int getApiLevel();

    public abstract int getMinApkVersion();
}
