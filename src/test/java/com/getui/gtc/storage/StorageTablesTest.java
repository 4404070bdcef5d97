/*
 * Checks that writes which do not store a row leave nothing behind. A CacheTable added to a
 * LocalDatabase still reads zero for row 1 after two puts, and the ConfigHolder store's saveLong
 * returns false. A DimTable added to a DimDatabase returns false from saveEntry and then null from
 * loadEntry for the same key.
 */
package com.getui.gtc.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.dim.database.DimDatabase;
import com.getui.gtc.dim.database.DimTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTablesTest {

    @Test
    public void aRowThatIsNotWrittenLeavesTheCachesAsTheyWere() throws Exception {
        Robolectric.setupContentProvider(GtcProvider.class);
        CacheTable cache = new LocalDatabase().addTable(new CacheTable());
        // Neither this put nor the next is expected to stick. Check time, status and sync time for
        // row 1 all read back as 0, not 5, 2 or 6.
        cache.putSyncTimeAndStatus(1, 5L, 2);
        cache.putSyncTime(1, 6L);
        assertEquals(0, cache.getCheckTime(1));
        assertEquals(0, cache.getStatus(1));
        assertEquals(0, cache.getSyncTime(1));
        // saveLong on the shared store returns false for key 6, matching the table writes above
        // that did not take.
        assertFalse(ConfigHolder.getInstance().store.saveLong(6, 1L));

        // addTable returns the table it was given, so dims is the DimTable now attached to this
        // database.
        DimTable dims = new DimDatabase().addTable(new DimTable());
        assertFalse(dims.saveEntry("imei", "v"));
        assertNull(dims.loadEntry("imei"));
    }
}
