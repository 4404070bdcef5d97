package com.igexin.sdk;

/** A check of the SDK's setup failed. */
public class GetuiPushException extends Exception {
    public GetuiPushException(String message) {
        super(message);
    }
}
