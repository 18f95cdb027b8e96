package com.fenvetro.security.auth.impl.dao.data;

import com.fenvetro.security.auth.OutOfRangeException;

import java.io.Serializable;

/**
 * Sequence's range data structure.
 */
public final class SequenceRange implements Serializable {

    private static final long serialVersionUID = -8962109134903504061L;

    /** Range start. */
    private final long start;

    /** Range end. */
    private final long end;

    /** Current value. */
    private long curr;

    public SequenceRange(long start, long end) {
        this.start = start;
        this.end = end;
        this.curr = start;
    }

    /**
     * Returns the next value from the range.
     *
     * @return value from the range
     *
     * @throws com.fenvetro.security.auth.OutOfRangeException if no values left
     */
    public synchronized long next() {
        if (eor()) {
            throw new OutOfRangeException(start, end, curr);
        }
        // Returns the current value and then advances; both ends are inclusive, so [5,7] yields 5,
        // 6 and 7, and the fourth call throws.
        return curr++;
    }

    /**
     * Indicates whether the end is reached.
     *
     * @return true - end is reached, false - not yet.
     */
    public synchronized boolean eor() {
        // True once curr passes end; a range built with end below start is exhausted before the
        // first call.
        return curr > end;
    }

    public long getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + "]";
    }
}
