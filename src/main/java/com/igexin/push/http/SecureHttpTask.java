/*
 * Runs one signed HTTP request as a scheduler job. Tasks without a payload issue a GET, and tasks
 * with one POST a compressed payload that is first passed through CryptoHelper.computeMac under a
 * key taken from a request header. execute validates and compresses params.payload once, then
 * makes up to MAX_RETRIES attempts via doGet or doPost. Each attempt opens a fresh connection in
 * the shared conn field, adds timestamp and signature headers, and passes any 200 body through
 * verifyResponse. Only success false with non-null data counts, and that data is delivered once
 * after the loop; otherwise an Exception is delivered after the third failure.
 */
package com.igexin.push.http;

import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.Job;
import com.igexin.push.config.SdkConfig;
import com.igexin.push.util.CryptoHelper;
import com.igexin.push.util.RunningAppScanner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SecureHttpTask extends Job {
	// http 任务最大重试次数
	private static final int MAX_RETRIES = 3;
	// http 连接超时时长(毫秒)
	private static final int TIMEOUT_MS = 20000;
	// http 任务优先级
	public static final int PRIORITY = Integer.MIN_VALUE + 10;

	private static final String EMPTY = "";
	/**
	 * Public, and execute overwrites params.payload with its compressed form.
	 */
	public TaskParams params;
	private HttpURLConnection conn;

	public SecureHttpTask(TaskParams task) {
		super(0);
		this.params = task;
	}

	@Override
	public final void execute() {
		super.execute();
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); // 10 后台线程
		// The size limit is checked against the uncompressed payload. With maxHttpPayloadKb of 64
		// the cap is 65536 bytes, so a 65537-byte payload ends the job after logging, with no
		// deliver call.
		if (params == null || params.url == null
				|| (params.payload != null
						&& params.payload.length > SdkConfig.maxHttpPayloadKb * 1024)) { // 任务参数异常
			disconnect();
			SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]); //$NON-NLS-1$

			return;
		}

		// Payload 不为空 且 长度大于0，则先做转换
		if (params.payload != null && params.payload.length > 0) {
			// Compressed once before the loop, so every retry sends the same bytes. A zero-length
			// array skips compression but is still non-null, so it is still sent as a POST.
			params.payload = ByteUtils.compress(params.payload);
		}

		Result verifiedResult = null;

		for (int k = 0; k < MAX_RETRIES; ++k) {
			byte[] payload = params.payload;
			String url = params.url;
			Result result = (payload == null ? doGet(url) : doPost(url,
					payload));

			// A false success flag marks good data here. Discarded responses carry success true,
			// failed reads carry null data, and both cases lead to another attempt.
			if (!result.success && result.data != null) { // 返回可用数据
				verifiedResult = result;
				break;
			}

			// Only the final attempt (k == 2) delivers the failure exception.
			if (k == MAX_RETRIES - 1) { // 重试失败并且已达到重试上限，通知任务结束，返回失败
				params.deliver(new Exception(StringDecoder._se_v1("").intern()));
			}
		}

		// Delivery happens after the loop, so params receives either this data or the failure
		// exception, never both.
		if (verifiedResult != null) {
			onResult(verifiedResult.data);
		}
	}

	private Result doGet(String url) {
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(StringDecoder._se_v1("").intern());
			conn.setDoInput(true);
			// GET requests are signed over an empty body.
			addSignatureHeaders(conn, null);
			byte[] data = readResponse(conn);

			if (data != null) {
				return verifyResponse(conn, data);
			} else {
				return new Result(false, null);
			}
		} catch (Throwable e) {
		} finally {
			disconnect();
		}

		return new Result(false, null);
	}

	private Result doPost(String url, byte[] payload) {
		DataOutputStream dos = null;
		try {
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
			// The signature headers cover the compressed payload, while the body written below is
			// the computeMac output of it.
			addSignatureHeaders(conn, payload);

			// signRequestBody reads a header that must already be on conn, so this call has to
			// follow the header setup above. A null result ends the attempt as Result(true, null),
			// which execute treats as a failed try.
			byte[] data = signRequestBody(payload, conn);
			if (data == null) {
				return new Result(true, null);
			}

			conn.connect();
			dos = new DataOutputStream(conn.getOutputStream());
			dos.write(data, 0, data.length);
			dos.flush();
			byte[] ret = readResponse(conn);

			if (ret != null) {
				return verifyResponse(conn, ret);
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
	 * Null data becomes an empty array, so the signature is still computed, over zero bytes. The
	 * timestamp is System.currentTimeMillis() as a decimal string; it is sent as a header and also
	 * fed to encodeToBase64 with the body, so each attempt carries a new timestamp and signature.
	 */
	private static void addSignatureHeaders(HttpURLConnection conn, byte[] data) {

		if (conn == null) {
			return;
		}

		if (data == null) {
			data = new byte[] {};
		}

		conn.addRequestProperty(StringDecoder._se_v1("").intern(),
				StringDecoder._se_v1("").intern());
		conn.addRequestProperty(StringDecoder._se_v1("").intern(), new String(
				CryptoHelper.getSecretBytes()));
		conn.addRequestProperty(StringDecoder._se_v1("").intern(), CryptoHelper.getIdentifier());
		String ts = String.valueOf(System.currentTimeMillis());
		String sign = CryptoHelper.encodeToBase64(ts, data);
		conn.addRequestProperty(StringDecoder._se_v1("").intern(), ts);
		conn.addRequestProperty(StringDecoder._se_v1("").intern(), sign);
	}

	private void onResult(byte[] data) {

		try {
			params.deliver(data);
		} catch (Exception e) {
		}
	}

	/**
	 * getInputStream is called before the status check. HttpURLConnection throws from
	 * getInputStream for error statuses, and the catch turns that into null. A non-200 status that
	 * does not throw also yields null, as does any read failure.
	 */
	private static byte[] readResponse(HttpURLConnection conn) {
		InputStream is = null;
		try {
			is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				return baos.toByteArray();
			}
		} catch (Exception e) {
		} finally {
			ByteUtils.close(is);
		}

		return null;
	}

	/**
	 * Looks up a header already set on conn and returns null if it is absent or null, or if
	 * CryptoHelper throws. The header value's bytes go through digest3 to form the key for
	 * computeMac.
	 */
	private static byte[] signRequestBody(byte[] body, HttpURLConnection conn) {

		String keyName =  StringDecoder._se_v1("").intern();

		try {
			if (conn.getRequestProperties().containsKey(keyName)) {
				String keyValue = conn.getRequestProperty(keyName);

				if (keyValue != null) {
					return CryptoHelper.computeMac(body,
							CryptoHelper.digest3(keyValue.getBytes()));
				}
			}
		} catch (Throwable e) {
			SdkLog.log(StringDecoder._se_v1("").intern() + e.toString()); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Responses are checked only when the task's encrypted flag is set and
	 * RunningAppScanner.isHostPresent() returns true.
	 */
	private boolean isEncryptionEnabled() {
		return params.encrypted && RunningAppScanner.isHostPresent();
	}

	/**
	 * With checking off, the body is returned unchanged with success false. With it on, the
	 * response needs a tag header equal to a fixed value plus key-seed and signature headers. The
	 * body is transformed by encryptData with a digest3 key from the seed and is accepted only if
	 * encodeToBase64 of seed and result equals the sent signature. Every rejection, thrown errors
	 * included, returns Result(true, null) so execute retries.
	 */
	private Result verifyResponse(HttpURLConnection conn, byte[] data) {
		try {
			boolean recvEnabled = isEncryptionEnabled();
			if (recvEnabled) {
				final String tagName =  StringDecoder._se_v1("").intern();
				String tag = conn.getHeaderField(tagName);
				if (tag != null
						&& tag.equals(StringDecoder._se_v1("").intern())) {
					String keySeed = conn.getHeaderField(StringDecoder._se_v1("").intern());
					if (keySeed == null) {
						SdkLog.log(StringDecoder._se_v1("").intern());

						return new Result(true, null); // FALSE表示ret为非认证数据，TRUE表示错误数据，可抛弃
					}

					String sign = conn.getHeaderField(StringDecoder._se_v1("").intern());
					if (sign == null) {
						SdkLog.log(StringDecoder._se_v1("").intern()); //$NON-NLS-1$

						return new Result(true, null);
					}

					byte[] ret = CryptoHelper.encryptData(data,
							CryptoHelper.digest3(keySeed.getBytes()));
					String _sign = CryptoHelper.encodeToBase64(keySeed, ret);
					if (_sign == null || !_sign.equals(sign)) { // 非认证数据，丢弃本响应，下次请求
						SdkLog.log(StringDecoder._se_v1("").intern()); //$NON-NLS-1$
						return new Result(true, null);
					}

					return new Result(false, ret); // 认证成功，正常数据
				}

				SdkLog.log(StringDecoder._se_v1("").intern() + tag); // $NON-NLS-1$

				return new Result(true, null); // 缺少校验字段，丢弃本响应
			}
		} catch (Throwable e) {
			SdkLog.log(StringDecoder._se_v1("").intern() + e.toString()); //$NON-NLS-1$
			return new Result(true, null);
		}

		return new Result(false, data);
	}

	private HttpURLConnection openGetConnection(String url) throws IOException {
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestMethod(StringDecoder._se_v1("").intern());
		conn.setDoInput(true);
		addSignatureHeaders(conn, null);

		return conn;
	}

	private HttpURLConnection openPostConnection(String url, byte[] payload) throws IOException {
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
		addSignatureHeaders(conn, payload);

		return conn;
	}

	/**
	 * Errors are swallowed, and conn becomes null only when disconnect returns normally.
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

	/**
	 * execute accepts a Result only when success is false and data is non-null; success true marks
	 * a response to discard.
	 */
	public final class Result {
		public Result(boolean success, byte[] data) {
			this.success = success;
			this.data = data;
		}

		public boolean success;
		public byte[] data;
	}
}
