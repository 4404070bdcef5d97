/*
 * Confirmation dialog for an update whose text is a string resource formatted with a replaceable
 * message, which defaults to another resource. The positive button calls onConfirm and the
 * negative button calls onCancel.
 */
package com.huawei.hms.availableupdate;

import android.app.AlertDialog;
import android.content.DialogInterface;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.utils.ResourceLoaderUtil;

/**
 * 默认的确认对话框
 */
public class UpdateConfirmDialog extends BaseUpdateDialog {
    /**
     * Resolved when the dialog object is created, so setMessage must run before buildDialog to
     * take effect.
     */
    public String message = ResourceLoaderUtil.getString(Hc6046e76._se_v1("").intern());

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public AlertDialog buildDialog() {
        int messageId = ResourceLoaderUtil.getStringId(Hc6046e76._se_v1("").intern());
        int confirmId = ResourceLoaderUtil.getStringId(Hc6046e76._se_v1("").intern());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), getThemeId());
        // The message is passed as the format argument of the resource string rather than shown
        // directly.
        builder.setMessage(this.getActivity().getString(messageId, message));
        builder.setPositiveButton(confirmId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirm();
            }
        });
        builder.setNegativeButton(ResourceLoaderUtil.getStringId(Hc6046e76._se_v1("").intern()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancel();
            }
        });
        return builder.create();
    }
}
