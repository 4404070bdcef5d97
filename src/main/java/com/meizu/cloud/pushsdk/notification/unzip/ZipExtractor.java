/*
 * Unpacks a zip archive into a target directory and reports success as whether any bytes were
 * written. extract() runs extractZip(), which walks the file entries, checks that each resolved
 * path stays under the target, and streams each entry through copyStream(), summing the byte
 * counts. If the target path differs from the target plus the first entry's leading segment, that
 * folder is passed to DirectoryUtils.copyDirectory and later to deleteDirectory. Errors are
 * logged, not thrown, and the source archive is deleted once extraction ends, whether it succeeded
 * or not.
 */
package com.meizu.cloud.pushsdk.notification.unzip;

import android.os.SystemClock;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractor {
    private final File sourceFile;
    private final File targetDir;
    private final String targetPath;

    public ZipExtractor(String sourcePath, String targetPath) {
        this.sourceFile = new File(sourcePath);
        this.targetDir = new File(targetPath);
        // Kept absolute so extractZip can compare it as a string with the target-plus-root path it
        // builds.
        this.targetPath = this.targetDir.getAbsolutePath();
        String sourceMessage = Hc6046e76._se_v1("").intern() + this.sourceFile.toString();
        String tag = Hc6046e76._se_v1("").intern();
        DebugLogger.i(tag, sourceMessage);
        DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + this.targetDir.toString());
    }

    /**
     * Returns the bytes written before the end of input or the first error. Closing the buffered
     * wrappers also closes the streams passed in, so callers get both streams back closed.
     */
    private int copyStream(InputStream input, OutputStream output) {
        String inputCloseError = Hc6046e76._se_v1("").intern();
        String outputCloseError = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInput = new BufferedInputStream(input, 8192);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 8192);
        int total = 0;

        int read;
        try {
            // A read may return fewer than 8192 bytes; only that many are written. For example, a
            // 20000-byte entry read as 8192, 8192 and 3616 totals 20000.
            while((read = bufferedInput.read(buffer, 0, 8192)) != -1) {
                bufferedOutput.write(buffer, 0, read);
                total += read;
            }

            // Flushing inside the try means a failed final write is logged by the copy error
            // handler, not the close handler.
            bufferedOutput.flush();
        } catch (IOException e) {
            DebugLogger.e(tag, Hc6046e76._se_v1("").intern() + e.toString());
        } finally {
            try {
                bufferedOutput.close();
            } catch (IOException e) {
                DebugLogger.e(tag, outputCloseError + e.toString());
            }

            try {
                bufferedInput.close();
            } catch (IOException e) {
                DebugLogger.e(tag, inputCloseError + e.toString());
            }

        }

        return total;
    }

    /**
     * Canonical paths resolve ".." and links, so an entry such as "../x" fails the prefix test.
     * The added separator stops "/data/out" from matching "/data/outside/x". An IOException from
     * resolving the path is caught by extractZip.
     */
    private boolean isInsideTarget(File file) throws IOException {
        String base = new File(this.targetDir, "").getCanonicalPath();
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void deleteSource() {
        File sourceFile = this.sourceFile;
        if (sourceFile != null && sourceFile.exists()) {
            boolean delete = this.sourceFile.delete();
            String suffix = Hc6046e76._se_v1("").intern();
            String tag = Hc6046e76._se_v1("").intern();
            if(delete) {
                DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + this.sourceFile.toString() + suffix);
            } else {
                DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + this.sourceFile.toString() + suffix);
            }
        }

    }

    /**
     * Returns the total bytes extracted, which stays 0 if the archive cannot be opened or fails
     * before any file is written.
     */
    private long extractZip() {
        String separator = Hc6046e76._se_v1("").intern();
        String closeErrorPrefix = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        // currentThreadTimeMillis counts this thread's CPU time, not wall-clock time.
        long startTime = SystemClock.currentThreadTimeMillis();
        String rootName = null;
        ZipFile zipFile = null;
        boolean moved = false;
        long totalBytes = 0L;

        try {
            zipFile = new ZipFile(this.sourceFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped; the folders they name are made through the parent
                // mkdirs of the files inside them.
                if(entry.isDirectory()) {
                    continue;
                }

                String name = entry.getName();
                // An entry name holding the marker string aborts the extraction
                if(name != null && name.contains(Hc6046e76._se_v1("").intern())) {
                    throw new Exception(Hc6046e76._se_v1("").intern());
                }

                // The first path segment of the first file is taken as the archive's root folder
                if(rootName == null && name != null) {
                    rootName = name.split(separator)[0];
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + this.targetDir + separator + rootName);
                }

                if(name != null) {
                    File entryFile = new File(this.targetDir, name);
                    // Throwing here ends the whole loop; files already written stay on disk.
                    if(!this.isInsideTarget(entryFile)) {
                        throw new ZipException(name);
                    }
                    // The mkdirs result is only logged; if it failed, opening the FileOutputStream
                    // below throws and is caught.
                    if(!entryFile.getParentFile().exists()) {
                        if(entryFile.getParentFile().mkdirs()) {
                            DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + entryFile.getParentFile().getAbsolutePath());
                        } else {
                            DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + entryFile.getParentFile().getAbsolutePath());
                        }
                    }

                    FileOutputStream output = new FileOutputStream(entryFile);
                    totalBytes += this.copyStream(zipFile.getInputStream(entry), output);
                    output.close();
                }
            }

            // moved is set only when this copy runs, so the root folder is deleted later only in
            // that case.
            String extractedPath = this.targetDir + separator + rootName;
            if(!this.targetPath.equals(extractedPath)) {
                DirectoryUtils.copyDirectory(extractedPath, this.targetPath);
                moved = true;
            }
        } catch (ZipException e) {
            DebugLogger.e(tag, Hc6046e76._se_v1("").intern() + e.toString());
        } catch (IOException e) {
            DebugLogger.e(tag, closeErrorPrefix + e.toString());
        } catch (Exception e) {
            DebugLogger.e(tag, Hc6046e76._se_v1("").intern() + e.toString());
        } finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    DebugLogger.e(tag, closeErrorPrefix + e.toString());
                }
            }
        }

        long endTime = SystemClock.currentThreadTimeMillis();
        DebugLogger.i(tag, Hc6046e76._se_v1("").intern() + this.sourceFile + Hc6046e76._se_v1("").intern() + (endTime - startTime));
        if(moved) {
            DirectoryUtils.deleteDirectory(this.targetDir + separator + rootName);
        }
        // Runs after both success and failure, so a failed archive is not kept for another
        // attempt.
        this.deleteSource();
        return totalBytes;
    }

    public boolean extract() {
        // True only if at least one byte was written; an archive holding only empty files also
        // gives false.
        return this.extractZip() > 0L;
    }
}
