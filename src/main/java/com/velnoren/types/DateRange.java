/*
 * Models a span between two instants. A missing end is stored as the earliest or latest
 * representable Date, so every bound is non-null after construction, and an open end is detected
 * by comparing a bound with those sentinels. The period, centre and text output treat sentinel
 * ends specially. The containment and overlap tests compare raw millisecond values, so open ends
 * act as extreme numbers there. Equality and hashing depend on both bounds.
 */
package com.velnoren.types;

import java.util.Date;
import java.util.Objects;

public class DateRange {
    /**
     * Sentinel for an open upper end: setTo stores it in place of null, and isUntilForever looks
     * for it; MIN_DATE plays the same role for the lower end.
     */
    public static final Date MAX_DATE = new Date(Long.MAX_VALUE);
    public static final Date MIN_DATE = new Date(Long.MIN_VALUE);
    
    private Date _from;
    private Date _to;
    
    /**
     * The bounds are not checked against each other, so from may lie after to.
     */
    public DateRange(Date from, Date to) {
        setFrom(from);
        setTo(to);
    }

    public DateRange(long from, long to) {
        this(new Date(from), new Date(to));
    }

    public Date getFrom() {
        return _from;
    }

    /**
     * Being final, this cannot be overridden, so the constructor's call to it never runs subclass
     * code.
     */
    public final void setFrom(Date from) {
        if (from == null) {
            from = MIN_DATE;
        }
        _from = from;
    }

    public Date getTo() {
        return _to;
    }

    public final void setTo(Date to) {
        if (to == null) {
            to = MAX_DATE;
        }
        _to = to;
    }

    /**
     * With both ends open there is no centre and null is returned. With one end open the result is
     * the bounded end. Otherwise the result is from plus half the span, e.g. 1000 ms and 3000 ms
     * give 1000 + 1000 = 2000 ms.
     */
    public Date getCentre() {
        Date from = _from;
        Date to = _to;

        if (isForever()) {
            return null;
        }

        // An open end collapses onto the bounded end
        if (isSinceForever()) {
            from = to;
        }

        if (isUntilForever()) {
            to = from;
        }

        return new Date(from.getTime() + ((to.getTime() - from.getTime()) / 2));
    }

    public long getPeriodInMilliseconds() {
        // An open end makes the period endless, given as Long.MAX_VALUE rather than an overflowed difference.
        if (isSinceForever() || isUntilForever()) {
            return Long.MAX_VALUE;
        }
        return _to.getTime() - _from.getTime();
    }
    
    public int getPeriodInDays() {
        // Integer division truncates, so 36 hours gives 1 day; an endless period gives Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, getPeriodInMilliseconds() / 1000 / 60 / 60 / 24);
    }

    /**
     * True only when both ends are the sentinels, because equals compares both bounds.
     */
    public boolean isForever() {
        return this.equals(forever());
    }

    public boolean isSinceForever() {
        return MIN_DATE.equals(_from);
    }

    public boolean isUntilForever() {
        return MAX_DATE.equals(_to);
    }

    public static DateRange forever() {
        return new DateRange(MIN_DATE, MAX_DATE);
    }

    /**
     * Both ends are inclusive, so a date equal to either bound is contained; a null date throws
     * NullPointerException from getTime.
     */
    public boolean contains(Date date) {
        return getFrom().getTime() <= date.getTime() && date.getTime() <= getTo().getTime();
    }

    public boolean contains(DateRange range) {
        return getFrom().getTime() <= range.getFrom().getTime() && range.getTo().getTime() <= getTo().getTime();
    }

    /**
     * Inclusive on both sides, so ranges that meet at a single instant, such as 0–10 and 10–20,
     * overlap.
     */
    public boolean overlaps(DateRange range) {
        return getFrom().getTime() <= range.getTo().getTime() && getTo().getTime() >= range.getFrom().getTime();
    }

    /**
     * Same test as contains(DateRange) with the roles of the two ranges swapped.
     */
    public boolean within(DateRange range) {
        return getFrom().getTime() >= range.getFrom().getTime() && getTo().getTime() <= range.getTo().getTime();
    }

    @Override
    public String toString() {
        String from = isSinceForever() ? "infinity" : _from.toString();
        String to = isUntilForever() ? "infinity" : _to.toString();
        return from + " - " + to;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this._from);
        hash = 71 * hash + Objects.hashCode(this._to);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DateRange other = (DateRange) obj;
        if (!Objects.equals(this._from, other._from)) {
            return false;
        }
        if (!Objects.equals(this._to, other._to)) {
            return false;
        }
        return true;
    }
}
