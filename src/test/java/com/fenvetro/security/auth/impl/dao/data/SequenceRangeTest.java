/*
 * Checks that SequenceRange hands out each value from start to end inclusive and reports end of
 * range after the last one. The next call then throws OutOfRangeException, whose message shows the
 * position one past the end.
 */
package com.fenvetro.security.auth.impl.dao.data;

import com.fenvetro.security.auth.OutOfRangeException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SequenceRangeTest {

    @Test
    void yieldsEveryValueThenFailsPastTheEnd() {
        SequenceRange range = new SequenceRange(5, 7);
        assertEquals(5, range.next());
        assertEquals(6, range.next());
        assertFalse(range.eor());
        assertEquals(7, range.next());
        assertTrue(range.eor());
        OutOfRangeException e = assertThrows(OutOfRangeException.class, range::next);
        assertEquals("Out of range. start:5, end:7, curr:8", e.getMessage());
        assertEquals("[5,7]", range.toString());
        // A start above the end makes the range empty from the outset.
        assertTrue(new SequenceRange(3, 2).eor());
        assertEquals("SESSION_UPDATE_ID", SequenceKey.SESSION_UPDATE_ID.getId());
    }
}
