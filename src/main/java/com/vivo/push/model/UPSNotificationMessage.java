/*
 * Fixed after construction except through params, which is kept by reference; MessageConvertUtil
 * builds it from an InsideNotificationItem, so a later change to that item's map shows here too.
 */
package com.vivo.push.model;

import java.util.Map;

/** A notification as the app's callback sees it. */
public final class UPSNotificationMessage {

    private final long msgId;
    private final int skipType;
    private final String skipContent;
    private final Map<String, String> params;

    public UPSNotificationMessage(long msgId, int skipType, String skipContent, Map<String, String> params) {
        this.msgId = msgId;
        this.skipType = skipType;
        this.skipContent = skipContent;
        this.params = params;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
