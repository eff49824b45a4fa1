package com.velnoren.utils.time;

import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A duration written for people as whole numbers with the units d, h, m, s and ms, such as "1h 30m".
 */
public final class HumanTime {

    // Largest first, as exactly writes them
    private static final List<String> UNITS = List.of("d", "h", "m", "s", "ms");
    private static final long[] UNIT_MILLIS = { 86400000L, 3600000L, 60000L, 1000L, 1L };

    // ms is tried before m, so milliseconds are never read as minutes
    private static final Pattern PART = Pattern.compile("(\\d+)\\s*(ms|d|h|m|s)");

    private final long delta;

    private HumanTime(final long delta) {
        this.delta = delta;
    }

    /**
     * Text that is not a number followed by a unit is passed over, so unreadable text gives 0.
     */
    public static HumanTime eval(final String duration) {
        final Matcher m = PART.matcher(duration);
        long delta = 0L;
        while (m.find()) {
            delta += Long.parseLong(m.group(1)) * UNIT_MILLIS[UNITS.indexOf(m.group(2))];
        }
        return new HumanTime(delta);
    }

    public long getDelta() {
        return delta;
    }

    public static String exactly(final long duration) {
        final StringJoiner parts = new StringJoiner(" ");
        parts.setEmptyValue("0ms");
        long rest = duration;
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            final long count = rest / UNIT_MILLIS[i];
            rest %= UNIT_MILLIS[i];
            if (count != 0) {
                parts.add(count + UNITS.get(i));
            }
        }
        return parts.toString();
    }
}
