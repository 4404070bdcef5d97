package com.igexin.sdk;

import android.app.Activity;

/** The SDK's activity that a push task opens; the manifest declares it, translucent. */
public class PushActivity extends Activity {
}
