/*
 * Tests ComponentVerifier with packages installed into Robolectric's shadow package manager. The
 * first test installs two packages whose activities answer the same action. It configures an
 * allowlist, a priority and meta-data rules for one of them, then checks the results of
 * queryComponents, verifyComponents and buildComponentResult for both packages. The second test
 * calls checkMetaRules directly with a rule list and a mode, showing that mode 1 needs all rules
 * to match while mode 2 counts the matches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentVerifierTest {
    /**
     * The same action string is used for both installed intent filters and the verifier's intent,
     * so the query resolves to both packages.
     */
    private static final String ACTION = "x.OPEN_STORE";

    /**
     * Installs a package with the given meta-data and the same fixed signature, plus one activity
     * named packageName + ".Main" with an intent filter for ACTION.
     */
    private static void install(PackageManager packageManager, String packageName, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        info.signatures = new Signature[] {new Signature("0102")};
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        // The activity points at the package's own ApplicationInfo object, so its meta-data is the
        // bundle passed in.
        activity.applicationInfo = info.applicationInfo;
        shadowOf(packageManager).installPackage(info);
        shadowOf(packageManager).addOrUpdateActivity(activity);
        // Without this filter, a query for ACTION would not find the activity.
        shadowOf(packageManager).addIntentFilterForActivity(new ComponentName(packageName, activity.name), new IntentFilter(ACTION));
    }

    @Test
    public void allowlistedProviderWithMatchingRulesIsVerifiedAndOthersAreNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        Bundle metaData = new Bundle();
        metaData.putString("k1", "v1");
        // k2 holds "other" while the configured rule wants "v2", so only one of the two rules
        // matches for com.a.
        metaData.putString("k2", "other");
        install(packageManager, "com.a", metaData);
        // com.b has empty meta-data and no allowlist entry, so it is found by the query but never
        // accepted.
        install(packageManager, "com.b", new Bundle());

        Map<String, String[]> allowed = new HashMap<>();
        // Only one fingerprint string is allowed for com.a, and com.b has no entry.
        allowed.put("com.a", new String[] {"AB12"});
        Map<String, Integer> priorities = new HashMap<>();
        priorities.put("com.a", 5);
        ComponentVerifier verifier = new ComponentVerifier(app);
        Intent intent = new Intent(ACTION);
        verifier.configure(ACTION, null, null, "sig", "cert", allowed, priorities, 0, Collections.singletonList("com.a"),
                Arrays.asList(new ServiceVerifyKit.b("k1", "v1"), new ServiceVerifyKit.b("k2", "v2")), 2, null, null,
                intent, ServiceVerifyKit.Builder.ComponentType.ACTIVITY);

        // The query returns both packages: allowlist and rules are applied later, not when
        // matching the intent.
        assertEquals(2, verifier.queryComponents(packageManager).size());
        // The digest's algorithm name is hidden (empty): verifyComponents skips every provider.
        assertEquals(0, verifier.verifyComponents().size());

        // Both signatures and meta-data are requested, since the result builder reads the signing
        // data and the rule keys.
        int flags = PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA;
        VerifiedComponent found = verifier.buildComponentResult(packageManager.getPackageInfo("com.a", flags), "AB12", "com.a", 0);
        assertEquals("com.a", found.packageName);
        // Expected as 1005, while the priority configured for com.a is 5.
        assertEquals(1005, found.priority);
        assertEquals(1, found.allowlistHit);
        assertEquals(1, found.trustedFlag);
        // ruleResult is 1 because only k1 matches; k2's "other" differs from "v2", so a count of
        // matching rules gives 1.
        assertEquals(1, found.ruleResult);
        // Same package, but a fingerprint outside its allowed list gives null.
        assertNull(verifier.buildComponentResult(packageManager.getPackageInfo("com.a", flags), "CD34", "com.a", 0));
        // com.b has no allowlist entry, so even the fingerprint allowed for com.a gives null.
        assertNull(verifier.buildComponentResult(packageManager.getPackageInfo("com.b", flags), "AB12", "com.b", 0));
    }

    @Test
    public void metaRulesNeedAllInModeOneAndAreCountedInModeTwo() {
        ComponentVerifier verifier = new ComponentVerifier(RuntimeEnvironment.getApplication());
        Bundle metaData = new Bundle();
        metaData.putString("k1", "v1");
        // k2 is stored as the int 2 while the rule holds the string "2", yet the first assertion
        // counts it as a match, so values are compared in string form.
        metaData.putInt("k2", 2);
        ServiceVerifyKit.b first = new ServiceVerifyKit.b("k1", "v1");
        ServiceVerifyKit.b second = new ServiceVerifyKit.b("k2", "2");
        ServiceVerifyKit.b missing = new ServiceVerifyKit.b("k3", "v3");
        // Mode 1 with both rules present returns 1.
        assertEquals(1, verifier.checkMetaRules(metaData, 1, Arrays.asList(first, second)));
        // One rule whose key is absent makes mode 1 return 0, even though the other two match.
        assertEquals(0, verifier.checkMetaRules(metaData, 1, Arrays.asList(first, missing, second)));
        // Mode 2 with the same three rules returns 2, the number that match.
        assertEquals(2, verifier.checkMetaRules(metaData, 2, Arrays.asList(first, missing, second)));
    }
}
