/*
 * Holds a single integer constant, zero, in a CloudProviders subclass.
 */
package unnamed;

public final class DefaultHolder extends CloudProviders {
    public static final int DEFAULT_VALUE = 0;
}
