package com.igexin.push.protocol;

/** Gives the wait before the next connect, in milliseconds. */
public interface DelayPolicy {
    long nextDelay();
}
