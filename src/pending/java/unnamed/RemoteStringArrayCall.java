/*
 * Sends names to a bound remote service as one binder transaction. operation picks the transaction
 * code (0 gives 5, 1 gives 6, anything else 7) and the TaskCallback variant that will complete the
 * TaskCompletionSource. Every branch writes the parcel in the same order, first what
 * obtainTokenParcel writes, then the callback, the string array and the ApiMetadata. A Parcel is
 * read back in order, so that order must not change. Any Throwable, checked or not, leaves accept
 * unwrapped through sneakyThrow.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.tasks.TaskCompletionSource;

// Sends a String[] request to the bound service; the operation selects the
// callback variant and the transaction code (5, 6 or 7).
public final class RemoteStringArrayCall implements TaskBiConsumer {
    /**
     * 0 and 1 have their own branches; any other value takes the default, code 7.
     */
    public final int operation;
    public final ApiClient client;
    /**
     * Written with writeStringArray, which records a null array as length -1 rather than failing.
     */
    public final String[] names;

    public RemoteStringArrayCall(ApiClient client, String[] names, int operation) {
        this.operation = operation;
        this.client = client;
        this.names = names;
    }

    @Override
    public final void accept(Object service, Object taskSource) {
        try {
            switch (this.operation) {
                case 0: {
                    int transactionCode = 5;
                    // The callback is written into the request, so the service's reply reaches the
                    // task through it and not through a return value.
                    TaskCallback callback = new TaskCallback(this.client, (TaskCompletionSource) taskSource);
                    ServiceProxy proxy = (ServiceProxy) ((RemoteServiceClient) service).getService();
                    ((RemoteServiceClient) service).getContext();
                    ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                    // The callback and payload are appended after whatever this parcel already
                    // holds.
                    Parcel data = proxy.obtainTokenParcel();
                    ParcelHelper.writeCallback(data, callback);
                    data.writeStringArray(this.names);
                    ParcelHelper.writeParcelable(data, apiMetadata);
                    // The call does not wait for a reply; the task completes only when the service
                    // answers through the callback.
                    proxy.sendOnewayUnchecked(data, transactionCode);
                    return;
                }
                case 1: {
                    int transactionCode = 6;
                    TaskCallback callback = new TaskCallback(this.client, (TaskCompletionSource) taskSource, 1);
                    ServiceProxy proxy = (ServiceProxy) ((RemoteServiceClient) service).getService();
                    ((RemoteServiceClient) service).getContext();
                    ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                    Parcel data = proxy.obtainTokenParcel();
                    ParcelHelper.writeCallback(data, callback);
                    data.writeStringArray(this.names);
                    ParcelHelper.writeParcelable(data, apiMetadata);
                    proxy.sendOnewayUnchecked(data, transactionCode);
                    return;
                }
                default: {
                    int transactionCode = 7;
                    TaskCallback callback = new TaskCallback(this.client, (TaskCompletionSource) taskSource, 2);
                    ServiceProxy proxy = (ServiceProxy) ((RemoteServiceClient) service).getService();
                    ((RemoteServiceClient) service).getContext();
                    ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                    Parcel data = proxy.obtainTokenParcel();
                    ParcelHelper.writeCallback(data, callback);
                    data.writeStringArray(this.names);
                    ParcelHelper.writeParcelable(data, apiMetadata);
                    proxy.sendOnewayUnchecked(data, transactionCode);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, and the throw keyword here only satisfies Java's rules on
            // reachability.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the binder call unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so accept needs no throws clause, while
        // the erased cast leaves the real exception type intact.
        throw (T) thrown;
    }
}
