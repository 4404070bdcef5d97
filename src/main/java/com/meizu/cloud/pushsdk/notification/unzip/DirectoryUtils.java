/*
 * Copies and removes file trees by recursion. copyDirectory creates each target directory and
 * copies files one by one, replacing existing ones. deleteDirectory removes children before their
 * parent.
 */
package com.meizu.cloud.pushsdk.notification.unzip;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies and deletes directory trees. */
public class DirectoryUtils {

    public static void copyDirectory(String source, String target) throws IOException {
        File from = new File(source);
        File to = new File(target);
        // A source that is not a directory, including one that does not exist, goes to Files.copy,
        // which throws for a missing file.
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copyDirectory(new File(from, name).getPath(), new File(to, name).getPath());
                }
            }
        } else {
            // REPLACE_EXISTING lets a second copy into the same target overwrite files instead of
            // failing.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void deleteDirectory(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getPath());
            }
        }
        // Children are removed first because a directory that still has entries is not deleted;
        // the boolean that delete returns is ignored.
        file.delete();
    }
}
