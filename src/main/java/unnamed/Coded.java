/*
 * Declares one contract: implementers expose an integer code through getCode.
 */
package unnamed;

public abstract interface Coded {
    abstract int getCode();
}
