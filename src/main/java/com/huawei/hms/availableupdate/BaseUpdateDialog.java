package com.huawei.hms.availableupdate;

import android.app.Activity;
import android.app.AlertDialog;

import com.huawei.hms.utils.ResourceLoaderUtil;

/**
 * A dialog of the update, shown over an activity; confirming or cancelling closes it.
 */
public abstract class BaseUpdateDialog {
    private Activity activity;

    private AlertDialog dialog;

    public void show(Activity activity) {
        this.activity = activity;
        ResourceLoaderUtil.setContext(activity.getApplicationContext());
        dialog = buildDialog();
        dialog.show();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * @return 0: the activity's own dialog theme
     */
    public int getThemeId() {
        return 0;
    }

    public void onConfirm() {
        dismiss();
    }

    public void onCancel() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public abstract AlertDialog buildDialog();
}
