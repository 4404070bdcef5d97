package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

/** Log tags of the push core. */
public class ConfigKeys {
    public static final String LOG_TAG = StringDecoder._se_v1("").intern();
    public static final String prefix = StringDecoder._se_v1("").intern();
}
