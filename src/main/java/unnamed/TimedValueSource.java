/*
 * Contract for reading and replacing a current value, plus timestamp and validity checks.
 */
package unnamed;

public interface TimedValueSource {
    TimedValue getCurrent();

    long getTimestamp();

    boolean isValid();

    void setCurrent(TimedValue current);
}
