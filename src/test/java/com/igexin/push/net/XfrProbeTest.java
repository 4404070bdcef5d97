/*
 * Probes two loopback addresses through WifiXfrListManager: one whose port was bound and then
 * released, and one whose ServerSocket stays open for the whole check. After refreshing the
 * entries and waiting on each probe's future, it expects the reachable entry to hold IP and port
 * joined and a timeout under 2500 ms. It expects the closed entry to have no IP and the open
 * address to head the state's address list.
 */
package com.igexin.push.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the addresses are probed; a reachable one gets its IP and RTT and goes first. */
@RunWith(RobolectricTestRunner.class)
public class XfrProbeTest {

    @Test
    public void openPortIsMeasuredAndClosedPortIsDropped() throws Exception {
        // Probing reads PushConfig.context, so it is set to the Robolectric application first.
        PushConfig.context = RuntimeEnvironment.getApplication();
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port number that nothing listens
        // on, so a connect there is refused.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = gone.getLocalPort();
        }
        try (ServerSocket open = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String openAddress = "tcp://127.0.0.1:" + open.getLocalPort();
            String closedAddress = "tcp://127.0.0.1:" + closedPort;
            // The closed address is listed first, so finding the open one at index 0 shows the
            // list was reordered.
            SDKUrlConfig.xfrAddresses = new String[]{closedAddress, openAddress};
            XfrListManager list = WifiXfrListManager.getInstance();
            list.resetToDefaults();
            list.refreshEntries();
            // Each wait is capped at 5 seconds so the probes are done before the entries are read;
            // a timeout throws and fails the test.
            list.getEntry(openAddress).future.get(5, TimeUnit.SECONDS);
            list.getEntry(closedAddress).future.get(5, TimeUnit.SECONDS);

            AddressCacheEntry reached = list.getEntry(openAddress).entry;
            // the separators around the IP are hidden (empty) strings
            assertEquals("127.0.0.1" + open.getLocalPort(), reached.ip);
            assertTrue(reached.getTimeout() < 2500);
            assertNull(list.getEntry(closedAddress).entry.ip);
            assertEquals(openAddress, list.state.addresses.get(0).getHost());
        }
    }
}
