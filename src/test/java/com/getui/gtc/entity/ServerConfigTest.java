/*
 * Checks ServerConfig's item map. After id 7 is removed, only item 3 is left, found at index 0,
 * and toJson writes the extra of that remaining item.
 */
package com.getui.gtc.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    /**
     * Builds an item with only its id and extra set; every other field keeps its default.
     */
    private static ServerConfig.ConfigItem item(int id, String extra) {
        ServerConfig.ConfigItem item = new ServerConfig.ConfigItem();
        item.itemId = id;
        item.extra = extra;
        return item;
    }

    @Test
    public void removesByIdAndWritesTheItemsLeft() throws Exception {
        ServerConfig config = new ServerConfig();
        config.items.put(3, item(3, "x3"));
        config.items.put(7, item(7, "x7"));
        config.removeById(7);
        assertNull(config.getById(7));
        assertEquals(3, config.getByIndex(0).itemId);

        String json = config.toJson();
        // The items are written as an array of objects, and "x3" is read back from the first
        // object.
        assertEquals("x3", new JSONObject(json).getJSONArray("").getJSONObject(0).getString(""));
        // every key is the hidden empty name: the items' fields overwrite each other and do not parse back
        assertNull(ServerConfig.parse(Collections.singletonMap("", json)));
    }
}
