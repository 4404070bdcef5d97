/*
 * Builds the fixed set of four strings that GrsCountryResolver uses as its known rule tokens.
 */
package com.huawei.hms.framework.network.grs.parse;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.HashSet;

final class DefaultKeySet extends HashSet<String> {
    public DefaultKeySet(int i) {
        super(i);
        add(Hc6046e76._se_v1("").intern());
        add(Hc6046e76._se_v1("").intern());
        add(Hc6046e76._se_v1("").intern());
        add(Hc6046e76._se_v1("").intern());
    }
}
