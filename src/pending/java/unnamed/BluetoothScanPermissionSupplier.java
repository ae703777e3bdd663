/*
 * Supplies a value on demand, in a mode fixed by whichever constructor ran. The Lazy2 constructor
 * selects mode 0, which looks up this app's own PackageInfo and scans its requested permissions.
 * The no-argument constructor selects mode 1 and leaves contextProvider unassigned, so get() in
 * that mode yields a value only after a provider has been set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class BluetoothScanPermissionSupplier implements ValueSource {
    // 0: reports whether BLUETOOTH_SCAN is requested with the flag 0x10000; otherwise delegates to contextProvider
    public final int mode;
    /**
     * Mode 0 casts what this yields to Context; mode 1 returns it as is.
     */
    public InstanceProvider contextProvider;

    public BluetoothScanPermissionSupplier(Lazy2 lazy2) {
        this.mode = 0;
        this.contextProvider = lazy2;
    }

    @Override
    public Object get() {
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.contextProvider.get();
                boolean z = false;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
                    int i = 0;
                    while (true) {
                        String[] strArr = packageInfo.requestedPermissions;
                        if (i >= strArr.length) {
                            break;
                        }
                        // The scan stops at the first BLUETOOTH_SCAN entry. If the permission is
                        // never requested, or the package lookup fails, the result stays false.
                        if ("android.permission.BLUETOOTH_SCAN".equals(strArr[i])) {
                            z = (packageInfo.requestedPermissionsFlags[i] & 65536) != 0;
                            break;
                        }
                        i++;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.error(e, "Could not find application PackageInfo");
                }
                return Boolean.valueOf(z);
            }
            default: {
                InstanceProvider provider = this.contextProvider;
                Object obj;
                if (provider != null) {
                    obj = provider.get();
                } else {
                    // A missing provider is reported through Logger4.throwNotInitialized; null is
                    // returned only if that call comes back.
                    Logger4.throwNotInitialized();
                    obj = null;
                }
                return obj;
            }
        }
    }

    public BluetoothScanPermissionSupplier() {
        this.mode = 1;
    }
}
