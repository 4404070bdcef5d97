/*
 * Decides whether log calls pass through, using a boolean flag read under a key from properties
 * files, and forwards accepted calls to a wrapped destination. The constructor loads the flag
 * under the default key, and loadConfig can be called again with another key. The flag is read
 * from an asset and from up to three files on storage, and isLoggable reports true when any of
 * these sources enabled it.
 */
package com.getui.gtc.base.log.config;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.ILogController;
import com.getui.gtc.base.log.ILogFormatter;
import com.getui.gtc.base.log.destination.LogDestinations;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ConfigLogController implements ILogController {

	private Context context;
	private ILogFormatter destination;

	private String configKey = Hc6046e76._se_v1("").intern();
	private boolean assetsEnabled;
	private boolean externalEnabled;

	public ConfigLogController(Context context, ILogFormatter destination) {
		this.context = context.getApplicationContext();

		this.destination = LogDestinations.wrap(destination);
		loadConfig(configKey);
	}

	/**
	 * Each source is read on its own: an absent key yields the default value, while a missing file
	 * or any other Throwable is swallowed and leaves that flag at its prior value.
	 */
	public final void loadConfig(String key) {
		String separator = Hc6046e76._se_v1("").intern();
		String defaultValue = Hc6046e76._se_v1("").intern();
		String configSuffix = Hc6046e76._se_v1("").intern();

		this.configKey = key;

		InputStream in = null;
		try {
			in = context.getAssets().open(context.getPackageName() + configSuffix);
			Properties properties = new Properties();
			properties.load(in);

			// Only the asset sets assetsEnabled, so the packaged flag stays separate from the
			// storage flags.
			assetsEnabled = Boolean.parseBoolean(properties.getProperty(configKey, defaultValue));
		} catch (Throwable throwable) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}

		try {
			in = new FileInputStream(new File(GtcProvider.getSdcardPath() + Hc6046e76._se_v1("").intern(), context.getPackageName() + configSuffix));
			Properties properties = new Properties();
			properties.load(in);

			// This is a plain assignment, unlike the two reads below, so a successful read here
			// resets externalEnabled before the later files can only turn it on.
			externalEnabled = Boolean.parseBoolean(properties.getProperty(configKey, defaultValue));
		} catch (Throwable throwable) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}

		try {
			in = new FileInputStream(context.getExternalFilesDir(null).getAbsolutePath() + separator + context.getPackageName() + configSuffix);
			Properties properties = new Properties();
			properties.load(in);

			externalEnabled = externalEnabled || Boolean.parseBoolean(properties.getProperty(configKey, defaultValue));
		} catch (Throwable throwable) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}

		try {
			in = new FileInputStream(context.getFilesDir().getAbsolutePath() + separator + context.getPackageName() + configSuffix);
			Properties properties = new Properties();
			properties.load(in);

			externalEnabled = externalEnabled || Boolean.parseBoolean(properties.getProperty(configKey, defaultValue));
		} catch (Throwable throwable) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@Override
	public boolean isLoggable(int level, String tag) {
		// The high nibble is a category, and only 0x00 and 0x20 can log. For example, 0x23 passes
		// when a flag is set, but 0x13 is refused whatever the flags say.
		if ((level & 0xf0) == 0 || (level & 0xf0) == 32) {
			return assetsEnabled || externalEnabled;
		}
		return false;
	}

	@Override
	public void log(int level, String tag, String message, Throwable throwable) {
		// Strips the category so the destination sees only the low four bits, e.g. 0x23 becomes 3.
		if ((level & 0xf0) != 0) {
			level &= 0xf;
		}
		destination.log(level, tag, message, throwable);
	}

}
