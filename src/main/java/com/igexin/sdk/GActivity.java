package com.igexin.sdk;

import android.app.Activity;

/** The SDK's exported, translucent activity that the manifest checks ask for. */
public class GActivity extends Activity {
}
