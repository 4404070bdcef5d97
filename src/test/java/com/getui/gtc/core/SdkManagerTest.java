/*
 * Robolectric tests of the core singleton that the content provider starts. Before each test the
 * provider is set up and "cid-1" is stored as the remote id. requestId returns the id directly
 * when the callback is null, and otherwise delivers it to the callback on the core's worker. A
 * full callback round trip is used as a barrier after loadSdk and removeExt, before their effects
 * are read.
 */
package com.getui.gtc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.api.GtcManager;
import com.getui.gtc.api.SdkInfo;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.dyc.config.ConfigFacade;
import com.getui.gtc.loader.StubCache;
import com.getui.gtc.storage.ConfigHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] got = new String[1];

    @Before
    public void seedStoredCid() {
        Robolectric.setupContentProvider(GtcProvider.class);
        ConfigHolder.ConfigManager.getInstance().configStore.remoteDeviceId = "cid-1";
    }

    /** Waits until the core's worker has run what was posted before, and returns the cid that it called back. */
    private String requestIdAndWait() throws Exception {
        // onSuccess releases the latch and onFailure does not, so a failure shows up as a
        // five-second timeout and a failed assertTrue.
        final CountDownLatch latch = new CountDownLatch(1);
        SdkManager.SdkManagerHolder.getInstance().requestId(new GtcIdCallback.Stub() {
            @Override
            public void onSuccess(String cid) {
                got[0] = cid;
                latch.countDown();
            }

            @Override
            public void onFailure(String failMsg) {
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // got is a field shared by all calls, so this returns the last cid that any callback
        // wrote.
        return got[0];
    }

    @Test
    public void startsWithTheAppAndCallsBackWithTheStoredCid() throws Exception {
        // The provider's context must be the Robolectric application, which shows the provider was
        // started with it.
        assertSame(app, GtcProvider.context());
        // With a null callback, requestId returns the stored cid directly.
        assertEquals("cid-1", SdkManager.SdkManagerHolder.getInstance().requestId(null));
        assertEquals("cid-1", requestIdAndWait());
        assertEquals(app.getPackageName(), StubCache.SingletonHolder.getInstance().modules.get("").getAppid());

        // Loads a module whose one stub is flagged true; after the barrier, the stub cache maps
        // "ext.Stub" to true.
        GtcManager.getInstance().loadSdk(new SdkInfo.Builder().moduleName("ext").addStub("ext.Stub", true).build());
        requestIdAndWait();
        assertTrue(StubCache.SingletonHolder.getInstance().stubs.get("ext.Stub"));
    }

    @Test
    public void removeExtLeavesAConfigThatDoesNotParse() throws Exception {
        // Saves an app config that holds item id 7, and marks stub "7" as false, before ext is
        // removed with ids {7}.
        Map<String, String> server = new HashMap<>();
        server.put("", "{\"\":[{\"\":7}]}");
        ConfigFacade.saveConfig(app, "app", server);
        StubCache.SingletonHolder.getInstance().stubs.put("7", false);

        GtcManager.getInstance().removeExt("ext", new int[]{7});
        requestIdAndWait();

        // After the barrier, the saved config text is unchanged and the stub entry is still there.
        assertEquals("{\"\":[{\"\":7}]}", ConfigFacade.getConfigByName(app, "app").get(""));
        assertTrue(StubCache.SingletonHolder.getInstance().stubs.containsKey("7"));
    }
}
