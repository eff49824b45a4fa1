/*
 * Static helpers that build or shift java.util.Date values through Calendar, either in the JVM
 * default time zone or in UTC, plus thin wrappers over HumanTime for parsing and printing
 * durations. The public overloads only pick a zone and fill in zero offsets, then delegate to the
 * private getDate and getRelativeDate workers, so changes in behaviour belong in those workers.
 * Each call builds its own Calendar, so calls share no state.
 */
package com.velnoren.utils.time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtils {

    private TimeUtils() {

    }

    /**
     * A delta of zero falls back to defaultDuration, so a duration that evaluates to zero cannot
     * be told apart from one that yields the default.
     */
    public static long getDurationMillis(final String duration, final long defaultDuration) {
        final long delta = HumanTime.eval(duration).getDelta();

        if (delta == 0L) {
            return defaultDuration;
        }

        return delta;
    }

    public static String exactly(final long duration) {
        return HumanTime.exactly(duration);
    }

    public static Date getDateUtc(int year, int month, int date, int hour, int minute, int second) {
        return getDate(TimeZone.getTimeZone("UTC"), year, month, date, hour, minute, second);
    }

    public static Date getDate(int year, int month, int date, int hour, int minute, int second) {
        return getDate(TimeZone.getDefault(), year, month, date, hour, minute, second);
    }
    
    /**
     * Works in the default time zone, keeping the date and milliseconds of the given instant and
     * replacing only the hour, minute and second.
     */
    public static Date updateTime(Date date, int hour, int minute, int second) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        
        return c.getTime();
    }
    
    /**
     * Offsets may be negative and carry into larger fields, e.g. 10:50:00 plus 0 hours, 20 minutes
     * and 30 seconds gives 11:10:30.
     */
    public static Date addTime(Date date, int hour, int minute, int second) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        
        c.add(Calendar.HOUR_OF_DAY, hour);
        c.add(Calendar.MINUTE, minute);
        c.add(Calendar.SECOND, second);
        
        return c.getTime();
        
    }
    
    public static Date getTimeUtc(int hour, int minute, int second) {
        return getDate(TimeZone.getTimeZone("UTC"), hour, minute, second);
    }

    public static Date getTime(int hour, int minute, int second) {
        return getDate(TimeZone.getDefault(), hour, minute, second);
    }
    
    public static Date getRelative(int hour, int minute, int second) {
        return getRelativeDate(TimeZone.getDefault(), hour, minute, second);
    }
    
    public static Date getRelative(int minute, int second) {
        return getRelativeDate(TimeZone.getDefault(), 0, minute, second);
    }
    
    public static Date getRelative(int second) {
        return getRelativeDate(TimeZone.getDefault(), 0, 0, second);
    }
    
    public static Date getRelativeUtc(int hour, int minute, int second) {
        return getRelativeDate(TimeZone.getTimeZone("UTC"), hour, minute, second);
    }
    
    public static Date getRelativeUtc(int minute, int second) {
        return getRelativeDate(TimeZone.getTimeZone("UTC"),0, minute, second);
    }
    
    public static Date getRelativeUtc(int second) {
        return getRelativeDate(TimeZone.getTimeZone("UTC"), 0, 0, second);
    }
    
    /**
     * Starts from the current instant and adds the offsets in the order hours, minutes, seconds.
     */
    private static Date getRelativeDate(TimeZone tz, int hour, int minute, int second) {
        final Calendar c = Calendar.getInstance(tz);
        c.add(Calendar.HOUR_OF_DAY, hour);
        c.add(Calendar.MINUTE, minute);
        c.add(Calendar.SECOND, second);
        return c.getTime();
    }

    /**
     * Returns today's date in tz at the given time of day, keeping the current milliseconds, so
     * the result may lie before or after now.
     */
    private static Date getDate(TimeZone tz, int hour, int minute, int second) {
        final Calendar c = Calendar.getInstance(tz);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);

        return c.getTime();
    }
    
    /**
     * Month is zero-based as in Calendar, so 0 is January. Fields outside their range roll over
     * under the default lenient Calendar, e.g. month 12 becomes January of the next year.
     * Milliseconds keep the value of the current instant because set leaves them untouched.
     */
    private static Date getDate(TimeZone tz, int year, int month, int date, int hour, int minute, int second) {
        final Calendar c = Calendar.getInstance(tz);
        c.set(year, month, date, hour, minute, second);

        return c.getTime();
    }
    
    // One hour of offset per 15 degrees of longitude
    public static int getUTCOffset(double longitude) {
        // Math.round rounds halves upward, so 7.5 degrees gives 1 but -7.5 gives 0, and 100
        // degrees gives 6.67, rounded to 7.
        return (int) Math.round(longitude / 15);
    }
}
