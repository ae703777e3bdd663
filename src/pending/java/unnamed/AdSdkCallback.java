/*
 * Extends AdEventHandler with four event callbacks, each returning Object; the load and error
 * callbacks share one parameter type.
 */
package unnamed;

public interface AdSdkCallback extends AdEventHandler {
  Object onClickEvent(dramerex.c70 clickEvent);

  Object onImpressionEvent(dramerex.lw0 impressionEvent);

  Object onLoadEvent(dramerex.zw0 loadEvent);

  Object onErrorEvent(dramerex.zw0 errorEvent);
}
