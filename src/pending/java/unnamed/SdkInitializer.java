/*
 * Builds WindowLayoutTracker instances for a context. It prefers a backend from a lazily computed
 * configuration and otherwise falls back to a process-wide CompatLayoutBackend, created once under
 * a lock. That backend wraps a CompatLayoutInterface only when the reported API version is at
 * least the minimum and the interface validates; any failure leaves it without one. Each call then
 * builds a new calculator and task runner around the chosen backend.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SdkInitializer {

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    static {
        // Runs at class load only for this call; the simple name is not stored.
        ClassReferences.of(LayoutTrackerProvider.class).simpleName();
    }

    /**
     * The configured backend is computed on the first getValue and reused after that.
     */
    public static final Lazy lazyConfig = LazyKt.lazy(new IndexedSupplier(19));
    public static final AppHelpers defaultPolicy = AppHelpers.pendingSentinel;

    public static WindowLayoutTracker createSession(Context context) {
        LayoutBackend backend;
        LayoutCalculator calculator;
        TaskRunner runner;
        // Fails fast with NullPointerException for a null context.
        context.getClass();
        LayoutBackend configured = (LayoutBackend) lazyConfig.getValue();
        if (configured == null) {
            CompatLayoutBackend current = CompatLayoutBackend.instance;
            // Double-checked creation: the unlocked read skips locking once the instance exists,
            // and the recheck under the lock keeps two threads from each creating one.
            if (CompatLayoutBackend.instance == null) {
                ReentrantLock reentrantLock = CompatLayoutBackend.lock;
                reentrantLock.lock();
                try {
                    if (CompatLayoutBackend.instance == null) {
                        CompatLayoutInterface compatInterface = null;
                        try {
                            ApiVersion version = CompatVersionReader.getVersion();
                            if (version != null) {
                                ApiVersion minimum = ApiVersion.MINIMUM;
                                minimum.getClass();
                                BigInteger bigInteger = (BigInteger) version.numericValue.getValue();
                                bigInteger.getClass();
                                BigInteger bigInteger2 = (BigInteger) minimum.numericValue.getValue();
                                bigInteger2.getClass();
                                // compareTo >= 0 means a version equal to the minimum also
                                // qualifies.
                                if (bigInteger.compareTo(bigInteger2) >= 0) {
                                    CompatLayoutInterface candidate = new CompatLayoutInterface(context);
                                    if (candidate.validate()) {
                                        compatInterface = candidate;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // Unavailable or broken: continue without an interface.
                        }
                        // The backend is created even when compatInterface is null, so later calls
                        // do not repeat the version check.
                        CompatLayoutBackend.instance = new CompatLayoutBackend(compatInterface);
                    }
                } finally {
                    reentrantLock.unlock();
                }
            }
            // From here on the shared instance is used, whether this thread created it or found it
            // already set.
            backend = CompatLayoutBackend.instance;
            backend.getClass();
        } else {
            backend = configured;
        }
        calculator = new LayoutCalculator();
        runner = new TaskRunner(1);
        EmbeddingVersionProvider.getVendorApiLevel2();
        WindowLayoutTracker tracker = new WindowLayoutTracker(calculator, backend, runner);
        defaultPolicy.getClass();
        return tracker;
    }
}
