/*
 * Runs one scheduled thread that, every five seconds after each pass ends, checks every registered
 * RollingLog and appends its queued lines to that log's date-expanded file when enough lines are
 * queued or its interval has passed. Writes hold an exclusive file lock and are encrypted with a
 * per-file 128-bit key. The key is kept in shared preferences under the MD5 of the file path,
 * wrapped with Rc4Cipher. On an empty file it is first written RSA-encrypted, followed by a random
 * 16-byte IV. Later appends take the file's last 16 bytes as their IV.
 */
package com.igexin.base.cache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.api.SharedPreferencesManager;
import com.igexin.base.util.IOUtils;
import com.igexin.base.util.StringUtil;
import com.igexin.base.util.crypto.Rc4Cipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周期处理本地缓存的类
 */
final class CacheFlusher implements Runnable {

    private static CacheFlusher instance = null;
    /**
     * Filled by RollingLog constructors and read by run on the scheduler thread.
     */
    public final List<RollingLog> caches = new ArrayList<RollingLog>();

    /**
     * 单例模式核心代码
     */
    private CacheFlusher() {
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleWithFixedDelay(this, 5, 5, TimeUnit.SECONDS);
    }

    /**
     * 单例模式核心代码
     *
     * @return {@link  CacheFlusher}
     */
    public static synchronized CacheFlusher getInstance() {
        // The synchronized method makes every caller share one instance, and so one scheduler.
        if (instance == null) {
            instance = new CacheFlusher();
        }
        return instance;
    }

