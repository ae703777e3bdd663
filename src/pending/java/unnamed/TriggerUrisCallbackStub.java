/*
 * Receives trigger URIs over Binder and hands them to a waiting thread through a shared
 * AtomicReference. onTransact decodes transaction code 2 into a list and passes it to
 * onTriggerUrisReceived, which stores the list and wakes every thread waiting on that reference's
 * monitor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzov;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends BaseBinderStub implements TriggerUrisCallback {
    public final AtomicReference resultHolder;

    public TriggerUrisCallbackStub(AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.resultHolder = atomicReference;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Any other transaction code is declined by returning false, leaving data unread.
        if (code != 2) {
            return false;
        }
        ArrayList createTypedArrayList = data.createTypedArrayList(zzov.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        onTriggerUrisReceived(createTypedArrayList);
        return true;
    }

    @Override
    public final void onTriggerUrisReceived(List list) {
        AtomicReference atomicReference = this.resultHolder;
        // Setting and notifying inside the same monitor lets a thread waiting on the reference see
        // the list once it wakes.
        synchronized (atomicReference) {
            atomicReference.set(list);
            atomicReference.notifyAll();
        }
    }
}
