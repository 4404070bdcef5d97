package com.getui.gtc.dyc.config;

/** Registered by a module that wants to hear of its dynamic config. */
public interface ConfigListener {
}
