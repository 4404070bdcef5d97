/*
 * Holds two strings, each made by Base64-decoding a decoded constant and building a String from
 * the bytes with the platform default charset.
 */
package com.getui.gtc.config;

import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

public final class StringConstants
{
  public static final String primaryString = new String(Base64.decode(StringDecoder._se_v1("").intern(), 0));
  public static final String secondaryString = new String(Base64.decode(StringDecoder._se_v1("").intern(), 0));
}
