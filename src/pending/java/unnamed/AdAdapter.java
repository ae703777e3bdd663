/*
 * Contract for an ad source: it loads and builds its view through suspending calls, exposes its
 * size, unit and info, and is released with destroy.
 */
package unnamed;

import dramerex.a2;
import dramerex.gd3;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface AdAdapter {
	void destroy();

	gd3 getAdSize();

	a2 getAdUnit();

	ParameterMap getVideoController();

	ResponseCallback getResponseInfo();

	Object loadAd(Continuation continuation);

	Unit createAdView(Continuation continuation);

	void setResponseCallback(ResponseCallback responseInfo);
}
