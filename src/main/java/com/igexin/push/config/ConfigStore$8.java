package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.task.PushTask;

/** Saves the server's config text. */
public final class ConfigStore$8 extends PushTask {
    private final ConfigStore store;
    private final String text;

    public ConfigStore$8(ConfigStore store, String text) {
        this.store = store;
        this.text = text;
    }

    @Override
    public final void execute() {
        store.save(StringDecoder._se_v1("").intern(), text);
    }
}
