/*
 * An action that runs one of three UI updates on a verification-code fragment, chosen by action.
 * Cases 0 and 1 do the same thing: set the binding's step to 0, stop the resend button's loading
 * state, and start the countdown. Any other value sets the resend button's text from a resource
 * id.
 */
package unnamed;

import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

public final class VerifySmsCodeTask implements Action {
    public final int action; public final VerifySmsCodeNavFragment fragment;

    public VerifySmsCodeTask(VerifySmsCodeNavFragment verifySmsCodeNavFragment, int i) {
        this.action = i;
        this.fragment = verifySmsCodeNavFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        VerifySmsCodeNavFragment verifySmsCodeNavFragment = this.fragment;
        switch (i) {
            case 0:
                SmsCodeKey key = VerifySmsCodeNavFragment.smsCodeKey;
                verifySmsCodeNavFragment.getBinding5().setStep(0);
                verifySmsCodeNavFragment.getBinding5().resendButton.stopLoading();
                verifySmsCodeNavFragment.startCountdown();
                return;
            case 1:
                SmsCodeKey key2 = VerifySmsCodeNavFragment.smsCodeKey;
                verifySmsCodeNavFragment.getBinding5().setStep(0);
                verifySmsCodeNavFragment.getBinding5().resendButton.stopLoading();
                verifySmsCodeNavFragment.startCountdown();
                return;
            default:
                SmsCodeKey key3 = VerifySmsCodeNavFragment.smsCodeKey;
                verifySmsCodeNavFragment.getBinding5().resendButton.setText(2132019742);
                // The button is enabled only while the countdown is not running. For example, a
                // running countdown leaves it disabled.
                verifySmsCodeNavFragment.getBinding5().resendButton.setEnabled(!verifySmsCodeNavFragment.getBinding5().countdown.isRunning());
                return;
        }
    }
}
