/*
 * Base type whose subclasses report through isReady whether they can proceed.
 */
package unnamed;

public abstract class ReadinessCheck {
    public abstract boolean isReady();

}
