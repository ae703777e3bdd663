/*
 * Implements EventCallback without declaring any fields or methods.
 */
package unnamed;

public final class NoOpListener2 implements EventCallback {
}
