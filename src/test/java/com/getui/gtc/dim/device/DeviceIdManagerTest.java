/*
 * Tests the binder client in DeviceIdManager against a local Binder, and checks that no id
 * provider is set up.
 */
package com.getui.gtc.dim.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void readsTheIdFromTheServiceBinder() {
        // The stub enforces the interface token, reads two strings in order and replies
        // "code:first:second". The expected "2:pkg:sig" therefore confirms the token, the order of
        // the arguments and transaction code 2.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("oaid.desc");
                String answer = code + ":" + data.readString() + ":" + data.readString();
                reply.writeNoException();
                reply.writeString(answer);
                return true;
            }
        };
        DeviceIdManager.RemoteIdService remote = DeviceIdManager.RemoteIdService.asInterface(service, "oaid.desc");
        assertEquals("2:pkg:sig", remote.transactString("pkg", "sig", null, 2));

        // no maker matches the hidden names: no id source
        assertNull(DeviceIdManager.provider);
        assertFalse(DeviceIdManager.isSupported());
        assertNull(DeviceIdManager.getIdentifier());
    }
}
