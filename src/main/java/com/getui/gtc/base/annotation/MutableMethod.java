package com.getui.gtc.base.annotation;

/** Marks a method whose result depends on the named device settings. */
public @interface MutableMethod {
    String name();
}
