/*
 * Declares building request data from a context, ad unit and config, loading with a listener, and
 * reporting an AdError.
 */
package unnamed;

public interface AdLoaderCallback {

  AdRequestData buildAdRequest(
    dramerex.px2 context, dramerex.a2 adUnit, Object config);

  void loadAd(
    dramerex.px2 context,
    dramerex.a2 adUnit,
    AdRequest adRequest,
    dramerex.z83 adLoadListener);

  void onError(AdError adError);
}
