/*
 * Runs one HTTP request as a scheduler job on a background-priority thread. Tasks without a
 * payload issue a GET, and tasks with one POST the payload after passing it through
 * PreferenceUtils.encode. execute drives up to MAX_RETRIES attempts through doGet or doPost. Each
 * attempt opens a fresh connection in the shared conn field and drops it in its finally block, so
 * onStop can also close whichever request is in progress. The first attempt that yields response
 * bytes hands them to params.deliver, and after three empty attempts an Exception is delivered
 * instead.
 */
package com.igexin.push.http;

import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.Job;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.util.RunningAppScanner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PlainHttpTask extends Job {
	// http 任务最大重试次数
	private static final int MAX_RETRIES = 3;
	// http 连接超时时长(毫秒)
	private static final int TIMEOUT_MS = 20000;
	// http 任务优先级
	public static final int PRIORITY = Integer.MIN_VALUE + 10;

	private static final String EMPTY = "";

	public TaskParams params;

	/**
	 * Holds only the connection of the current attempt; doGet, doPost and onStop all clear it
	 * through disconnect.
	 */
	private HttpURLConnection conn;

	private PlainHttpTask(TaskParams task) {
		super(0);
		this.params = task;
	}

	@Override
	public final void execute() {
		super.execute();

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); // 10
																		// 后台线程
		if (params == null || params.url == null) {
			// 任务参数异常
			disconnect();
			// A missing params or url ends the job after this log line without any deliver call,
			// so whoever waits on params gets no callback.
			SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]); //$NON-NLS-1$

			return;
		}

		// Only a non-null result.data counts as success here; the success flag is not read.
		// Example: attempts 1 and 2 return null data and attempt 3 returns bytes, so deliver gets
		// the bytes and the break skips the failure branch.
		for (int k = 0; k < MAX_RETRIES; ++k) {

			byte[] payload = params.payload;
			String url = params.url;
			Result result = (payload == null ? doGet(url) : doPost(url,
					payload));

			if (result.data != null) { // 有可用数据返回
				onResult(result.data);

				break;
			}

			// Only the last attempt (k == 2) reports failure, so the caller gets exactly one
			// callback, either data or this exception.
			if (k == MAX_RETRIES - 1) { // 重试失败并且已达到重试上限，通知任务结束，返回失败
				params.deliver(new Exception(StringDecoder._se_v1("").intern()));
			}
		}
	}

	private Result doGet(String url) {

		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(StringDecoder._se_v1("").intern());
			conn.setDoInput(true);
			byte[] data = readResponse(conn);

			if (data != null) {
				return wrapResult(data);
			} else {
				return new Result(false, null);
			}
		} catch (Throwable e) {
		} finally {
			// Runs on every exit path, so each retry starts from a new connection and conn is null
			// between attempts.
			disconnect();
		}

		return new Result(false, null);
	}

	private Result doPost(String url, byte[] payload) {

		DataOutputStream dos = null;
		try {
			conn = openPostConnection(url);
			if (payload == null) {
				return new Result(true, null);
			}

			// The body actually sent is the encoded form, not the bytes held in params.payload.
			payload = PreferenceUtils.encode(payload);
			conn.connect();
			dos = new DataOutputStream(conn.getOutputStream());
			dos.write(payload, 0, payload.length);
			dos.flush();
			byte[] ret = readResponse(conn);

			if (ret != null) {
				return wrapResult(ret);
			} else {
				return new Result(false, null);
			}
		} catch (Throwable e) {
		} finally {
			ByteUtils.close(dos);
			disconnect();
		}

		return new Result(false, null);
	}

	/**
	 * Exceptions thrown by the receiver's deliver are swallowed so they cannot escape execute.
	 */
	private void onResult(byte[] data) {
		try {
			params.deliver(data);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the whole body only for status 200, copying it in 1024-byte chunks. Any other status,
	 * or any I/O error, yields null so execute retries. On a non-200 status the error stream is
	 * fetched only to be closed in finally.
	 */
	private static byte[] readResponse(HttpURLConnection conn) {
		InputStream is = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				return baos.toByteArray();
			} else {
				is = conn.getErrorStream();
			}
		} catch (Exception e) {
		} finally {
			ByteUtils.close(is);
		}

		return null;
	}

	/**
	 * Wraps response bytes with success false; execute in this class looks only at data, so this
	 * still counts as a usable response.
	 */
	private Result wrapResult(byte[] data) {
		try {
			return new Result(false, data);
		} catch (Throwable e) {
			SdkLog.log(StringDecoder._se_v1("").intern() + e.toString());

			return new Result(true, null);
		}
	}

	private HttpURLConnection openPostConnection(String url) throws IOException {
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoInput(true); // 允许输入流，即允许下载
		conn.setDoOutput(true); // 允许输出流，即允许上传
		conn.setRequestMethod(StringDecoder._se_v1("").intern());
		conn.setUseCaches(false); // 不使用Cache
		conn.setInstanceFollowRedirects(true);
		conn.setRequestProperty(StringDecoder._se_v1("").intern(),
				StringDecoder._se_v1("").intern());
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);

		return conn;
	}

	private HttpURLConnection openGetConnection(String url) throws IOException {
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestMethod(StringDecoder._se_v1("").intern());
		conn.setDoInput(true);

		return conn;
	}

	/**
	 * Failures from disconnect are swallowed, and conn is reset only when disconnect returns
	 * normally.
	 */
	private void disconnect() {
		if (conn != null) {
			try {
				conn.disconnect();
				conn = null;
			} catch (Exception e) {
			}
		}
	}

	private boolean isEncryptionEnabled() {
		return params.encrypted && RunningAppScanner.isHostPresent();
	}

	/**
	 * Closes the connection held by the current attempt, if any.
	 */
	@Override
	public final void onStop() {
		// 停止任务
		disconnect();
	}

	@Override
	public final void onFreeze() {
		// 冻结任务
	}

	@Override
	public final int getPriority() {
		// 任务队列优先级
		return PRIORITY;
	}

	public final class Result {
		public Result(boolean success, byte[] data) {
			this.success = success;
			this.data = data;
		}

		public boolean success;
		public byte[] data;
	}
}
