/*
 * Process-wide singleton backed by an AsyncLogger; each Logger2 call is forwarded to getTarget.
 * initialize and initWithPath take effect once. They turn on the logcat echo when the app is
 * debuggable and choose the log directory. That is the given path, or a folder built from the
 * package name: under MzSystemUtils.getDocumentsPath on Android Q and above, else under external
 * storage.
 */
package com.meizu.cloud.pushsdk.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class LoggerFacade extends DelegateHolder<Logger2> implements Logger2 {
	private static LoggerFacade instance;
	private boolean initialized = false;

	private LoggerFacade(Logger2 logger) {
		super(logger);
	}

	/**
	 * The second null check under the class lock stops two threads that both passed the first
	 * check from creating two instances.
	 */
	public static LoggerFacade getInstance() {
		if (instance == null) {
			synchronized (LoggerFacade.class) {
				if (instance == null) {
					instance = new LoggerFacade(new AsyncLogger());
				}
			}
		}
		return instance;
	}

	public void initialize(Context context) {
		initWithPath(context, null);
	}

	public void initWithPath(Context context, String pathname) {
		// Later calls are ignored even with a different path. Logging before the first call writes
		// to AsyncLogger's default directory.
		if (initialized) {
			return;
		}
		initialized = true;
		// For example, a build with FLAG_DEBUGGABLE set gives a non-zero mask and turns debug echo
		// on.
		final boolean debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		setDebugEnabled(debugEnabled);
		final String logDir;
		if (pathname == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				pathname = MzSystemUtils.getDocumentsPath(context) + Hc6046e76._se_v1("").intern()+ context.getPackageName();
				logDir = pathname;
			} else {
				logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + Hc6046e76._se_v1("").intern() + context.getPackageName();
			}
		} else {
			logDir = pathname;
		}
		setLogDir(logDir);
	}

	@Override
	public void setLogDir(String logDir) {
		getTarget().setLogDir(logDir);
	}

	@Override
	public void debug(String tag, String message) {
		getTarget().debug(tag, message);
	}

	@Override
	public void errorWithThrowable(String tag, String message, Throwable e) {
		getTarget().errorWithThrowable(tag, message, e);
	}

	@Override
	public void flush(boolean async) {
		getTarget().flush(async);
	}

	@Override
	public boolean isDebugEnabled() {
		return getTarget().isDebugEnabled();
	}

	@Override
	public void info(String tag, String message) {
		getTarget().info(tag, message);
	}

	@Override
	public void setDebugEnabled(boolean debugEnabled) {
		getTarget().setDebugEnabled(debugEnabled);
	}

	@Override
	public void warn(String tag, String message) {
		getTarget().warn(tag, message);
	}

	@Override
	public void error(String tag, String message) {
		getTarget().error(tag, message);
	}
}
