/*
 * Checks whether this app holds a permission both as a runtime grant and through app ops. It
 * returns 0 when the permission is granted, -1 when the grant is missing or no package can be
 * found for the uid, and -2 when the app op is not MODE_ALLOWED. A permission that has no app op
 * is judged by the runtime grant alone.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.util.Objects;

public abstract class PermissionOpChecker {
    public static final ConcurrentQueue PERMISSION_OPS = new ConcurrentQueue(2);

    public static int checkOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        } else {
            // permissionToOp returns null for permissions that have no app op, so the method
            // returns 0 once the grant check has passed.
            String op = AppOpsManager.permissionToOp(permission);
            if (op == null) {
                return 0;
            } else {
                if (packageName == null) {
                    // When the context gives no package name, the first package registered for
                    // this uid is used instead. If there is none, the method returns -1.
                    String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                    if (packageNames != null && packageNames.length > 0) {
                        packageName = packageNames[0];
                    } else {
                        return -1;
                    }
                }
                int result;
                // The uid always matches here, so this branch depends on the package name. It is
                // taken when the name came from the context and not when it was found through
                // getPackagesForUid.
                if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                    // On API 29 and later the op is first checked for the Binder calling uid. Only
                    // when that is allowed is it checked again for this uid with the context's op
                    // package name. If the service is missing, the result is MODE_IGNORED, which
                    // ends as -2.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                        int appOpsManagerUid = Binder.getCallingUid();
                        int checkOpResult = appOpsManager == null ?
                                AppOpsManager.MODE_IGNORED :
                                appOpsManager.checkOpNoThrow(op, appOpsManagerUid, packageName);
                        if (checkOpResult == AppOpsManager.MODE_ALLOWED) {
                            String realOpPackageName = CompatApi.getOpPackageName(context);
                            if (appOpsManager != null) {
                                result = appOpsManager.checkOpNoThrow(op, uid, realOpPackageName);
                            } else {
                                result = AppOpsManager.MODE_IGNORED;
                            }
                        } else {
                            result = checkOpResult;
                        }
                    } else {
                        result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }
                } else {
                    // Below API 29, or when the package name was looked up, noteProxyOpNoThrow
                    // both notes the op and returns its mode.
                    result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
                // Every mode other than MODE_ALLOWED, whether ignored, errored or default, becomes
                // -2.
                return result != AppOpsManager.MODE_ALLOWED ? -2 : 0;
            }
        }
    }
}
