package com.vivo.push;

import android.os.Bundle;

/** A command Bundle as a request: the package that sends it and the package it goes to. */
public final class a_2 extends CommandBundle {

    private final String packageName;
    private final String targetPackage;

    public a_2(String packageName, String targetPackage, Bundle bundle) {
        super(bundle);
        this.packageName = packageName;
        this.targetPackage = targetPackage;
    }

    public final Bundle b() {
        return getBundle();
    }
}
