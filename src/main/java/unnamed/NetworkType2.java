/*
 * Three network type constants; their ordinals follow declaration order.
 */
package unnamed;

public enum NetworkType2 {
    UNKNOWN,
    NETWORK,
    OTHER
}
