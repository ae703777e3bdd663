/*
 * Retained fragment that keeps pending permission requests keyed by permission name and completes
 * them when the result for request code 42 arrives.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class PermissionsFragment extends androidx.fragment.app.m {
    public final HashMap pendingRequests = new HashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance across configuration changes keeps pendingRequests alive when the
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 42) {
            // Rationale flags for all permissions are gathered before any callback runs.
            boolean[] zArr = new boolean[strArr.length];
            for (int i2 = 0; i2 < strArr.length; i2++) {
                zArr[i2] = shouldShowRequestPermissionRationale(strArr[i2]);
            }
            for (int i3 = 0; i3 < strArr.length; i3++) {
                String str = strArr[i3];
                HashMap hashMap = this.pendingRequests;
                CallState callState = (CallState) hashMap.get(str);
                if (callState != null) {
                    hashMap.remove(strArr[i3]);
                    // Granted means a result code of 0 (PERMISSION_GRANTED); the entry is removed
                    // before the request is completed, so each request is answered once.
                    callState.onNext(new PermissionRequest(strArr[i3], iArr[i3] == 0, zArr[i3]));
                    callState.onComplete();
                } else {
                    Object holder = AnimatorHolder.DEFAULT;
                    Log.e("", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    // A permission with no pending entry logs an error and ends processing, so
                    // permissions after it in this result get no answer.
                    return;
                }
            }
        }
    }
}
