/*
 * Checks how DeviceIdManager chooses its id. With no remote id, the stored local id is used; once
 * a remote id is present, it replaces the local one and reaches callbacks registered afterwards.
 * The static fields are reset before each step, and restored in finally so that other tests see
 * the earlier id.
 */
package com.getui.gtc.config;

import static org.junit.Assert.assertEquals;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.storage.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void theServerCidWinsOverTheLocalOneAndCallbacksGetIt() throws Exception {
        Robolectric.setupContentProvider(GtcProvider.class);
        ConfigStore store = ConfigHolder.ConfigManager.getInstance().configStore;
        String before = DeviceIdManager.deviceId;
        try {
            // deviceId and generatedId are both cleared, so initialize has to take the id from the
            // store and cannot keep a value from before.
            DeviceIdManager.deviceId = null;
            DeviceIdManager.generatedId = null;
            store.remoteDeviceId = null;
            store.localDeviceId = "local-1";
            DeviceIdManager.initialize();
            assertEquals("local-1", DeviceIdManager.deviceId);

            // Only deviceId is cleared again. localDeviceId is still "local-1", so getting "cid-9"
            // back shows that the remote id wins.
            DeviceIdManager.deviceId = null;
            store.remoteDeviceId = "cid-9";
            DeviceIdManager.initialize();
            final String[] got = new String[1];
            // got[0] is checked straight after registration with no wait, so the callback runs
            // during registerCallback when an id is already known.
            DeviceIdManager.registerCallback(new GtcIdCallback.Stub() {
                @Override
                public void onSuccess(String cid) {
                    got[0] = cid;
                }

                @Override
                public void onFailure(String failMsg) {
                }
            });
            assertEquals("cid-9", got[0]);
        } finally {
            DeviceIdManager.deviceId = before;
            // Clears the static callback list so that the anonymous stub does not reach later
            // tests.
            DeviceIdManager.getCallbacks().clear();
        }
    }
}
