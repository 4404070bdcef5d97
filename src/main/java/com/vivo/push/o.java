package com.vivo.push;

import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * A command between the app and the push service: its number, the package that sends it, and
 * the fields that each kind writes into a Bundle. PushCommand2 and command.BaseCommand are the
 * same base under their readable names.
 */
public abstract class o {

    private final int command;
    private String packageName;

    protected o(int command) {
        this.command = command;
    }

    /** The package that sends the command. */
    public final String a() {
        return packageName;
    }

    public final void a(String packageName) {
        this.packageName = packageName;
    }

    public final int getCommandId() {
        return command;
    }

    public boolean isPersistent() {
        return false;
    }

    /** Which of the push service's two entries the command goes to. */
    public final boolean c() {
        return isPersistent();
    }

    /** Writes the command into the extras of an Intent for the push service. */
    public final void a(Intent intent) {
        a_2 request = new a_2(packageName, null, new Bundle());
        a(request);
        intent.putExtras(request.b());
    }

    /** Writes the command into the extras of an Intent for another app's client. */
    public final void b(Intent intent) {
        a(intent);
    }

    /** Writes the command into a request for the bound push service. */
    public final void a(a_2 request) {
        request.put(Hc6046e76._se_v1("").intern(), command);
        request.put(Hc6046e76._se_v1("").intern(), packageName);
        writeTo(request);
    }

    /** Reads the fields of a command from the extras of an Intent that carried it. */
    public final void read(Intent intent) {
        a_2 request = new a_2(null, null, intent.getExtras() == null ? new Bundle() : intent.getExtras());
        packageName = request.getString(Hc6046e76._se_v1("").intern());
        readFrom(request);
    }

    public abstract void writeTo(CommandBundle bundle);

    public abstract void readFrom(CommandBundle bundle);
}
