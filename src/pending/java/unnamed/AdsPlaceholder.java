/*
 * Final class that adds no fields or methods of its own to its superclass.
 */
package unnamed;

public final class AdsPlaceholder extends dramerex.rk {}
