/*
 * Tests that TopNCollector.create(n, comparator) followed by addAll keeps the n smallest elements
 * in ascending order, and that an n of 0 keeps nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class TopNCollectorTest {

    @Test
    public void keepsTheSmallestInOrderThroughEachShrink() {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            values.add(i);
        }
        // The fixed seed gives the same shuffled order on every run, so a failure can be
        // reproduced.
        Collections.shuffle(values, new Random(7));
        // Keeping 4 of 50 values forces the collector to discard many times; the shuffled order
        // should still leave 0 to 3 in order.
        TopNCollector<Integer> collector = TopNCollector.create(4, Comparator.naturalOrder());
        collector.addAll(values.iterator());
        assertEquals(Arrays.asList(0, 1, 2, 3), collector.getTopElements());

        // With n of 0, every added value is dropped and the result is an empty list.
        TopNCollector<Integer> none = TopNCollector.create(0, Comparator.naturalOrder());
        none.addAll(values.iterator());
        assertEquals(Collections.emptyList(), none.getTopElements());
    }
}
