/*
 * Settles a void push task from the response code of a finished call. Code 0 resolves the callback
 * with a null result, and any other code fails it with an ApiException. In both cases the exit is
 * then passed to PushBiUtil.reportExit.
 */
package com.huawei.hms.push.task;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.aaid.task.PushClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.push.utils.PushBiUtil;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

import unnamed.TaskCallback;

public class ProfileTask extends BaseVoidTask {
    public ProfileTask(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override
    public void doExecute(PushClient pushClient, ResponseErrorCode responseErrorCode, String str, TaskCallback<Void> taskCallback) {
        String tag = Hc6046e76._se_v1("").intern();
        if (responseErrorCode.getErrorCode() == 0) {
            HMSLog.i(tag, Hc6046e76._se_v1("").intern());
            taskCallback.setResult(null);
        } else {
            HMSLog.e(tag, Hc6046e76._se_v1("").intern() + responseErrorCode.getErrorCode());
            // Codes that ErrorEnum recognises map to their own ApiException. When fromCode gives
            // ERROR_UNKNOWN, the exception is built instead from the raw code and the reason text
            // of the response.
            ErrorEnum fromCode = ErrorEnum.fromCode(responseErrorCode.getErrorCode());
            if (fromCode != ErrorEnum.ERROR_UNKNOWN) {
                taskCallback.setException(fromCode.toApiException());
            } else {
                taskCallback.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
            }
        }
        // Runs after either branch, so every completion is reported with the same response code
        // object.
        PushBiUtil.reportExit(pushClient.getContext(), getUri(), responseErrorCode);
    }

    @Override
    public int getApiLevel() {
        return 2;
    }

    @Override
    public int getMinApkVersion() {
        return 50004300;
    }
}
