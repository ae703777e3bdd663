/*
 * Parses an npt time range such as "npt=1.5-3" into start and end milliseconds, here 1500 and
 * 3000. A missing end is stored as Long.MIN_VALUE + 1, the same value DEFAULT uses.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NptTimeRange {
    /**
     * The whole string must match: "npt:" or "npt=", a start of digits and dots or "now", a dash
     * with optional single spaces, then an optional end.
     */
    public static final Pattern NPT_PATTERN = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    public static final NptTimeRange DEFAULT = new NptTimeRange(0, Long.MIN_VALUE + 1);
    public final long endMs;
    public final long startMs;

    public NptTimeRange(long j, long j2) {
        this.startMs = j;
        this.endMs = j2;
    }

    public static NptTimeRange parse(String string) throws ParseException {
        Matcher matcher = NPT_PATTERN.matcher(string);
        if (matcher.matches()) {
            String group = matcher.group(1);
            if (group == null) {
                throw ParseException.create(string, null);
            }
            // A start that fits the pattern but is not a number, such as "1..2", throws
            // NumberFormatException here, outside the try that wraps the end.
            long j = group.equals("now") ? 0L : (long) (Float.parseFloat(group) * 1000.0f);
            String group2 = matcher.group(2);
            long j2 = Long.MIN_VALUE + 1;
            if (group2 != null) {
                try {
                    j2 = (long) (Float.parseFloat(group2) * 1000.0f);
                    // An end earlier than the start is rejected; an equal end is allowed.
                    if (j2 < j) {
                        throw ParseException.create(string, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParseException.create(group2, e);
                }
            }
            return new NptTimeRange(j, j2);
        }
        throw ParseException.create(string, null);
    }
}
