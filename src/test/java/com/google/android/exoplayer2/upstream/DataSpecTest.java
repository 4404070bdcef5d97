/*
 * Tests class a in this package, built on a file URI. Starting from 10 and 20, e(5) leaves 15 in
 * g, f and h, while a spec made from the URI alone keeps -1 in h after e(7). The second test
 * collects the cases that must throw: bad constructor numbers, a builder with nothing set, and
 * a.c(4).
 */
package com.google.android.exoplayer2.upstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSpecTest {
    private final Uri uri = Uri.parse("file:///x");

    @Test
    public void subrangeMovesTheOffsetsAndShortensTheLength() {
        // Worked numbers: 10 + 5 and 20 - 5 both give 15, which is the value checked in g, f and
        // h.
        a spec = new a(uri, 10, 20).e(5);
        assertEquals(15, spec.g);
        assertEquals(15, spec.f);
        assertEquals(15, spec.h);
        // With only the URI given, h starts at -1 and stays -1 after e(7).
        assertEquals(-1, new a(uri).e(7).h);
        // On this spec, f(0, 15) returns the same object rather than a new one.
        assertSame(spec, spec.f(0, 15));
        // Round trip through the builder: a() gives a builder, b(6) is applied, and a() builds
        // again, yet g still reads 15.
        a copy = spec.a().b(6).a();
        assertEquals(15, copy.g);
        assertTrue(copy.d(2));
        assertFalse(copy.d(3));
    }

    @Test
    public void argumentChecksRefuseNegativeOffsetsAndEmptyLengthsAndUnknownMethods() {
        // Each pair is one constructor call: a first value of -1, then second values of 0 and -2,
        // and each must throw IllegalArgumentException.
        for (long[] bad : new long[][] {{-1, 5}, {0, 0}, {0, -2}}) {
            try {
                new a(uri, bad[0], bad[1]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // Building from an empty builder throws NullPointerException.
            new a.b().a();
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // a.c(4) throws IllegalStateException.
            a.c(4);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
