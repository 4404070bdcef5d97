package com.igexin.push.http;

/** An HTTP request of the SDK: its URL, body and whether its answer is signed; gets the result. */
public class TaskParams {
    public String url;
    public byte[] payload;
    public boolean encrypted;
    /** Whether a failed request is tried again; whether the answer was taken. */
    public boolean retryable = true;
    public boolean succeeded;

    public TaskParams(String url) {
        this.url = url;
    }

    public void onResponse(byte[] data) {
    }

    public void onError(Exception e) {
    }

    public int getTaskId() {
        return 0;
    }

    /** Hands the task's result on: an answer's bytes, or the error that ended it. */
    public final void deliver(Object result) {
        if (result instanceof Exception) {
            onError((Exception) result);
        } else {
            onResponse((byte[]) result);
        }
    }
}
