/*
 * Adds no behavior; forwards its five constructor arguments unchanged to the superclass.
 */
package unnamed;

public final class AdPresenter extends dramerex.ei1 {
    public AdPresenter(dramerex.wt2 environment, dramerex.gd3 adSize, dramerex.kv0 handler, AdTaskScope scope, dramerex.hq0 adsSettingsSource) {
        super(environment, adSize, handler, scope, adsSettingsSource);
    }
}
