package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * What a GRS lookup is for: the app and its service, registration and issue countries.
 */
public class GrsBaseInfo {
    private String appName;

    private String serCountry;

    private String regCountry;

    private String issueCountry;

    public String getAppName() {
        return appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    /**
     * The query parameters of a server request.
     *
     * @param withRegCountry also send the registration country
     * @param withIssueCountry also send the issue country
     * @param appName the app name to send, none if empty
     * @param context not used
     * @return the parameters joined, empty if there are none
     */
    public String getGrsReqParamJoint(boolean withRegCountry, boolean withIssueCountry, String appName,
        Context context) {
        StringBuilder joint = new StringBuilder();
        appendParam(joint, Hc6046e76._se_v1("").intern(), appName);
        appendParam(joint, Hc6046e76._se_v1("").intern(), serCountry);
        if (withRegCountry) {
            appendParam(joint, Hc6046e76._se_v1("").intern(), regCountry);
        }
        if (withIssueCountry) {
            appendParam(joint, Hc6046e76._se_v1("").intern(), issueCountry);
        }
        return joint.toString();
    }

    /**
     * The key under which equal queries of one package are recognised (running query, back-off).
     */
    public String getGrsParasTag(boolean withRegCountry, boolean withIssueCountry, Context context) {
        return context.getPackageName() + Hc6046e76._se_v1("").intern()
            + getGrsReqParamJoint(withRegCountry, withIssueCountry, appName, context);
    }

    private static void appendParam(StringBuilder joint, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (joint.length() > 0) {
            joint.append(Hc6046e76._se_v1("").intern());
        }
        joint.append(name).append(Hc6046e76._se_v1("").intern()).append(value);
    }
}
