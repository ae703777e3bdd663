/*
 * Runs one chunk-transfer request over a binder to a ChunkTransferService, with the request chosen
 * by taskType. Both branches pack the session id, module name, slice id and chunk number into a
 * Bundle, add an extras Bundle from the manager and attach a ChunkTransferCallback built with
 * completionSource. The parcel then goes out through sendNoReply. Type 0 uses transaction code 6
 * and only logs a RemoteException; any other type uses code 11, logs its arguments and fails
 * completionSource.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChunkTransferTask extends ChunkTransferBase {
    /**
     * 0 selects the first branch, and every other value selects the default branch.
     */
    public final int taskType;
    public final ChunkTransferManager manager;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    /**
     * Given to the callback and failed directly on a default-branch RemoteException. It may differ
     * from the task given to the superclass.
     */
    public final TaskCompletionSource completionSource;

    public ChunkTransferTask(ChunkTransferManager manager, TaskCompletionSource task, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource completionSource2, int taskType) {
        super(task);
        this.taskType = taskType;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource2;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Both branches build the same parcel; they differ in callback variant, transaction code
        // and failure handling.
        switch (this.taskType) {
            case 0: {
                try {
                    ChunkTransferService service = this.manager.client.binder;
                    String descriptor = this.manager.descriptor;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", this.sessionId);
                    bundle.putString("module_name", this.moduleName);
                    bundle.putString("slice_id", this.sliceId);
                    bundle.putInt("chunk_number", this.chunkNumber);
                    // Extras come from the manager and are written after the request bundle.
                    Bundle extras = ChunkTransferManager.createBundle();
                    ChunkTransferCallback chunkTransferCallback = new ChunkTransferCallback(this.manager, this.completionSource, 2);
                    ChunkTransferProxy proxy = (ChunkTransferServiceProxy) service;
                    Parcel parcel = proxy.newParcel();
                    // Write order is descriptor, bundle, extras, then callback binder, and the
                    // receiving side must read in this order.
                    parcel.writeString(descriptor);
                    int marker = ParcelHelper.marker;
                    // Writing 1 before each Bundle marks a non-null parcelable, following the
                    // usual AIDL layout.
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    parcel.writeInt(1);
                    extras.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(chunkTransferCallback);
                    // The callback receives the outcome, since no reply is read here.
                    proxy.sendNoReply(parcel, 6);
                } catch (RemoteException remoteException) {
                    // Only logged here; completionSource is left as it is.
                    ChunkTransferManager.logger.logFailure(remoteException, "notifyChunkTransferred");
                }
                return;
            }
            default: {
                try {
                    ChunkTransferService service = this.manager.client.binder;
                    String descriptor = this.manager.descriptor;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", this.sessionId);
                    bundle.putString("module_name", this.moduleName);
                    bundle.putString("slice_id", this.sliceId);
                    bundle.putInt("chunk_number", this.chunkNumber);
                    Bundle extras = ChunkTransferManager.createBundle();
                    // Same layout as above, but with callback variant 1 and transaction code 11.
                    ChunkTransferCallback chunkTransferCallback = new ChunkTransferCallback(this.manager, this.completionSource, 1);
                    ChunkTransferProxy proxy = (ChunkTransferServiceProxy) service;
                    Parcel parcel = proxy.newParcel();
                    parcel.writeString(descriptor);
                    int marker = ParcelHelper.marker;
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    parcel.writeInt(1);
                    extras.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(chunkTransferCallback);
                    proxy.sendNoReply(parcel, 11);
                } catch (RemoteException remoteException) {
                    // Logs the module, slice, chunk and session of the failed request.
                    ChunkTransferManager.logger.logError("getChunkFileDescriptor(%s, %s, %d, session=%d)", this.moduleName, this.sliceId, this.chunkNumber, this.sessionId);
                    // Wraps the RemoteException in a RuntimeException. trySetException does
                    // nothing if the task is already complete.
                    this.completionSource.trySetException(new RuntimeException(remoteException));
                }
                return;
            }
        }
    }
}
