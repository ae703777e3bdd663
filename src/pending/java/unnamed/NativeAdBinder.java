/*
 * Contract for binding ad views: four methods take a Continuation and return Object, while
 * onAdRequest takes only a request.
 */
package unnamed;

import android.view.View;
import kotlin.coroutines.Continuation;

public interface NativeAdBinder extends AdComponent {
    public abstract Object bindAdView(View view, dramerex.wq0 adData, String str, Continuation continuation);

    public abstract Object onAdLoaded(Continuation continuation);

    public abstract Object attachAdView(View view, Continuation continuation);

    public abstract Object onAdFailed(Continuation continuation);

    public abstract Object onAdRequest(dramerex.fl3 request);
}
