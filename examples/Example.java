import com.velnoren.types.DateRange;
import com.velnoren.utils.time.TimeUtils;

import java.util.Date;

/**
 * Reads a duration text (default "1h 30m") and prints it with a range from now of that length.
 */
public class Example {

    public static void main(final String[] args) {
        final String text = args.length > 0 ? args[0] : "1h 30m";
        final long millis = TimeUtils.getDurationMillis(text, 60000);
        System.out.println("milliseconds: " + millis);
        System.out.println("exactly: " + TimeUtils.exactly(millis));

        final Date now = new Date();
        final DateRange range = new DateRange(now.getTime(), now.getTime() + millis);
        System.out.println("range: " + range);
        System.out.println("centre: " + range.getCentre());
        System.out.println("days: " + range.getPeriodInDays());
        System.out.println("contains now: " + range.contains(now));
    }
}
