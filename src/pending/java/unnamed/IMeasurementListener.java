/*
 * Binder callback interface with one method that receives a measurement value and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzpe;

public interface IMeasurementListener extends IInterface {
    void onMeasurement(zzpe measurement) throws RemoteException;
}
