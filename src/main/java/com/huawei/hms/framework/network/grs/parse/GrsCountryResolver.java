/*
 * Turns a rule string into a country value. resolveCountry screens out empty rules and two special
 * rule values, then hands the rest to pickCountry. pickCountry walks the rule's tokens in order
 * and returns the first one it can satisfy, either from the serving, registration or issue country
 * in the GrsBaseInfo or from a URL resolution run on a blank GrsBaseInfo. Apart from the read-only
 * set of known tokens, no state is kept between calls.
 */
package com.huawei.hms.framework.network.grs.parse;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.cache.CacheCenter;
import com.huawei.hms.framework.network.grs.query.GrsUrlResolver;

import java.util.Collections;
import java.util.Set;

public class GrsCountryResolver {
    private static final String TAG = "";
    /**
     * Built once at class load from DefaultKeySet and wrapped read-only, so it can be queried but
     * not changed; pickCountry skips any token not in it.
     */
    public static final Set<String> knownValues = Collections.unmodifiableSet(new DefaultKeySet(16));

    /**
     * Returns null for a null or empty rule, a fixed value for either special rule value, and
     * otherwise pickCountry's result, which is an empty string when nothing matched, so null and
     * empty mean different outcomes.
     */
    public static String resolveCountry(Context context, CacheCenter aVar, String str,
            GrsBaseInfo grsBaseInfo, boolean z) {
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, Hc6046e76._se_v1("").intern());
            return null;
        } else if (Hc6046e76._se_v1("").intern().equals(str) || Hc6046e76._se_v1("").intern()
                .equals(str)) {
            Logger.v(TAG, Hc6046e76._se_v1("").intern());
            return Hc6046e76._se_v1("").intern();
        } else {
            return pickCountry(context, aVar, str, grsBaseInfo, z);
        }
    }

    /**
     * Tokens are tried left to right and the first usable one wins, so token order in the rule
     * acts as a priority list.
     */
    private static String pickCountry(Context context, CacheCenter aVar, String str,
            GrsBaseInfo grsBaseInfo, boolean z) {
        String serCountry = grsBaseInfo.getSerCountry();
        String regCountry = grsBaseInfo.getRegCountry();
        String issueCountry = grsBaseInfo.getIssueCountry();
        for (String str2 : str.split(Hc6046e76._se_v1("").intern())) {
            if (knownValues.contains(str2.trim())) {
                // A token matching this marker whose serving country is empty or equal to the
                // excluded value does not return; it falls through to the later checks and then on
                // to the next token.
                if (!Hc6046e76._se_v1("").intern().equals(str2.trim())
                        || TextUtils.isEmpty(serCountry)
                        || Hc6046e76._se_v1("").intern().equals(serCountry)) {
                    if (!Hc6046e76._se_v1("").intern().equals(str2.trim())
                            || TextUtils.isEmpty(regCountry)
                            || Hc6046e76._se_v1("").intern().equals(regCountry)) {
                        if (!Hc6046e76._se_v1("").intern().equals(str2.trim())
                                || TextUtils.isEmpty(issueCountry)
                                || Hc6046e76._se_v1("").intern().equals(issueCountry)) {
                            // Reached only when none of the three GrsBaseInfo fields applied; the
                            // resolver runs on a fresh GrsBaseInfo, so the caller's fields play no
                            // part, and its result is returned as is.
                            if (Hc6046e76._se_v1("").intern().equals(str2.trim())) {
                                GrsUrlResolver grsUrlResolver = new GrsUrlResolver(context, aVar, new GrsBaseInfo());
                                String resolveUrl = grsUrlResolver.resolveUrl(z);
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Hc6046e76._se_v1("").intern());
                                sb2.append(resolveUrl);
                                Logger.i(TAG, sb2.toString());
                                return resolveUrl;
                            }
                        } else {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Hc6046e76._se_v1("").intern());
                            sb3.append(issueCountry);
                            Logger.i(TAG, sb3.toString());
                            return issueCountry;
                        }
                    } else {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(Hc6046e76._se_v1("").intern());
                        sb4.append(regCountry);
                        Logger.i(TAG, sb4.toString());
                        return regCountry;
                    }
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Hc6046e76._se_v1("").intern());
                    sb.append(serCountry);
                    Logger.i(TAG, sb.toString());
                    return serCountry;
                }
            }
        }
        // Also reached when every token was unknown or unusable.
        return "";
    }
}
