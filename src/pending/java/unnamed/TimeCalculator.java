/*
 * Declares operations over long values that pair one instance with another, plus a UTC flag and a
 * UTC variant, for implementers to supply.
 */
package unnamed;

public interface TimeCalculator {
    long addTo(TimeCalculator other, long value);

    long elapsedSince(TimeCalculator other, long value);

    BoundsRect getField(TimeCalculator other, boolean flag);

    long getDurationMillis();

    boolean isUtc();

    long roundToUnit(long value);

    long toLocalMillis(long value);

    long truncate(long value);

    TimeCalculator withUtc();
}
