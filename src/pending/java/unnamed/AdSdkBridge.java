/*
 * Concrete AdsBuilderBase subclass that only passes its AdsConfig to the base constructor.
 */
package unnamed;

public final class AdSdkBridge extends dramerex.AdsBuilderBase {
  public AdSdkBridge(dramerex.AdsConfig adsConfig) {
    super(adsConfig);
  }
}
