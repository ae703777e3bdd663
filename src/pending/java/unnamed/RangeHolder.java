/*
 * Mutable holder pairing a ConfEvent with start and end ints.
 */
package unnamed;

public final class RangeHolder {
    public ConfEvent range;
    public int start;
    public int end;
}
