/*
 * Contract for get, set and a three-argument merge, all over Value2 values.
 */
package unnamed;

public interface Accumulator {
    Value2 get();

    void set(final Value2 value2);

    Value2 merge(final Value2 value2, final Value2 value3, final Value2 value4);
}
