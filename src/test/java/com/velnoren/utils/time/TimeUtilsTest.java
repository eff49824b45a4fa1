/*
 * Checks TimeUtils: duration text read into milliseconds with a fallback, the exactly text and its
 * round trip, dates built from fields in the local and UTC zones, times relative to now,
 * time-of-day changes on a given date, and longitude to hour offset. Tests that depend on now
 * bound the result by clock readings taken around the calls, or by a one-day window.
 */
package com.velnoren.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;

public class TimeUtilsTest {

    /**
     * UTC results are read through a Calendar in this zone; local results use a default-zone
     * Calendar.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void durationTextToMillisWithDefault() {
        // 1h 30m is 3600000 + 30 × 60000 = 5400000; empty text yields the default 1000.
        assertEquals(5400000L, TimeUtils.getDurationMillis("1h 30m", 1000));
        assertEquals(1000L, TimeUtils.getDurationMillis("", 1000));
    }

    @Test
    public void durationUnitsAndSpacing() {
        assertEquals(5L, TimeUtils.getDurationMillis("5ms", 1000));
        assertEquals(300000L, TimeUtils.getDurationMillis("5m", 1000));
        // 86400000 + 7200000 + 180000 + 4000 + 5 = 93784005, and spaces between numbers and units
        // do not change it.
        assertEquals(93784005L, TimeUtils.getDurationMillis("1d2h3m4s5ms", 1000));
        assertEquals(93784005L, TimeUtils.getDurationMillis("1 d 2 h 3 m 4 s 5 ms", 1000));
    }

    @Test
    public void unreadableOrZeroDurationGivesDefault() {
        assertEquals(1000L, TimeUtils.getDurationMillis("soon", 1000));
        // Text adding up to zero also yields the default, so a written zero cannot be told apart
        // from unreadable text.
        assertEquals(1000L, TimeUtils.getDurationMillis("0ms", 1000));
    }

    @Test
    public void exactlyWritesLargestUnitsFirst() {
        assertEquals("1d 2h 3m 4s 5ms", TimeUtils.exactly(93784005));
        assertEquals("1h 30m", TimeUtils.exactly(5400000));
        // Units with a zero count are left out, and a zero duration is written as "0ms".
        assertEquals("0ms", TimeUtils.exactly(0));
    }

    @Test
    public void exactlyReadsBack() {
        // 86400001 becomes "1d 1ms", which skips the empty middle units; -1 could only appear if
        // parsing failed.
        for (final long millis : new long[] { 93784005L, 86400001L }) {
            assertEquals(millis, TimeUtils.getDurationMillis(TimeUtils.exactly(millis), -1));
        }
    }

    @Test
    public void dateFromFieldsWithZeroBasedMonth() {
        // 2024-02-29T12:30:15Z; only the milliseconds are those of now
        assertEquals(1709209815L, TimeUtils.getDateUtc(2024, 1, 29, 12, 30, 15).getTime() / 1000);

        // The local variant is checked field by field, because its epoch value depends on the
        // default zone.
        final Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.getDate(2024, 1, 29, 12, 30, 15));
        assertFields(c, 12, 30, 15);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void todayAtTimeOfDay() {
        final long now = System.currentTimeMillis();
        final Date utc = TimeUtils.getTimeUtc(7, 8, 9);
        final Calendar c = Calendar.getInstance(UTC);
        c.setTime(utc);
        assertFields(c, 7, 8, 9);
        // The time is set on today's date, so it lies within a day of now whatever the current
        // hour.
        assertTrue(Math.abs(utc.getTime() - now) < DAY);

        final Date local = TimeUtils.getTime(13, 14, 15);
        final Calendar l = Calendar.getInstance();
        l.setTime(local);
        assertFields(l, 13, 14, 15);
        assertTrue(Math.abs(local.getTime() - now) < DAY);
    }

    @Test
    public void relativeToNow() {
        final long before = System.currentTimeMillis();
        // 1, 2, 3 is 1h 2m 3s = 3723000; with fewer arguments the leading units are dropped, so 2,
        // 3 is 123000 and -3 is -3000.
        final Date[] dates = {
            TimeUtils.getRelative(1, 2, 3), TimeUtils.getRelative(2, 3), TimeUtils.getRelative(-3),
            TimeUtils.getRelativeUtc(1, 2, 3), TimeUtils.getRelativeUtc(2, 3), TimeUtils.getRelativeUtc(-3)
        };
        final long after = System.currentTimeMillis();
        final long[] offsets = { 3723000L, 123000L, -3000L, 3723000L, 123000L, -3000L };
        for (int i = 0; i < dates.length; i++) {
            // Removing the expected offset must land between the clock readings taken before and
            // after the calls.
            final long shifted = dates[i].getTime() - offsets[i];
            assertTrue("offset " + i, before <= shifted && shifted <= after);
        }
    }

    @Test
    public void updateAndAddTimeKeepDateAndMillis() {
        final Calendar c = Calendar.getInstance();
        // A fixed date at 10:00:00.123 lets the test see that the day and the milliseconds
        // survive.
        c.set(2024, Calendar.JUNE, 15, 10, 0, 0);
        c.set(Calendar.MILLISECOND, 123);
        final Date date = c.getTime();

        c.setTime(TimeUtils.updateTime(date, 8, 5, 9));
        assertFields(c, 8, 5, 9);
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(123, c.get(Calendar.MILLISECOND));

        // 10:00 plus 1h is 11:00, plus 90m carries into 12:30, plus 30s gives 12:30:30 on the same
        // day.
        c.setTime(TimeUtils.addTime(date, 1, 90, 30));
        assertFields(c, 12, 30, 30);
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(123, c.get(Calendar.MILLISECOND));
    }

    @Test
    public void utcOffsetRoundsLongitude() {
        // At 15 degrees per hour, 22.5 is 1.5 hours and -74 about -4.93, expected as 2 and -5.
        assertEquals(2, TimeUtils.getUTCOffset(22.5));
        assertEquals(-5, TimeUtils.getUTCOffset(-74.0));
    }

    /**
     * Compares the 24-hour hour, minute and second in whatever zone the Calendar was created with.
     */
    private static void assertFields(final Calendar c, final int hour, final int minute, final int second) {
        assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, c.get(Calendar.MINUTE));
        assertEquals(second, c.get(Calendar.SECOND));
    }
}
