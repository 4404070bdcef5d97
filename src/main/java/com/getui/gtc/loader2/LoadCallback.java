/*
 * Receives a single boolean telling whether the load succeeded.
 */
package com.getui.gtc.loader2;

public interface LoadCallback {
    void onResult(boolean loaded);
}
