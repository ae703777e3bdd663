/*
 * A remote task that, when run, sends the session service a one-way binder transaction saying the
 * session with sessionId failed, along with a callback built around completionSource. A
 * RemoteException is logged under notifySessionFailed and not rethrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotifySessionFailedTask extends RemoteTask {
    public final int sessionId;
    /**
     * Kept apart from the task source passed to the superclass; only this one goes into the
     * callback.
     */
    public final TaskCompletionSource completionSource;
    public final SplitSessionService sessionManager;

    public NotifySessionFailedTask(SplitSessionService sessionManager, TaskCompletionSource taskCompletionSource, int i, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.sessionId = i;
        this.completionSource = taskCompletionSource2;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void run() {
        SplitSessionService manager = this.sessionManager;
        try {
            ServiceInterface service = manager.connection.service;
            String packageName = manager.packageName;
            int sessionId = this.sessionId;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            Bundle options = SplitSessionService.createOptionsBundle();
            SessionCallback callback = new SessionCallback(manager, this.completionSource, 3);
            BaseBinderProxy proxy = (ServiceProxy) service;
            // The write order is package name, session bundle, options bundle, then the callback
            // binder, sent as transaction code 9; a parcel is read back by position, so reordering
            // would misalign the fields.
            Parcel parcel = proxy.obtainData();
            parcel.writeString(packageName);
            int version = ParcelUtils.version;
            // each bundle is preceded by a non-null marker
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            options.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(callback);
            proxy.transactOneWay(parcel, 9);
        } catch (RemoteException e) {
            SplitSessionService.logger.error(e, "notifySessionFailed");
        }
    }
}
