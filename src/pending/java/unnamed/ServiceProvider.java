/*
 * Supplies one of three values from a lazily obtained source, chosen by kind: a Context's
 * Bluetooth system service, that Context's target SDK level, or a wrapper around the source's
 * dependency.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class ServiceProvider implements ValueProvider {
    public final int kind;
    public final Lazy2 source;

    public ServiceProvider(Lazy2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Lazy2 source = this.source;
        switch (i) {
            case 0:
                BluetoothManager systemService = (BluetoothManager) ((Context) source.get()).getSystemService("bluetooth");
                // A missing Bluetooth service fails here rather than later.
                NullChecks.checkNotNull(systemService);
                return systemService;
            case 1:
                Context context = (Context) source.get();
                // Integer.MAX_VALUE is returned when the lookup throws for any reason.
                int targetSdk = Integer.MAX_VALUE;
                try {
                    targetSdk = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
                } catch (Throwable th) {
                }
                return Integer.valueOf(targetSdk);
            default:
                return new DependencyWrapper((WrappedDependency) source.get());
        }
    }
}
