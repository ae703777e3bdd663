/*
 * Acts as a one-argument callback whose mode picks the event it handles: 0 for error messages, 1
 * for toast messages, and anything else for pending state changes. Each non-null value goes to the
 * listener first, and only then is the matching view model field set to null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Forwards a non-null event to the listener and then clears the matching view model event.
public final class ResultDispatcher implements Function1 {
    public final int mode;

    public final ResultListener listener;

    public final DeviceControlViewModel viewModel;

    public ResultDispatcher(ResultListener resultListener, DeviceControlViewModel deviceControlViewModel, int i) {
        this.mode = i;
        this.listener = resultListener;
        this.viewModel = deviceControlViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ErrorMessage errorMessage = (ErrorMessage) obj;
                if (errorMessage != null) {
                    this.listener.onResult(errorMessage);
                    // If the null written here comes back through invoke, the null check above
                    // skips it, so the reset never reaches the listener.
                    this.viewModel.errorEvent.setValue(null);
                }
                return Unit.INSTANCE;
            case 1:
                ToastMessage toastMessage = (ToastMessage) obj;
                if (toastMessage != null) {
                    this.listener.onResult(toastMessage);
                    this.viewModel.toastEvent.setValue(null);
                }
                return Unit.INSTANCE;
            // Any mode other than 0 or 1 lands here.
            default:
                PendingStateChange pendingStateChange = (PendingStateChange) obj;
                if (pendingStateChange != null) {
                    this.listener.onResult(pendingStateChange);
                    this.viewModel.pendingState.setValue(null);
                }
                return Unit.INSTANCE;
        }
    }
}
