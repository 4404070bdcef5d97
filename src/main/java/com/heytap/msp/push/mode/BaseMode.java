package com.heytap.msp.push.mode;

/** A message that the push channel delivers; its type says which handler takes it. */
public abstract class BaseMode {

    public abstract int getType();
}
