/*
 * Round-trips push commands through an Intent under Robolectric. Each test builds a command,
 * writes it with its a or b method, reads a fresh instance back with read, and asserts which
 * values survive the trip.
 */
package com.vivo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.b.j;
import com.vivo.push.command.TagListCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    // Job 1: every key is hidden as "", so the one key keeps the field written last.
    @Test
    public void switchCommandWrittenToAnIntentReadsBackItsLastField() {
        Bundle fields = new Bundle();
        fields.putInt("", 2);
        j written = new j();
        written.readFrom(new CommandBundle(fields));
        written.a("unnamed.app");
        Intent intent = new Intent();
        written.a(intent);

        // A count of one is what shows the writes collided; fields under separate keys would leave
        // several extras.
        assertEquals(1, intent.getExtras().size());
        j read = new j();
        read.read(intent);
        // The test expects the single int to come back through e, d and getCode alike, so all
        // three read the one stored value.
        assertEquals(2, read.e());
        assertEquals(2, read.d());
        assertEquals(2, read.getCode());
        // No content is expected back after the round trip.
        assertNull(read.getContent());
    }

    @Test
    public void tagListCommandWritesItsRequestFieldsThenItsTags() {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("t1", "t2"));
        TagListCommand written = new TagListCommand(true, "unnamed.app", tags);
        written.setAlias("request-1");
        Intent intent = new Intent();
        written.b(intent);

        // The list is read straight from the Intent under the hidden key, so the tags must be the
        // last thing b writes.
        assertEquals(tags, intent.getStringArrayListExtra(""));
        TagListCommand read = new TagListCommand(false, null, null);
        read.read(intent);
        // The alias set before writing is expected not to survive, because the tags written after
        // it take the shared key.
        assertNull(read.getAlias());
    }
}
