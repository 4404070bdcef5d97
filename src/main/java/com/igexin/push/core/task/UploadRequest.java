package com.igexin.push.core.task;

import com.igexin.push.http.TaskParams;

/** An upload of data to a URL whose answer needs no handling. */
public final class UploadRequest extends TaskParams {

    public UploadRequest(String url, byte[] data) {
        super(url);
        this.payload = data;
    }

    @Override
    public final void onResponse(byte[] response) {
    }

    @Override
    public final int getTaskId() {
        return 0;
    }
}
