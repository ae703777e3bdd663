/*
 * Exposes a current value together with a Timeline describing its status.
 */
package unnamed;

public interface ValueSource {
    Object getValue();

    Timeline getStatus();
}
