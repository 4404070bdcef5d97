/*
 * Gives the receive handlers one static entry point, PushManager2's singleton, plus short final
 * methods that each forward to an abstract method a subclass implements: sending commands,
 * reporting results, adding aliases or tags, and reading the signature-check setting.
 */
package com.vivo.push;

import java.util.List;

/** PushManager2 under the names that the receive handlers use. */
public abstract class e_2 {

    public static e_2 a() {
        return PushManager2.getInstance();
    }

    public final void a(o command) {
        // The cast throws ClassCastException unless the command is also a PushCommand2.
        sendCommand((PushCommand2) command);
    }

    public final void a(String requestId, int code) {
        reportResult(requestId, code);
    }

    public final void b(List<String> aliases) {
        addAliases(aliases);
    }

    public final void c(List<String> tags) {
        addTags(tags);
    }

    public final boolean g() {
        return isSignatureCheckEnabled();
    }

    /** The version of the device's push service. */
    public abstract long l();

    public abstract void sendCommand(PushCommand2 command);

    public abstract void reportResult(String requestId, int code);

    public abstract void addAliases(List<String> aliases);

    public abstract void addTags(List<String> tags);

    public abstract boolean isSignatureCheckEnabled();
}
