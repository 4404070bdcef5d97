package com.igexin.push.core.task;

import com.igexin.push.extension.mod.BaseActionBean;

/** Told when a notification's image was saved, with the action that now holds its path. */
public interface ImageDownloadCallback {
    void onSuccess(BaseActionBean action);

    void onFailure();
}
