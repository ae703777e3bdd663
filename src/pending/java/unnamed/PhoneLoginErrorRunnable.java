/*
 * Defers a phone login error: the fragment and error code are stored now, and running the action
 * shows the fragment's error dialog with that code.
 */
package unnamed;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;

public final class PhoneLoginErrorRunnable implements UiAction {
    public final PhoneLoginNavFragment fragment;
    public final int errorCode;

    /**
     * Nothing is checked here; run later calls getString on the fragment, so the fragment must
     * still be attached when run executes.
     */
    public PhoneLoginErrorRunnable(PhoneLoginNavFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        DelegatedProperty[] properties = PhoneLoginNavFragment.delegatedProperties;
        PhoneLoginNavFragment phoneLoginNavFragment = this.fragment;
        // The message is the localized login error text followed by " (code:N)".
        phoneLoginNavFragment.showErrorDialog(phoneLoginNavFragment, ((Object) phoneLoginNavFragment.getString(R.string.login_error)) + " (code:" + this.errorCode + ")");
    }
}
