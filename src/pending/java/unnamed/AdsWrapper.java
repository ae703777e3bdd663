/*
 * Subclass that only hands the wrapped builder to its superclass constructor.
 */
package unnamed;

public final class AdsWrapper extends dramerex.xs0 {

	public AdsWrapper(dramerex.zs0 wrappedBuilder) {
		super(wrappedBuilder);
	}
}
