/*
 * Holds one CallbackHolder around the provider's webkit-to-compat converter, created once when the
 * class initializes.
 */
package unnamed;

public abstract class WebkitCompatHolder {
   public static final CallbackHolder compatConverter = new CallbackHolder(WebViewProviderLoader.provider.getWebkitToCompatConverter(), 3);
}
