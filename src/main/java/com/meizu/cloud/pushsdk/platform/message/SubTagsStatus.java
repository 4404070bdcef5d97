package com.meizu.cloud.pushsdk.platform.message;

/** The answer to a tag subscription. */
public class SubTagsStatus extends BasicPushStatus {

    public SubTagsStatus() {
    }

    public SubTagsStatus(String json) {
        super(json);
    }
}
