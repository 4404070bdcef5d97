/*
 * Keeps the maxSize smallest elements seen, by the given comparator, in a buffer twice that size.
 * Every element is appended until maxSize are held. After that, only elements below the threshold
 * are appended. When the buffer fills, a quickselect pass keeps the best half. getTopElements
 * sorts what is kept and returns a read-only copy.
 */
package unnamed;

import apkmanager.stringen.v1.EncodedStrings;

import com.google.common.math.IntMath;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

public final class TopNCollector<T> {
    public final Comparator<? super T> comparator;
    public final int maxSize;
    /**
     * Sized 2 * maxSize so that up to maxSize candidates can queue before a shrink.
     */
    public final T[] buffer;
    public int size;
    /**
     * The largest of the first maxSize kept elements, not updated by appends past maxSize. Once
     * the collector is full, an element not strictly below it is ignored, so ties are dropped.
     */
    @CheckForNull
    public T threshold;

    public static <T> TopNCollector<T> create(int n, Comparator<? super T> comparator) {
        return new TopNCollector<>(comparator, n);
    }

    public TopNCollector(Comparator<? super T> comparator, int maxSize) {
        this.comparator = Checks.checkNotNull(comparator, EncodedStrings._se_v1("").intern());
        this.maxSize = maxSize;
        Checks.checkArgument(maxSize >= 0, EncodedStrings._se_v1("").intern(), maxSize);
        // This bound keeps 2 * maxSize within int range for the buffer length.
        Checks.checkArgument(maxSize <= 1073741823, EncodedStrings._se_v1("").intern(), maxSize);
        this.buffer = (T[]) new Object[IntMath.checkedMultiply(maxSize, 2)];
        this.size = 0;
        this.threshold = null;
    }

    public void add(T elem) {
        if (this.maxSize == 0) {
            return;
        }
        if (this.size == 0) {
            this.buffer[0] = elem;
            this.threshold = elem;
            this.size = 1;
        } else if (this.size < this.maxSize) {
            T[] tArr = this.buffer;
            int i = this.size;
            this.size = i + 1;
            tArr[i] = elem;
            if (this.comparator.compare(elem, Nullness.assumeNonNull(this.threshold)) > 0) {
                this.threshold = elem;
            }
        } else if (this.comparator.compare(elem, Nullness.assumeNonNull(this.threshold)) < 0) {
            T[] tArr2 = this.buffer;
            int i2 = this.size;
            this.size = i2 + 1;
            tArr2[i2] = elem;
            if (this.size == 2 * this.maxSize) {
                shrinkToBest();
            }
        }
    }

    public void addAll(Iterator<? extends T> elements) {
        while (elements.hasNext()) {
            add(elements.next());
        }
    }

    /**
     * Partitions [left, right]: the pivot is parked at right, smaller elements are swapped to the
     * front, and the pivot lands at the returned index with only smaller ones before it.
     */
    public final int partition(int left, int right, int pivotIndex) {
        T pivotValue = Nullness.assumeNonNull(this.buffer[pivotIndex]);
        T[] tArr = this.buffer;
        tArr[pivotIndex] = this.buffer[right];
        int pivotNewIndex = left;
        for (int i = left; i < right; i++) {
            if (this.comparator.compare(Nullness.assumeNonNull(this.buffer[i]), pivotValue) < 0) {
                swap(pivotNewIndex, i);
                pivotNewIndex++;
            }
        }
        this.buffer[right] = this.buffer[pivotNewIndex];
        this.buffer[pivotNewIndex] = pivotValue;
        return pivotNewIndex;
    }

    public final void swap(int i, int j) {
        T tmp = this.buffer[i];
        this.buffer[i] = this.buffer[j];
        this.buffer[j] = tmp;
    }

    public List<T> getTopElements() {
        Arrays.sort(this.buffer, 0, this.size, this.comparator);
        if (this.size > this.maxSize) {
            // Clears the dropped tail so the buffer no longer references those elements.
            Arrays.fill(this.buffer, this.maxSize, this.buffer.length, (Object) null);
            this.size = this.maxSize;
            this.threshold = this.buffer[this.size - 1];
        }
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(this.buffer, this.size)));
    }

    /**
     * Partitions the buffer so that the smallest maxSize elements come first, then drops the rest.
     */
    public final void shrinkToBest() {
        int left = 0;
        int right = (2 * this.maxSize) - 1;
        int minThresholdPosition = 0;
        int iterations = 0;
        // Caps the quickselect rounds. For maxSize 3, right is 5 and the cap is 3 * ceil(log2 5) =
        // 9, after which the unresolved range is sorted.
        int maxIterations = 3 * IntMath.log2(0 + right, RoundingMode.CEILING);
        while (left < right) {
            int pivotIndex = ((left + right) + 1) >>> 1;
            int pivotNewIndex = partition(left, right, pivotIndex);
            // A pivot landing exactly at maxSize splits off the best half. Below maxSize,
            // everything up to the pivot is known to be kept, so the search moves right.
            if (pivotNewIndex <= this.maxSize) {
                if (pivotNewIndex >= this.maxSize) {
                    break;
                }
                left = Math.max(pivotNewIndex, left + 1);
                minThresholdPosition = pivotNewIndex;
            } else {
                right = pivotNewIndex - 1;
            }
            iterations++;
            if (iterations >= maxIterations) {
                Arrays.sort(this.buffer, left, right + 1, this.comparator);
                break;
            }
        }
        this.size = this.maxSize;
        // Every element before minThresholdPosition is smaller than each one from there on, so the
        // new threshold is the maximum from that position to maxSize - 1.
        this.threshold = Nullness.assumeNonNull(this.buffer[minThresholdPosition]);
        for (int i = minThresholdPosition + 1; i < this.maxSize; i++) {
            if (this.comparator.compare(Nullness.assumeNonNull(this.buffer[i]), Nullness.assumeNonNull(this.threshold)) > 0) {
                this.threshold = this.buffer[i];
            }
        }
    }
}
