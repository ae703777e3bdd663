/*
 * Background task that prepares the Audience Network dynamic loader and then hands the outcome to
 * the factory's initialization. It registers activity lifecycle callbacks, tries to build a loader
 * while holding the DynamicLoaderFactory class lock, and passes either the loader or the last
 * error to doCallInitialize. It clears the factory's sInitializing flag at the end, after
 * initialization has been called.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DexLoadErrorReporter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;

public final class AudienceNetworkInitTask implements Runnable {
    public final Context context;

    public final MultithreadedBundleWrapper bundleWrapper;

    public final AudienceNetworkAds.InitListener initListener;

    /**
     * When false, a final loader failure is reported and the factory is switched to fallback mode;
     * when true, neither step runs here.
     */
    public final boolean reportErrors;

    public AudienceNetworkInitTask(Context context, MultithreadedBundleWrapper bundleWrapper, AudienceNetworkAds.InitListener initListener, boolean reportErrors) {
        this.context = context;
        this.reportErrors = reportErrors;
        this.bundleWrapper = bundleWrapper;
        this.initListener = initListener;
    }

    @Override
    public final void run() {
        ANActivityLifecycleCallbacksListener.registerActivityCallbacks(context);
        DynamicLoader dynamicLoader = null;
        Throwable throwable = null;
        // Holding the class lock keeps loader creation in step with any other code that
        // synchronizes on DynamicLoaderFactory.
        synchronized (DynamicLoaderFactory.class) {
            // up to three attempts, waiting between failures
            for (int i = 0; i < 3; i++) {
                try {
                    dynamicLoader = DynamicLoaderFactory.doMakeLoader(this.context, false);
                    break;
                } catch (Throwable throwable1) {
                    // Only the third failure is kept as the error. If an earlier attempt fails and
                    // a later one succeeds, throwable stays null and the loader is used. On the
                    // third failure, continue skips the sleep, and the loop ends because i reaches
                    // 3.
                    if (i == 2) {
                        if (!this.reportErrors) {
                            DexLoadErrorReporter.reportDexLoadingIssue(this.context, DynamicLoaderFactory.createErrorMessage(throwable1), 0.1D);
                            DynamicLoaderFactory.setFallbackMode(true);
                        }
                        throwable = throwable1;
                        continue;
                    }
                    SystemClock.sleep(200L);
                }
            }
        }
        // Either dynamicLoader or throwable is non-null here, unless doMakeLoader returned null
        // without throwing.
        DynamicLoaderFactory.doCallInitialize(this.context, dynamicLoader, throwable, this.reportErrors, this.bundleWrapper, this.initListener);
        DynamicLoaderFactory.sInitializing.set(false);
    }
}
