/*
 * Command of type 2012 carrying a string map of parameters and a timestamp, with a helper that
 * logs one chosen parameter next to that timestamp. The timestamp comes from the constructor or
 * from decode, and the map is set through setParams before encoding.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.PushCommand2;
import com.vivo.push.util.Logger2;

import java.util.HashMap;

public class ParamsCommand extends PushCommand2 {
    private HashMap<String, String> params;
    private long timestamp;

    public ParamsCommand() {
        super(2012);
    }

    public ParamsCommand(long j) {
        // Chains to the no-argument constructor so the command type is set before the timestamp.
        this();
        this.timestamp = j;
    }

    public final void setParams(HashMap<String, String> hashMap) {
        this.params = hashMap;
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.params);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.timestamp);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        this.params = (HashMap) pushCommand.getObject(Hc6046e76._se_v1("").intern());
        // The current timestamp is the fallback, so a message without one keeps the value given to
        // the constructor, or 0.
        this.timestamp = pushCommand.getLong(Hc6046e76._se_v1("").intern(), this.timestamp);
    }

    public final void logParams() {
        String intern;
        String intern2 = Hc6046e76._se_v1("").intern();
        // With no map there is nothing to look up, so a fixed message is logged instead.
        if (this.params == null) {
            intern = Hc6046e76._se_v1("").intern();
        } else {
            StringBuilder sb = new StringBuilder(Hc6046e76._se_v1("").intern())
                    .append(this.timestamp).append(Hc6046e76._se_v1("").intern());
            // falls back to a second key when the first one has no value
            String str = this.params.get(Hc6046e76._se_v1("").intern());
            intern = sb.append(TextUtils.isEmpty(str)
                    ? this.params.get(Hc6046e76._se_v1("").intern()) : str).toString();
        }
        Logger2.d(intern2, intern);
    }

    @Override
    public final String toString() {
        return new StringBuilder(Hc6046e76._se_v1("").intern())
                .append(this.timestamp).append(Hc6046e76._se_v1("").intern()).toString();
    }
}
