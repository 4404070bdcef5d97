package com.vivo.push.tags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TagStoreTest {

    // Job 15: the store starts empty, and hands out copies of its tags.
    @Test
    public void storeHasNoTagsAndHandsOutCopies() {
        TagStore store = TagStore.getInstance();
        store.getTags().add("t");

        assertFalse(store.hasTags());
        assertTrue(store.getTags().isEmpty());
    }
}
