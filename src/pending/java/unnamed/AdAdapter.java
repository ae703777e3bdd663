package unnamed;

import dramerex.a2;
import dramerex.gd3;
import kotlin.coroutines.Continuation;

public interface AdAdapter {
	void destroy();

	gd3 getAdSize();

	a2 getAdUnit();

	ParameterMap getVideoController();

	ResponseCallback getResponseInfo();

	Object loadAd(Continuation continuation);

	UnitObject createAdView(Continuation continuation);

	void setResponseCallback(ResponseCallback responseInfo);
}
