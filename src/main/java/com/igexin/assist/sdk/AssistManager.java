package com.igexin.assist.sdk;

/** Whether a vendor push channel runs beside the SDK's own connection. */
public class AssistManager {
    private static final AssistManager INSTANCE = new AssistManager();

    public static AssistManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AssistPushController.getInstance().pushManager != null;
    }
}
