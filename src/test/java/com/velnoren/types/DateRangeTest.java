/*
 * Checks DateRange through its public behaviour: null bounds become the MIN_DATE and MAX_DATE open
 * ends, centre and length stay finite even with open ends or huge values, containment and overlap
 * include both endpoints, and text and equality follow the bounds. Each test builds its own ranges
 * from millisecond values, so no state is shared between tests.
 */
package com.velnoren.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class DateRangeTest {

    @Test
    public void nullBoundsMakeOpenEnds() {
        // A null start is stored as DateRange.MIN_DATE, so only the start is open and the range is
        // not forever.
        final DateRange since = new DateRange(null, new Date(5000));
        assertEquals(DateRange.MIN_DATE, since.getFrom());
        assertTrue(since.isSinceForever());
        assertFalse(since.isUntilForever());
        assertFalse(since.isForever());

        final DateRange range = new DateRange(1000, 2000);
        assertEquals(new Date(1000), range.getFrom());
        // The setters accept null as well, so a closed range can be reopened one end at a time
        // until it equals forever().
        range.setTo(null);
        assertEquals(DateRange.MAX_DATE, range.getTo());
        assertTrue(range.isUntilForever());
        range.setFrom(null);
        assertTrue(range.isForever());
        assertTrue(new DateRange(null, null).isForever());
        assertEquals(DateRange.forever(), range);
    }

    @Test
    public void centreIsHalfwayAndOpenEndsCollapse() {
        assertEquals(new Date(2000), new DateRange(1000, 3000).getCentre());
        // With both ends open there is no centre, so the result is null; with one open end the
        // centre is the closed end, 5000.
        assertNull(DateRange.forever().getCentre());
        assertEquals(new Date(5000), new DateRange(null, new Date(5000)).getCentre());
        assertEquals(new Date(5000), new DateRange(new Date(5000), null).getCentre());
        // Halving the sum of these would overflow
        final long big = Long.MAX_VALUE - 4000;
        // From big to big + 2000 the centre must come out as big + 1000, so the midpoint has to be
        // found without first adding the two ends.
        assertEquals(new Date(big + 1000), new DateRange(big, big + 2000).getCentre());
    }

    @Test
    public void periodInDaysTruncates() {
        final long hour = 60 * 60 * 1000L;
        final DateRange range = new DateRange(0, 36 * hour);
        assertEquals(36 * hour, range.getPeriodInMilliseconds());
        // 36 hours is 1.5 days, and the day count gives 1, so it truncates rather than rounds.
        assertEquals(1, range.getPeriodInDays());

        final DateRange since = new DateRange(null, new Date(5000));
        // An open end reports the largest long and int rather than a difference that would
        // overflow.
        assertEquals(Long.MAX_VALUE, since.getPeriodInMilliseconds());
        assertEquals(Integer.MAX_VALUE, since.getPeriodInDays());
        assertEquals(Long.MAX_VALUE, new DateRange(new Date(5000), null).getPeriodInMilliseconds());
    }

    @Test
    public void relationsIncludeBothEnds() {
        final DateRange range = new DateRange(1000, 2000);
        assertTrue(range.contains(new Date(1000)));
        assertTrue(range.contains(new Date(2000)));
        assertFalse(range.contains(new Date(2001)));
        // A null date is not treated as outside the range; contains throws instead.
        assertThrows(NullPointerException.class, () -> range.contains((Date) null));

        assertTrue(range.contains(new DateRange(1000, 2000)));
        // A range that runs past the end is not contained, and within is the same test seen from
        // the inner range.
        assertFalse(range.contains(new DateRange(1500, 2500)));
        assertTrue(new DateRange(1200, 1800).within(range));
        assertFalse(new DateRange(500, 1800).within(range));

        // Touching at a single endpoint, 2000 or 1000, counts as overlap; 2001 leaves a
        // one-millisecond gap.
        assertTrue(range.overlaps(new DateRange(2000, 3000)));
        assertTrue(range.overlaps(new DateRange(0, 1000)));
        assertFalse(range.overlaps(new DateRange(2001, 3000)));
    }

    @Test
    public void textAndIdentity() {
        assertEquals("infinity - infinity", DateRange.forever().toString());
        final Date from = new Date(1000);
        // A closed end prints as the Date's own text and an open end as "infinity".
        assertEquals(from + " - infinity", new DateRange(from, null).toString());

        final DateRange range = new DateRange(1000, 2000);
        assertEquals(new DateRange(1000, 2000), range);
        assertEquals(new DateRange(1000, 2000).hashCode(), range.hashCode());
        assertNotEquals(new DateRange(1000, 2001), range);
        // An anonymous subclass with equal bounds is unequal, so equality also requires the same
        // runtime class.
        assertNotEquals(new DateRange(1000, 2000) { }, range);
    }
}
