package unnamed;

import android.view.View;

/**
 * Suspend-style ad hooks; each takes a continuation and returns its result object.
 */
public interface NativeAdBinder extends AdComponent {
    public abstract Object bindAdView(View view, dramerex.wq0 adData, String str, Continuation2 continuation);

    public abstract Object onAdLoaded(Continuation2 continuation);

    public abstract Object attachAdView(View view, Continuation2 continuation);

    public abstract Object onAdFailed(Continuation2 continuation);

    public abstract Object onAdRequest(dramerex.fl3 request);
}
