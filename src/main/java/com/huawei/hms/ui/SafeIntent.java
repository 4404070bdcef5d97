package com.huawei.hms.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * An intent from outside whose extras may fail to unparcel: then it has none.
 */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
