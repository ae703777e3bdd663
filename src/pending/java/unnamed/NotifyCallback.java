/*
 * Handles one notification for a pending account request and completes or fails a ResultEmitter
 * with the outcome.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.ui.MtcNotify;

public final class NotifyCallback implements MtcNotify.Callback {
    public final int kind;
    public final ResultEmitter emitter;

    public NotifyCallback(ResultEmitter emitter, int kind) {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void onNotify(String name, int callbackId, String info) {
        // Kind 0 waits for the password-change success name, which also saves the provision; every
        // other kind waits for the account-create success name.
        switch (this.kind) {
            case 0:
                // The callback is unregistered by its id on every notification, success or not, so
                // it handles one result.
                MtcNotify.removeCallback(callbackId);
                if ("MtcUeChangePasswordOkNotification".equals(name)) {
                    MtcProf.Mtc_ProfSaveProvision();
                    this.emitter.onNext(true);
                    this.emitter.onComplete();
                } else if (!this.emitter.isDisposed()) {
                    this.emitter.reportError(ResultFactory3.parseReason(info));

                }
                break;
            default:
                MtcNotify.removeCallback(callbackId);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    this.emitter.onNext(true);
                    this.emitter.onComplete();
                } else if (!this.emitter.isDisposed()) {
                    this.emitter.reportError(ResultFactory3.parseReason(info));
                }
        }

    }
}
