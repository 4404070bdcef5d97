/*
 * Shows the fragment that UiManager left in its static pending field, then clears the field so
 * each fragment is added only once; with nothing pending the activity closes at once, and tapping
 * outside closes it only when cancelable was set.
 */
package com.tencent.bugly.beta.ui;

import android.app.Activity;
import android.os.Bundle;

/** Hosts the page that {@link UiManager#show} was given. */
public class BetaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiManager.pending == null) {
            finish();
            return;
        }
        setFinishOnTouchOutside(UiManager.cancelable);
        getFragmentManager().beginTransaction().add(android.R.id.content, UiManager.pending).commit();
        UiManager.pending = null;
    }
}
