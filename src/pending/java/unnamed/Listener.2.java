/*
 * Empty final implementation of Listener2 that adds no members of its own.
 */
package unnamed;

public final class Listener
implements Listener2 {
}
