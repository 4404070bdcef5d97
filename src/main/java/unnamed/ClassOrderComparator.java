/*
 * Orders PrioritizedItem objects by where their runtime classes first appear in a caller-supplied
 * list of classes, with null items sorted before all others. The comparator keeps the list it is
 * given and walks it on every comparison, so the list's order defines the sort order.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ClassOrderComparator implements Comparator<PrioritizedItem> {
    /**
     * Same list object the constructor received, so later changes to that list change how items
     * compare.
     */
    public final List<Class<? extends PrioritizedItem>> classOrder;

    public ClassOrderComparator(List<? extends Class<? extends PrioritizedItem>> classOrder) {
        Preconditions.checkNotNullParameter(classOrder, Hc6046e76._se_v1("").intern());
        this.classOrder = (List<Class<? extends PrioritizedItem>>) (List) classOrder;
    }

    @Override
    public int compare(PrioritizedItem a, PrioritizedItem b) {
        // Null items sort before non-null ones, and two nulls compare as equal.
        if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        } else {
            Class classA = a.getClass();
            Class classB = b.getClass();
            // Items whose classes Preconditions.matches pairs are equal, and the list is not
            // scanned for them.
            if (Preconditions.matches(classA, classB)) {
                return 0;
            } else {
                // The class that appears first in the order list sorts first.
                Iterator<Class<? extends PrioritizedItem>> iterator = this.classOrder.iterator();
                Class matchingClass = null;
                while (iterator.hasNext()) {
                    Class it = iterator.next();
                    if (Preconditions.matches(it, classA) || Preconditions.matches(it, classB)) {
                        matchingClass = it;
                        break;
                    }
                }

                // Example: with order [X, Y], a of class Y and b of class X, the scan stops at X,
                // which does not match a's class, so 1 places a after b. If neither class is
                // listed, matchingClass stays null and the result rests on how
                // Preconditions.matches handles null.
                return Preconditions.matches(matchingClass, classA) ? -1 : 1;
            }
        }
    }
}
