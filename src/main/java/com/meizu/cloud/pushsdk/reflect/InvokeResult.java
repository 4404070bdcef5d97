package com.meizu.cloud.pushsdk.reflect;

/** What a reflective call gave: whether it ran, and its value. */
public class InvokeResult<T> {
    public boolean success;
    public T value;
}
