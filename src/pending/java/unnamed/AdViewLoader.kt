/*
 * Returns an AdLoadResult built from the ad and an hr2 view. It checks gt0.b and the
 * initialization state first. It then builds the view inline on the main thread, or through an l91
 * block under withContext on any other thread.
 */
package unnamed

import dramerex.bl
import dramerex.fb0
import dramerex.gt0
import dramerex.hr2
import dramerex.l91
import dramerex.ya1
import android.os.Looper
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

public class AdViewLoader {
    @Suppress("WrongThread")
    public suspend fun loadAd(ad: ya1): AdLoadResult {

        // When the flag is set, the load fails here, before any view is built.
        if (gt0.b) {
            throw IllegalStateException(
                "The Google Mobile Ads SDK is stopped. Please" + " call MobileAds.initialize again."
            )
        }
        val applicationContext = (gt0.a.a(
            "MobileAds.initialize must be called before using the Google Mobile Ads SDK."
        ) as fb0).w.get()
        val hr =
            if (
                Looper.getMainLooper() == Looper.myLooper()
            ) {
                val l = ad.k()
                val l2 = ad.k.getContext()
                // The ad's own view k is added as a child of the new hr2 wrapper.
                val adView = hr2(Objects.requireNonNull(l2), l)
                adView.addView(ad.k)
                adView
            } else {
                withContext(applicationContext, l91(ad, null) as suspend CoroutineScope.() -> hr2)
            }

        return AdLoadResult(bl(ad, hr))
    }
}
