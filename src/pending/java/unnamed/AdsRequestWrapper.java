/*
 * Subclass of dramerex.AdsBuilderBase that passes its config to the base constructor.
 */
package unnamed;

public final class AdsRequestWrapper extends dramerex.AdsBuilderBase {

    public AdsRequestWrapper(dramerex.AdsBuilderConfig config) {
        super(config);
    }
}
