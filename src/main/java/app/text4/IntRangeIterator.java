/*
 * Walks an inclusive int range by a signed step: the constructor uses the step's sign to decide
 * whether the range is empty, and nextInt hands out values until it returns the end value itself.
 */
package app.text4;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int last;
    private final int step;
    private boolean hasMore;
    private int next;
    public IntRangeIterator(int start, int endInc, int step) {
        this.last = endInc;
        this.step = step;
        this.hasMore = step > 0 ? start <= endInc : start >= endInc;
        this.next = hasMore ? start : endInc;
    }
    @Override
    public boolean hasNext() {
        return hasMore;
    }
    @Override
    public int nextInt() {
        int ret = next;
        // Returning last clears hasMore, so start 1, end 5 and step 2 yield 1, 3, 5. On an empty
        // range next starts at last with hasMore false, so the first call throws.
        if (ret != last) {

            next += step;
        } else {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        }

        return ret;
    }
}
