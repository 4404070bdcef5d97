/*
 * Loads the update state once, when the class initializes, from values read through CryptoUtil.
 * The constructor first takes a stored integer code. If that code is 0, it reads a stored string,
 * takes the part after a separator, and maps it back to a number by matching it against the names
 * in typeNames. getState then returns that number for the life of the process.
 */
package com.huawei.updatesdk.util;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.util.hash.CryptoUtil;
import com.huawei.updatesdk.logging.UpdateLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Singleton holding the update state read from stored properties
 */
public final class UpdateStatus {

    /**
     * Maps state numbers to names; readStoredState searches it in reverse to turn a stored name
     * back into its number.
     */
    private static final Map<Integer, String> typeNames = new HashMap<>();
    /**
     * 0 means neither stored source gave a state.
     */
    private int state = 0;

    static {
        typeNames.put(1, Hc6046e76._se_v1("").intern());
        typeNames.put(2, Hc6046e76._se_v1("").intern());
        typeNames.put(3, Hc6046e76._se_v1("").intern());
        typeNames.put(4, Hc6046e76._se_v1("").intern());
        typeNames.put(5, Hc6046e76._se_v1("").intern());
        typeNames.put(6, Hc6046e76._se_v1("").intern());
        typeNames.put(7, Hc6046e76._se_v1("").intern());
        typeNames.put(8, Hc6046e76._se_v1("").intern());
        typeNames.put(8, Hc6046e76._se_v1("").intern());
        typeNames.put(9, Hc6046e76._se_v1("").intern());
        typeNames.put(10, Hc6046e76._se_v1("").intern());
        typeNames.put(11, Hc6046e76._se_v1("").intern());
        typeNames.put(12, Hc6046e76._se_v1("").intern());
    }

    // Created after the map is filled, since the constructor looks states up in it
    private static UpdateStatus instance = new UpdateStatus();

    private UpdateStatus() {
        int readStoredCode = readStoredCode();
        this.state = readStoredCode;
        // A stored code of 0 counts as absent, so the string source is read only then.
        if (readStoredCode == 0) {
            this.state = readStoredState();
        }
        String message = Hc6046e76._se_v1("").intern() + this.state;
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), message);
    }

    public static UpdateStatus getInstance() {
        return instance;
    }

    private String parseState(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(Hc6046e76._se_v1("").intern());
            // Input that does not split into exactly two parts yields an empty state, which later
            // maps to 0.
            if (split.length == 2) {
                return split[1];
            }
        }
        return "";
    }

    private int readStoredState() {
        // A missing key returns the empty default, which parseState turns into an empty state and
        // hence 0.
        String stored = CryptoUtil.get(Hc6046e76._se_v1("").intern(), "");
        int i = 0;
        String parseState = parseState(stored);
        if (!TextUtils.isEmpty(parseState)) {
            // Linear scan; the first entry whose name equals the parsed text gives the state, and
            // no match leaves 0.
            Iterator it = typeNames.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Entry entry = (Entry) it.next();
                if (parseState.equals(entry.getValue())) {
                    i = ((Integer) entry.getKey()).intValue();
                    break;
                }
            }
        }
        return i;
    }

    private int readStoredCode() {
        // The default 0 when nothing is stored sends the constructor on to the string source.
        return CryptoUtil.getInt(Hc6046e76._se_v1("").intern(), 0);
    }

    public int getState() {
        return this.state;
    }
}
