package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.task.PushTask;

/** Saves the IDC config text. */
public final class ConfigStore$7 extends PushTask {
    private final ConfigStore store;
    private final String text;

    public ConfigStore$7(ConfigStore store, String text) {
        this.store = store;
        this.text = text;
    }

    @Override
    public final void execute() {
        store.save(StringDecoder._se_v1("").intern(), text);
    }
}
