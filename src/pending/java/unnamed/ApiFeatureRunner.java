/*
 * Packs a feature request into a binder parcel and sends it to the module-install service,
 * finishing the caller's task through a FeatureResultCallback. accept receives the connected
 * service client and a TaskCompletionSource, and mode picks the transaction. Mode 0 sends
 * transaction code 2 with a trailing null binder. Any other mode sends code 1 without it.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiFeatureRunner implements RemoteOperation {
    public final int mode;
    public final ModuleInstallApiClient apiClient;
    public final ApiFeatureRequest request;

    public ApiFeatureRunner(ModuleInstallApiClient apiClient, ApiFeatureRequest apiFeatureRequest, int i) {
        this.mode = i;
        this.apiClient = apiClient;
        this.request = apiFeatureRequest;
    }

    /**
     * obj must be a ModuleInstallServiceClient and obj2 a TaskCompletionSource, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            switch (this.mode) {
                case 0:
                    ModuleInstallApiClient client = this.apiClient;
                    ApiFeatureRequest request = this.request;
                    FeatureResultCallback callback = new FeatureResultCallback(client, (TaskCompletionSource) obj2, 0);
                    ModuleInstallService service = (ModuleInstallService) ((ModuleInstallServiceClient) obj).getService();
                    Parcel parcel = service.obtainData();
                    // The write order (callback binder, then request, then the null binder in mode
                    // 0) is the layout the receiving side reads, so it must not be reordered.
                    ParcelWriter.writeBinder(parcel, callback);
                    ParcelWriter.writeParcelable(parcel, request);
                    parcel.writeStrongBinder(null);
                    service.transact(parcel, 2);
                    return;
                default:
                    ModuleInstallApiClient client2 = this.apiClient;
                    ApiFeatureRequest request2 = this.request;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                    FeatureResultCallback callback2 = new FeatureResultCallback(client2, taskCompletionSource, 1);
                    ModuleInstallService service2 = (ModuleInstallService) ((ModuleInstallServiceClient) obj).getService();
                    Parcel parcel2 = service2.obtainData();
                    ParcelWriter.writeBinder(parcel2, callback2);
                    ParcelWriter.writeParcelable(parcel2, request2);
                    service2.transact(parcel2, 1);
                    return;
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked one from transact, leaves here unwrapped with its
            // original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the binder call without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
