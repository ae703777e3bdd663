/*
 * Holds one SharedState, created with the holder and never replaced.
 */
package unnamed;

public final class StateHolder4 {

    public final SharedState state = new SharedState();
}
