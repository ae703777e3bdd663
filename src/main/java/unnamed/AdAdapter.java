package unnamed;

import dramerex.a2;
import dramerex.gd3;

public interface AdAdapter {
	void destroy();

	gd3 getAdSize();

	a2 getAdUnit();

	ParameterMap getVideoController();

	ResponseCallback getResponseInfo();

	Object loadAd(Continuation2 continuation);

	UnitObject createAdView(Continuation3 continuation);

	void setResponseCallback(ResponseCallback responseInfo);
}
