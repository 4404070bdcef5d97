/*
 * Helpers for files with no shared state. hashFile streams a file through a MessageDigest in
 * 1024-byte chunks and returns the digest as uppercase hex via GrowableByteArray.toHexString.
 * closeQuietly closes a resource and only logs a failure. deleteRecursive removes a single file or
 * a whole directory tree, children before their parent.
 */
package com.huawei.updatesdk.strings;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * 文件工具类
 *
 */
public abstract class FileUtils
{
    /**
     * 按指定算法计算文件摘要，文件为空或出错时返回null
     */
    public static String hashFile(String filePath, String algorithm)
    {
        // The tag is built once per call and reused by every catch block and by the close failure
        // in finally.
        final String TAG = Hc6046e76._se_v1("").intern();

        if(TextUtils.isEmpty(filePath))
        {
            return null;
        }
        FileInputStream inputStream = null;
        try
        {
            // The digest is obtained before the stream is opened, so an unknown algorithm name
            // fails before any file handle exists.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            inputStream = new FileInputStream(filePath);
            long totalSize = 0;
            byte[] fileContent = new byte[1024];
            int hashLen = inputStream.read(fileContent);

            while (hashLen != -1)
            {
                digest.update(fileContent, 0, hashLen);
                // totalSize counts the bytes fed to the digest so that an empty file can be told
                // apart from one that was actually hashed.
                totalSize += hashLen;
                hashLen = inputStream.read(fileContent);
            }
            // A zero-length file falls through to the null return instead of giving the digest of
            // no bytes; e.g. a 0-byte file yields null, while a 3-byte file yields a hex string.
            if (totalSize > 0)
            {
                return GrowableByteArray.toHexString(digest.digest());
            }
        }
        catch (NoSuchAlgorithmException ex)
        {
            UpdateLog.log(TAG, Hc6046e76._se_v1("").intern(),ex);
        }
        catch (FileNotFoundException ex)
        {
            UpdateLog.log(TAG, Hc6046e76._se_v1("").intern(),ex);
        }
        catch (IOException ex)
        {
            UpdateLog.log(TAG, Hc6046e76._se_v1("").intern(),ex);
        }
        catch (IllegalArgumentException ex)
        {
            UpdateLog.log(TAG, Hc6046e76._se_v1("").intern(),ex);
        }
        catch (IndexOutOfBoundsException ex)
        {
            UpdateLog.log(TAG, Hc6046e76._se_v1("").intern(),ex);
        }
        finally
        {
            // Closing here releases the handle on success, after every caught exception, and when
            // an uncaught one propagates.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ex)
                {
                    UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern());
                }
            }
        }
        // Reached for a null or empty path, an empty file, or after any caught exception.
        return null;
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ex)
            {
                UpdateLog.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), ex);
            }
        }
    }

    /**
     * A null or non-existent path counts as already deleted and returns true.
     */
    public static boolean deleteRecursive(File fileOrDirectory)
    {
        if (null == fileOrDirectory || !fileOrDirectory.exists())
        {
            return true;
        }
        if (fileOrDirectory.isFile())
        {
            return fileOrDirectory.delete();
        }
        // Children are deleted first because File.delete does not remove a non-empty directory;
        // the value returned comes only from the final delete of the directory itself.
        File[] subs = fileOrDirectory.listFiles();
        if (null != subs && subs.length > 0)
        {
            for (File subFile : subs)
            {
                deleteRecursive(subFile);
            }
        }
        return fileOrDirectory.delete();
    }
}