    /**
     * 创建本地存储的文件，并填写内容
     *
     * @param cache {@link  RollingLog }
     * @return boolean
     */
    private static boolean writeLogs(RollingLog cache) {

        final String charset = Hc6046e76._se_v1("").intern();
        final String token = Hc6046e76._se_v1("").intern();
        final String paramsName = Hc6046e76._se_v1("").intern();
        String tempKey = "";
        File logFile = null;
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            // Expanding the date in the path lets each new date pattern value start a separate
            // file.
            String realPath = cache.expandDate(cache.filePath);
            logFile = new File(realPath);
            final File parent = logFile.getParentFile();
            if (!logFile.exists()) {
                // Any failure to create the directory or file returns false while the queued lines
                // stay queued.
                if (!parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                if (!logFile.createNewFile()) {
                    return false;
                }
            }
            if (!logFile.isFile()) {
                return false;
            }
            final StringBuilder sb = new StringBuilder();
            final List<String> lines = cache.lines;
            // Drains the queue from the front, adding a separator after each line; lines logged
            // after this loop wait for the next flush.
            while (lines.size() > 0) {
                sb.append(lines.remove(0)).append(Hc6046e76._se_v1("").intern());
            }
            // With nothing queued, returns true without opening or locking the file.
            if (sb.length() <= 0) {
                return true;
            }
            raf = new RandomAccessFile(logFile, Hc6046e76._se_v1("").intern());
            // 判断文件是否锁住
            lock = raf.getChannel().lock();
            if (lock != null && lock.isValid()) {
                String encryptStr = sb.toString();
                String key = cache.encryptKey;
                String logFileMD5 = StringUtil.getMD5(logFile.getAbsolutePath());
                JSONObject jsonObj = null;
                // If the preference is missing, unparsable or has no entry for this path,
                // JSONException leaves tempKey empty; jsonObj stays null only when parsing failed.
                try {
                    jsonObj = new JSONObject(
                            SharedPreferencesManager.get(paramsName).getParam(token, "").toString());
                    tempKey = jsonObj.getString(logFileMD5);
                } catch (JSONException ignored) {

                }
                boolean isNeedCreate = TextUtils.isEmpty(tempKey);
                String defEncryptKey = Hc6046e76._se_v1("").intern();
                String keyAlgorithm = Hc6046e76._se_v1("").intern();
                byte[] tempKeyBt;
                // With no stored key, a fresh key is generated, and any existing content is
                // deleted because no known key decrypts it.
                if (isNeedCreate) {
                    KeyGenerator kg = KeyGenerator.getInstance(keyAlgorithm);
                    kg.init(128);
                    tempKeyBt = kg.generateKey().getEncoded();
                    // 删除文件
                    if (logFile.length() > 0) {
                        logFile.delete();
                    }
                } else {
                    // A stored key is unwrapped with encryptKey, or with the default key when
                    // encryptKey is empty, which must match how it was wrapped below.
                    if (TextUtils.isEmpty(key)) {
                        key = defEncryptKey;
                    }
                    tempKeyBt = Rc4Cipher.crypt(StringUtil.hexStringToBytes(tempKey), key.getBytes());
                }
                OutputStream os = null;
                try {
                    CipherOutputStream cos = null;
                    // 加密失败时退回到直接追加写入
                    try {
                        SecretKeySpec key2 = new SecretKeySpec(tempKeyBt, keyAlgorithm);
                        byte[] iv = new byte[16];
                        if (raf.length() != 0) {
                            // A non-empty file shorter than 9 blocks of 16 bytes is rejected; the
                            // exception is caught below and the data is appended unencrypted.
                            if (raf.length() < 16 * 9) {
                                throw new IllegalArgumentException(Hc6046e76._se_v1("").intern());
                            }
                            // Example: a length of 170 gives offset 10, so the file is cut to 160
                            // and bytes 144 to 159 become the IV.
                            if (raf.length() % 16 != 0) {
                                int offset = (int) (raf.length() % 16);
                                // 剩余部分不足16位时，将多余的数据截掉
                                if (0 < offset && offset < 16) {
                                    raf.setLength(raf.length() - offset);
                                }
                                raf.seek(raf.length() - 16);
                            } else {
                                raf.seek(raf.length() - 16);
                            }
                            raf.read(iv);
                        } else {
                            // An empty file gets a header: the hex of the symmetric key encrypted
                            // with the RSA public key, then a random IV.
                            String tmpStr = StringUtil.bytesToHexString(key2.getEncoded());
                            String tmpStr2 = Hc6046e76._se_v1("").intern();
                            String tmpStr3 = Hc6046e76._se_v1("").intern();
                            byte[] b = Base64.decode(tmpStr2, Base64.DEFAULT);
                            KeyFactory keyFactory = KeyFactory.getInstance(Hc6046e76._se_v1("").intern());
                            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(b);
                            RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
                            Cipher ciper2 = Cipher.getInstance(tmpStr3);
                            ciper2.init(Cipher.ENCRYPT_MODE, pubKey);
                            raf.write(ciper2.doFinal(tmpStr.getBytes(charset)));
                            // 生成随机数
                            new SecureRandom().nextBytes(iv);
                            raf.write(iv);
                        }
                        // 对文件加密
                        Cipher cipher = Cipher.getInstance(Hc6046e76._se_v1("").intern());
                        cipher.init(Cipher.ENCRYPT_MODE, key2, new IvParameterSpec(iv));
                        // Writing through raf's descriptor continues at raf's position, which is
                        // the file end after the IV read or after the header.
                        cos = new CipherOutputStream(new FileOutputStream(raf.getFD()), cipher);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                    // If cipher setup failed for any reason, the text is appended as plain bytes.
                    if (cos == null) {
                        os = new FileOutputStream(logFile, true);
                    } else {
                        os = cos;
                    }
                    os.write(encryptStr.getBytes(charset));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the cipher stream writes its final block, so it must happen before
                    // the lock is released.
                    IOUtils.close(os);
                }
                // A new key is saved only after the write, wrapped with Rc4Cipher and hex-encoded
                // under the path's MD5.
                if (isNeedCreate) {
                    if (jsonObj == null) {
                        jsonObj = new JSONObject();
                    }
                    if (TextUtils.isEmpty(key)) {
                        key = defEncryptKey;
                    }
                    jsonObj.put(logFileMD5, StringUtil.bytesToHexString(Rc4Cipher.crypt(tempKeyBt, key.getBytes())));
                    SharedPreferencesManager.get(paramsName).saveParam(token, jsonObj.toString());
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        } finally {

            // The lock is released on every exit, including early returns.
            if (lock != null) {
                try {
                    if (lock.isValid()) {
                        lock.release();
                    }
                } catch (Throwable e) {
                    return false;
                }
            }
        }
    }

    @Override
    public final void run() {
        for (RollingLog cache : caches) {
            if (!cache.isEnabled()) {
                continue;
            }
            boolean lineFlush = cache.lines.size() >= cache.maxLines;
            if (lineFlush || (SystemClock.elapsedRealtime() - cache.lastFlushTime >= cache.intervalMillis)) {
                writeLogs(cache);
                cache.lastFlushTime = SystemClock.elapsedRealtime();
            }
        }
    }

}
