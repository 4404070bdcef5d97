/*
 * Appends log messages to a file as encrypted records, falling back to app storage when the shared
 * location cannot be written. Instances that write the same File share one background handler
 * thread, one symmetric key and one IV through static maps. A header holding the IV and the
 * public-key-encrypted key is posted before the records. The handler runs tasks in posting order,
 * so the header lands in the file ahead of the records that follow it.
 */
package com.getui.gtc.base.log.file;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.crypt.CryptTools;
import com.getui.gtc.base.log.ILogDestination;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FileLogDestination implements ILogDestination {

	/**
	 * Keyed by the resolved File, so falling back to another directory gets its own thread, key
	 * and IV.
	 */
	private static Map<File, Handler> handlers = new ConcurrentHashMap<File, Handler>();
	private static Map<File, SecretKey> keys = new ConcurrentHashMap<File, SecretKey>();
	private static Map<File, IvParameterSpec> ivs = new ConcurrentHashMap<File, IvParameterSpec>();

	private Handler handler;
	private IvParameterSpec iv;
	private SecretKey key;

	public Context context;
	public String fileName;//文件名称
	public File logFile;//文件实例

	public FileLogDestination(Context context) {
		this.context = context.getApplicationContext();

		// The name is computed once, so a long-lived instance keeps the same name even after the
		// date changes.
		this.fileName =
				context.getPackageName() + Hc6046e76._se_v1("").intern() + new SimpleDateFormat(Hc6046e76._se_v1("").intern(), Locale.getDefault()).format(new Date()) + Hc6046e76._se_v1("").intern();
		this.logFile = new File(GtcProvider.getSdcardPath() + Hc6046e76._se_v1("").intern(), fileName);
	}

	@Override
	public void log(int level, String tag, final String message) {//写日志文件

		// recreate the log file if it is missing or not writable
		if (!logFile.exists() || !logFile.canWrite()) {

			//【1】 sdcard目录
			try {
				// Tries the shared path, then external app files, then internal files. Only an
				// exception at the last step ends the call without logging.
				logFile.getParentFile().mkdirs();
				logFile.createNewFile();
			} catch (Throwable ignored) {
			}
			if (!logFile.exists() || !logFile.canWrite()) {
				//【2】 app目录
				this.logFile = new File(context.getExternalFilesDir(null), fileName);
				try {
					logFile.createNewFile();
				} catch (Throwable ignored) {
				}
			}
			if (!logFile.exists() || !logFile.canWrite()) {
				//【3】 数据目录
				this.logFile = new File(context.getFilesDir(), fileName);
				try {
					logFile.createNewFile();
				} catch (Throwable ex) {
					ex.printStackTrace();
					return;
				}
			}

			// A recreated file is empty, so when a handler already exists for it the header is
			// queued again ahead of new records.
			handler = handlers.get(logFile);
			if (handler != null) {
				writeKeyHeader(logFile);
			}
		}

		//第一次初始化
		if ((handler = handlers.get(logFile)) == null || (key = keys.get(logFile)) == null || (iv = ivs.get(logFile)) == null) {
			synchronized (FileLogDestination.class) {
				handler = handlers.get(logFile);
				if (handler == null) {
					HandlerThread handlerThread = new HandlerThread(Hc6046e76._se_v1("").intern());
					handlerThread.start();
					handler = new Handler(handlerThread.getLooper());
					handlers.put(logFile, handler);
				}

				key = keys.get(logFile);
				if (key == null) {
					// On failure no entry is stored, so the next call retries generation.
					try {
						key = CryptTools.generateKey(Hc6046e76._se_v1("").intern(), 128);
						keys.put(logFile, key);
					} catch (NoSuchAlgorithmException ex) {
						ex.printStackTrace();
					}
				}

				iv = ivs.get(logFile);
				if (iv == null) {
					// These 16 random bytes become the IV shared by every record in this file.
					byte[] initBytes = new SecureRandom().generateSeed(16);
					iv = new IvParameterSpec(initBytes);
					ivs.put(logFile, iv);
				}

			}

			writeKeyHeader(logFile);
		}

		final File target = logFile;
		handler.post(new Runnable() {
			@Override
			public void run() {
				RandomAccessFile raf = null;
				FileLock fileLock = null;
				DataOutputStream dos = null;

				try {
					raf = new RandomAccessFile(target, Hc6046e76._se_v1("").intern());
					// The exclusive channel lock coordinates with other processes, while the bytes
					// go through a separate append stream that writes only while the lock is held.
					fileLock = raf.getChannel().lock();
					if (fileLock == null || !fileLock.isValid()) {
						return;
					}
					dos = new DataOutputStream(new FileOutputStream(target, true));

					// Record layout: byte 'p', digest of the key bytes, a 4-byte big-endian
					// length, then the ciphertext. A 32-byte ciphertext writes its length as 00 00
					// 00 20.
					byte[] hash = CryptTools.digest(Hc6046e76._se_v1("").intern(), key.getEncoded());
					byte[] encode = CryptTools.encrypt(Hc6046e76._se_v1("").intern(), key, iv, message.getBytes());
					int length = encode.length;
					dos.write('p');//log type
					dos.write(hash);
					dos.writeInt(length);
					dos.write(encode);
				} catch (Throwable ex) {
					System.out.println(Hc6046e76._se_v1("").intern() + message);
					ex.printStackTrace();
				} finally {
					// The stream is flushed and closed first, then the lock is released, then the
					// RandomAccessFile is closed.
					if (dos != null) {
						try {
							dos.flush();
							dos.close();
						} catch (IOException ignored) {
						}
					}
					if (fileLock != null && fileLock.isValid()) {
						try {
							fileLock.release();
						} catch (IOException ignored) {
						}
					}
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		});
	}

	/**
	 * The task reads the instance key and iv fields when it runs, not when it is posted.
	 */
	private void writeKeyHeader(File target) {
		final File pubFile = target;
		handler.post(new Runnable() {

			@Override
			public void run() {
				RandomAccessFile raf = null;
				FileLock fileLock = null;
				DataOutputStream dos = null;
				try {
					raf = new RandomAccessFile(pubFile, Hc6046e76._se_v1("").intern());
					fileLock = raf.getChannel().lock();
					if (fileLock == null || !fileLock.isValid()) {
						return;
					}
					dos = new DataOutputStream(new FileOutputStream(pubFile, true));
					PublicKey publicKey = CryptTools.parsePublicKey(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
					byte[] enc = CryptTools.encrypt(Hc6046e76._se_v1("").intern(), publicKey, key.getEncoded());
					int length = enc.length;
					// Header layout: byte 0, the IV bytes, a 4-byte length, then the key bytes
					// encrypted with the parsed public key. The leading 0 differs from the 'p'
					// that starts each record.
					dos.write(0);
					dos.write(iv.getIV());
					dos.writeInt(length);
					dos.write(enc);
				} catch (Throwable ex) {
					System.out.println(Hc6046e76._se_v1("").intern());
					ex.printStackTrace();
				} finally {
					if (dos != null) {
						try {
							dos.flush();
							dos.close();
						} catch (IOException ignored) {
						}
					}
					if (fileLock != null && fileLock.isValid()) {
						try {
							fileLock.release();
						} catch (IOException ignored) {
						}
					}
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException ignored) {
						}
					}

				}
			}
		});
	}

}
