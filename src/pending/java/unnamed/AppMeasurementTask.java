/*
 * A Callable that, when run, makes the owning service's engine ready and then hands it the stored
 * bundle and app info, returning whatever handleBundle produces. Both switch branches do the same
 * work, so the kind value does not change the outcome here.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class AppMeasurementTask implements Callable {
    public final int kind;
    public final zzr appInfo;
    public final Bundle bundle;
    public final MeasurementService owner;

    public AppMeasurementTask(MeasurementService service, zzr info, Bundle bundle, int i) {
        this.kind = i;
        this.appInfo = info;
        this.bundle = bundle;
        this.owner = service;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Bundle bundle = this.bundle;
        zzr appInfo = this.appInfo;
        MeasurementService owner = this.owner;
        switch (kind) {
            case 0:
                MeasurementEngine engine = owner.engine;
                // ensureReady runs before handleBundle on every call, so the engine is prepared
                // even for the first task.
                engine.ensureReady();
                return engine.handleBundle(bundle, appInfo);
            default:
                MeasurementEngine engine2 = owner.engine;
                engine2.ensureReady();
                return engine2.handleBundle(bundle, appInfo);
        }
    }
}
