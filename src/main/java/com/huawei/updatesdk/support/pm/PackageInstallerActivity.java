/*
 * Reads a file path from its starting intent and asks the system installer, by
 * ACTION_INSTALL_PACKAGE with EXTRA_RETURN_RESULT, to install that file and return a result. Each
 * outcome is passed to e.a with 4 as its first argument, and the activity then finishes.
 */
package com.huawei.updatesdk.support.pm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.b.d.e;

import java.io.File;

/** Hands the downloaded package to the system installer and reports how that ended. */
public class PackageInstallerActivity extends Activity {
    private static final int REQUEST_INSTALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(Hc6046e76._se_v1("").intern());
        File file = path == null ? null : new File(path);
        // A missing extra, or a path that is not a regular file, is reported as -10003 without
        // starting the installer.
        if (file == null || !file.isFile()) {
            e.a(4, -10003);
            finish();
            return;
        }
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(file));
        install.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        try {
            startActivityForResult(install, REQUEST_INSTALL);
        } catch (ActivityNotFoundException ex) {
            e.a(4, -10002);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL) {
            // RESULT_OK (-1) is reported as 0; any other result code is passed on unchanged.
            e.a(4, resultCode == RESULT_OK ? 0 : resultCode);
            finish();
        }
    }
}
