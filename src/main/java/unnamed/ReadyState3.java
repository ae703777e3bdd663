/*
 * Enumerates four readiness states; ordinals follow declaration order.
 */
package unnamed;

public enum ReadyState3 {
    READY,
    NOT_READY,
    DONE,
    FAILED
}
