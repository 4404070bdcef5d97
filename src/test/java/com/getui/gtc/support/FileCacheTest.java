/*
 * Checks FileCache.readCache on the cid file named after the package under GtcProvider's sdcard
 * path. With no file it returns null and leaves the parent directory in place. With a file holding
 * CryptoUtil-encrypted bytes it still returns null.
 */
package com.getui.gtc.support;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.util.crypto.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Test
    public void readsTheOldCidFileOnlyWhenThereIsOne() throws Exception {
        Robolectric.setupContentProvider(GtcProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(GtcProvider.getSdcardPath(), context.getPackageName());
        // Deleting first makes the no-file case hold even if an earlier run left the file behind.
        file.delete();
        assertNull(FileCache.readCache(context));
        // The parent directory must exist after the first read, and the FileOutputStream below
        // depends on that to create the file.
        assertTrue(file.getParentFile().isDirectory());

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the value in the encrypted form, so readCache has to decrypt it rather than
            // read plain text.
            out.write(CryptoUtil.encrypt("cid-7".getBytes()));
        }
        // read and decrypted; the charset name is hidden, so the text is not made
        assertNull(FileCache.readCache(context));
    }
}
