/*
 * Holds one shared default RefCounted, built by ArrayPoolFactory with argument 0.
 */
package unnamed;

public abstract class Defaults2 {

    public static final RefCounted DEFAULT_VALUE = ArrayPoolFactory.create(0);
}
