/*
 * Stand-in for ServiceVerifyKit of the app store's SDK (outside code, no jar on Maven Central).
 * Only the members that the update SDK calls; the builder hands the work on to the app's own
 * unnamed.ComponentVerifier and answers the package of the best component that it verified.
 */
package com.huawei.appgallery.serviceverifykit.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ComponentVerifier;
import unnamed.VerifiedComponent;

public final class ServiceVerifyKit {

    /** A meta-data rule: the provider's meta-data holds value b() under key a(). */
    public static final class b {
        private final String key;
        private final String value;

        public b(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String a() {
            return key;
        }

        public String b() {
            return value;
        }
    }

    public static final class Builder {
        public enum ComponentType {
            ACTIVITY,
            BROADCAST
        }

        private final Map<String, String[]> signatures = new HashMap<>();
        private final Map<String, Integer> priorities = new HashMap<>();
        private final List<String> trustedPackages = new ArrayList<>();
        private Context context;
        private Intent intent;
        private ComponentType componentType;

        public Builder c(Context context) {
            this.context = context;
            return this;
        }

        public Builder e(Intent intent, ComponentType componentType) {
            this.intent = intent;
            this.componentType = componentType;
            return this;
        }

        /** Packages that are trusted beyond their signature. */
        public Builder d(List<String> packages) {
            trustedPackages.addAll(packages);
            return this;
        }

        /** Allows the package when its signing certificate has the given digest. */
        public Builder a(String signatureDigest, String packageName) {
            String[] known = signatures.get(packageName);
            List<String> all = new ArrayList<>();
            if (known != null) {
                all.addAll(Arrays.asList(known));
            }
            all.add(signatureDigest);
            signatures.put(packageName, all.toArray(new String[0]));
            priorities.put(packageName, 0);
            return this;
        }

        /** The package of the verified component, trusted ones first, then by priority; null if none. */
        public String b() {
            ComponentVerifier verifier = new ComponentVerifier(context);
            verifier.configure(intent.getAction(), null, null, null, null, signatures, priorities, 0,
                    trustedPackages, new ArrayList<>(), 1, null, null, intent, componentType);
            List<VerifiedComponent> found = verifier.verifyComponents();
            VerifiedComponent best = null;
            if (found != null) {
                for (VerifiedComponent component : found) {
                    if (best == null || component.trustedFlag > best.trustedFlag
                            || (component.trustedFlag == best.trustedFlag && component.priority > best.priority)) {
                        best = component;
                    }
                }
            }
            return best == null ? null : best.packageName;
        }
    }
}
