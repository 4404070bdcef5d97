package com.igexin.push;

import android.os.Bundle;

/** The push core as the gtc loader reaches it. */
public interface GtPushInterface {

    /** Loads the push SDK with the app's id, secret, key, channel and gtc cid; true when it loaded. */
    boolean loadSdk(Bundle bundle);
}
