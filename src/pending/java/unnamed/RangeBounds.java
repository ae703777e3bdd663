package unnamed;

/**
 * Represents a range of values with a lower and upper bound.
 */
public interface RangeBounds {
    /**
     * Checks if the range is empty.
     * @return true if the range is empty, indicating no values within the range, false otherwise.
     */
    boolean isEmpty();

    /**
     * Checks if the value is included in the range.
     * @param value the value to check
     * @return true if the value is included in the range, false otherwise
     */
    boolean includes(float value);

    /**
     * Checks if the value is outside the range.
     * @param value the value to check
     * @return true if the value is outside the range, false otherwise
     */
    boolean excludes(float value);

    /**
     * Gets the minimum value of the range.
     * @return the minimum value of the range
     */
    float getMin();

    /**
     * Gets the maximum value of the range.
     * @return the maximum value of the range
     */
    float getMax();

    /**
     * Iterator over the values of the range.
     */
    jh6 getIterator();
}
